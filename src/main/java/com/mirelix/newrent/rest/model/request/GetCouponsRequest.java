/*
 * Sends the user id under the snake_case key user_id, unlike the camelCase userId key used in
 * other bodies.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetCouponsRequest {
    @SerializedName("user_id") public String userId;
}
