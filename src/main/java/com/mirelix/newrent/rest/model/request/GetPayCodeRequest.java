/*
 * Pairs a coupon id with a trip id, both under snake_case JSON keys.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetPayCodeRequest {
    @SerializedName("coupon_id") public String couponId;
    @SerializedName("trip_id") public String tripId;

}
