/*
 * Reply shape with an error code and a data payload, both kept as strings by Gson.
 */
package com.mirelix.newrent.rest.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BalanceReply implements Serializable {

    @SerializedName("errorCode")
    public String errorCode;

    @SerializedName("data")
    public String data;
}
