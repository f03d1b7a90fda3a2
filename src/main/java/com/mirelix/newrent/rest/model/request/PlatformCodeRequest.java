/*
 * Sends one platform code string, the only field of the body.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class PlatformCodeRequest {
    @SerializedName("platformCode")
    public String platformCode;
}
