/*
 * Wraps one money amount, which Gson reads into a double.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

public class Money {
    @SerializedName("money")
    public double money;
}
