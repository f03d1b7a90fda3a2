/*
 * Pairs two JSON numbers, balance and deposit, which Gson reads into doubles.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

public class BalanceDeposit {
    @SerializedName("balance")
    public double balance;
    @SerializedName("deposit")
    public double deposit;
}
