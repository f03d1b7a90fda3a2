/*
 * Sends a rating for a rent trip: an int grade, free-text content and the id of the user giving
 * the rating.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class EvaluateRequest {
    @SerializedName("rentTripId")
    public String rentTripId;
    //0->好评、1->中评、2->差评
    @SerializedName("grade")
    public int grade;
    @SerializedName("content")
    public String content;
    @SerializedName("userId")
    public String userId;
}
