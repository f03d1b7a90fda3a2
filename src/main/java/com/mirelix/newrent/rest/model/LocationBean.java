package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A place of a taxi trip. Serializable because Route carries it.
 */
public class LocationBean implements Serializable {
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("address")
    public String address;
}
