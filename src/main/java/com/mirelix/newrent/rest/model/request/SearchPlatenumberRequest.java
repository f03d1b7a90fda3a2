/*
 * Wraps one plate number string to search by, under the key plateNumber.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class SearchPlatenumberRequest {
    @SerializedName("plateNumber")
    public String plateNumber;//车牌
}
