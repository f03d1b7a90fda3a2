/*
 * Sends a latitude and longitude pair, as doubles, to look up nearby stores.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetNearStoreRequest {
    @SerializedName("lat") public double lat;
    @SerializedName("lng") public double lng;
}
