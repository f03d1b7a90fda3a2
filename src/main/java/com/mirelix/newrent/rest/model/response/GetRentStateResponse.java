/*
 * Gson fills errorCode and the list of unfinished trips from the getRentState answer.
 */
package com.mirelix.newrent.rest.model.response;

import com.google.gson.annotations.SerializedName;
import com.mirelix.newrent.rest.model.RentTrip;

import java.util.List;

/**
 * The answer of getRentState: the user's unfinished trips.
 */
public class GetRentStateResponse {
    @SerializedName("errorCode")
    private String errorCode;
    /**
     * Stays null when the answer has no data key.
     */
    @SerializedName("data")
    private List<RentTrip> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<RentTrip> getData() {
        return data;
    }
}
