/*
 * Requests one page of a user's finished rent trips, with the page number and page size as ints.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetFinishRentTrip {
    @SerializedName("userId") public String userId;
    @SerializedName("page") public int    page;
    @SerializedName("size") public int    size;
}
