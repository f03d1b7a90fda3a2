/*
 * Holds one float distance, the only input sent for a price estimate.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class FetchEstimatePriceRequest {
    @SerializedName("distance") public float distance;
}
