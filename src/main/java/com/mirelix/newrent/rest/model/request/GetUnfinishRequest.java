/*
 * Sends a customer id under the snake_case key customer_id.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetUnfinishRequest {
    @SerializedName("customer_id") public String customerId;
}
