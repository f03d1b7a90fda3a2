/*
 * Holds the errNum and retMsg values of a response as an int and a string.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

public class IDCard {
    @SerializedName("errNum")
    public int errNum;
    @SerializedName("retMsg")
    public String retMsg;
}
