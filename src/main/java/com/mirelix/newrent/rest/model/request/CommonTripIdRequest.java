/*
 * Wraps a single rent trip id under the JSON key rentTripId.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 订单类型的请求
 */
public class CommonTripIdRequest {
    @SerializedName("rentTripId")
    public String rentTripId;
}
