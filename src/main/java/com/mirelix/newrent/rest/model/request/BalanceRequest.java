/*
 * Pairs a user id with a balance amount, which is sent as a string rather than a number.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class BalanceRequest {
    @SerializedName("userId")
    public String userId;
    @SerializedName("balance")
    public String balance;
}
