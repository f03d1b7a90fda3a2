/*
 * Pairs a rent trip id with an int vehicle status; an unset status is serialized as 0.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class FirstControlRequest {
        @SerializedName("rentTripId")
        public String rentTripId;
        @SerializedName("vehicleStatus")
        public int vehicleStatus;
}
