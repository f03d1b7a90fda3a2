package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A position of a car or of a trip's start or end. Serializable because RentTrip carries it.
 */
public class CarLocation implements Serializable {
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
}
