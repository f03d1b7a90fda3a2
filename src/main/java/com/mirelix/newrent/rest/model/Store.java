/*
 * Maps one store record with its coordinates and its cars.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Store implements Serializable {
    @SerializedName("house_id")
    public String house_id;
    @SerializedName("houseName")
    public String houseName;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("adminId")
    public String adminId;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    /**
     * The JSON key snList fills the field carList, because Gson matches on the annotation and not
     * on the field name.
     */
    @SerializedName("snList")
    public List<Car> carList;
}
