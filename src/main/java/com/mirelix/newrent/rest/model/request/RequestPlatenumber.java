/*
 * Wraps one plate number under the key plateNumber, the same key the plate search body uses.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * description：车牌号请求
 */
public class RequestPlatenumber {
    @SerializedName("plateNumber")
    public String plateNumber;

}
