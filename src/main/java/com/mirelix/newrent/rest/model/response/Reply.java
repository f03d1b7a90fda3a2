/*
 * Minimal reply that carries only the server's error code string, read by Gson.
 */
package com.mirelix.newrent.rest.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reply implements Serializable {

    // success or fault.
    @SerializedName("errorCode")
    public String errorCode;
}
