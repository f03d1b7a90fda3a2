/*
 * Sends a user id under the key user_id together with an int type.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetRentCouponRequest {
    @SerializedName("user_id") public String userId;
    @SerializedName("type") public int      type;
}
