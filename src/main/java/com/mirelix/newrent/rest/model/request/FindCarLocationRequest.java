/*
 * Identifies a vehicle's lock by controller id, serial and int lock type, to look up where the
 * vehicle is.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class FindCarLocationRequest {
    @SerializedName("controllerId") public String controllerId;
    @SerializedName("sn") public String sn;
    @SerializedName("type") public int type;//锁类型 0: gps 1: 司南
}
