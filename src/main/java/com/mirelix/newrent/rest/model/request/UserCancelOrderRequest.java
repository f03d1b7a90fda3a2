/*
 * Sends the id of the trip to cancel under the snake_case key trip_id.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 取消订单
 */
public class UserCancelOrderRequest {
    @SerializedName("trip_id") public String tripId;//订单id
}
