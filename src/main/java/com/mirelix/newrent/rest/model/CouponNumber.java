/*
 * Wraps a single int count read from the couponNumber key.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

public class CouponNumber {
    @SerializedName("couponNumber")
    public int couponNumber;
}
