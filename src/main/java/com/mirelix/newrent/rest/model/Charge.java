/*
 * A charging pile as Gson reads it by the SerializedName keys; lat and lng place it on the map.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * A charging pile near the user.
 */
public class Charge {
    @SerializedName("pileId")
    public String pileId;
    @SerializedName("pileName")
    public String pileName;
    @SerializedName("address")
    public String address;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
}
