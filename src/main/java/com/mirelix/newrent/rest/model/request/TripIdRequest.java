/*
 * Uses the same single rentTripId key as the common trip id body.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class TripIdRequest {
    @SerializedName("rentTripId") public String rentTripId;
}
