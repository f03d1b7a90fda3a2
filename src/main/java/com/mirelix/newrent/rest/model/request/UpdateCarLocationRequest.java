/*
 * Reports a vehicle's position. User, controller and lock serial identify the vehicle, lat and lng
 * give the point, and snType names the kind of lock.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UpdateCarLocationRequest {
    @SerializedName("userId") public String userId;
    @SerializedName("controllerId") public String controllerId; //车机编号
    @SerializedName("lat") public double lat; //纬度
    @SerializedName("lng") public double lng; //经度
    @SerializedName("sn") public String   sn; //sn号
    @SerializedName("snType") public int      snType; //司南或是gps
}
