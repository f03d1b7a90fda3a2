/*
 * Sends a rent trip id, the user id, and a latitude and longitude pair as doubles for a
 * server-side check.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class ServerCheckRequest {
    @SerializedName("rentTripId") public String rentTripId;
    @SerializedName("lat") public double lat;
    @SerializedName("lng") public double lng;
    @SerializedName("userId")
    public String userId;
}
