/*
 * Carries a user's deposit and platform code. The deposit is a string, withBalance is a double,
 * and the int withBalanceFlag goes out as 0 when left unset.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class DepositRequest {
    @SerializedName("userId")
    public String userId;
    @SerializedName("deposit")
    public String deposit;
    @SerializedName("withBalanceFlag")
    public int withBalanceFlag;
    @SerializedName("platformCode")
    public String platformCode;
    @SerializedName("withBalance")
    public double withBalance;
}
