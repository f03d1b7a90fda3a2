/*
 * Sends one customer id under the camelCase key customerId.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetOverageRequest {
    @SerializedName("customerId") public String customerId;
}
