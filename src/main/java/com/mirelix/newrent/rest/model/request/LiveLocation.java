/*
 * Uses the same controllerId, sn and type keys as the car-location lookup body, here for the live
 * position.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class LiveLocation {
    @SerializedName("controllerId") public String controllerId;
    @SerializedName("sn") public String sn;
    @SerializedName("type") public int type;//锁类型 0: gps 1: 司南

}
