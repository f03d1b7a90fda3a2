/*
 * Request body holding a trip id, serialized by Gson under "trip_id".
 */
package com.mirelix.newrent.pay;

import com.google.gson.annotations.SerializedName;

public class PayRequest {

    @SerializedName("trip_id")
    public String trip_id;
}
