/*
 * Sends a single trip id under the snake_case key trip_id.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetOneRouteRequest {
    @SerializedName("trip_id") public String tripId;
}
