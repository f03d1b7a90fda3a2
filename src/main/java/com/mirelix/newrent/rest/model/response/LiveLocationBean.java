/*
 * Gson maps the getVehicleLocation answer into an error code and a CarLocation holding latitude
 * and longitude.
 */
package com.mirelix.newrent.rest.model.response;

import com.google.gson.annotations.SerializedName;
import com.mirelix.newrent.rest.model.CarLocation;

/**
 * The answer of getVehicleLocation: the car's current position.
 */
public class LiveLocationBean {
    @SerializedName("errorCode")
    private String errorCode;
    /**
     * Stays null when the answer has no data key.
     */
    @SerializedName("data")
    private CarLocation data;

    public String getErrorCode() {
        return errorCode;
    }

    public CarLocation getData() {
        return data;
    }
}
