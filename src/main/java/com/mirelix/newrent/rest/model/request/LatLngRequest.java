/*
 * Sends a bare latitude and longitude pair as two doubles.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class LatLngRequest {
    @SerializedName("lat") public double lat;
    @SerializedName("lng") public double lng;
}
