/*
 * Requests a ride for a customer under the snake_case key customer_id, sending departure and
 * arrival as nested LocationBean objects.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;
import com.mirelix.newrent.rest.model.LocationBean;

public class UserCallTaxiRequest {
    @SerializedName("customer_id") public String       customerId;
    @SerializedName("departure") public LocationBean departure;//发车地点  暂时没有	参考Location
    @SerializedName("arrival") public LocationBean arrival;//收车点   暂时没有 	参考Location

}
