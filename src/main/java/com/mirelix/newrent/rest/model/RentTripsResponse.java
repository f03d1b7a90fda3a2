/*
 * Pairs a trip count with a list of RentTrip; nothing ties tripNumber to the size of the list.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RentTripsResponse implements Serializable {
    @SerializedName("tripNumber")
    public int tripNumber;
    @SerializedName("rentTripList")
    public List<RentTrip> rentTripList;
}
