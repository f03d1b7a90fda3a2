/*
 * Names the rent trip to end and the user ending it, both as strings.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 结束行程请求
 */
public class ReturnVehicleRequest {
    @SerializedName("rentTripId")
    public String rentTripId;//租借流水编号
    @SerializedName("userId")
    public String userId;
}
