/*
 * Camel-case counterpart of the pay-code body: it pairs couponId with rentTripId instead of using
 * snake_case keys.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetRentPayCodeRequest {
    @SerializedName("couponId") public String couponId;
    @SerializedName("rentTripId") public String rentTripId;
}
