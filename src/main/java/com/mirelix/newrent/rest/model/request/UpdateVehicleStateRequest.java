/*
 * Reports a lock's state for a vehicle. User, controller and serial identify it; snStatus is a
 * string and snType an int.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UpdateVehicleStateRequest {
    @SerializedName("userId") public String userId;
    @SerializedName("controllerId") public String controllerId; //车机编号
    @SerializedName("snStatus") public String snStatus; //锁的状态
    @SerializedName("snType") public int  snType;//司南 或是 gps
    @SerializedName("sn") public String sn;
}
