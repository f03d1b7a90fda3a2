/*
 * Has the same userId, page and size fields as the finished-trip page request, under identical
 * JSON keys.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetRentState {
    @SerializedName("userId") public String userId;
    @SerializedName("page") public int    page;
    @SerializedName("size") public int    size;
}
