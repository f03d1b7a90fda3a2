/*
 * Sends a mobile number, password and SMS code; smsCode maps to the lowercase key smscode.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UserRestPasswordRequest {
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("password")
    public String password;
    @SerializedName("smscode")
    public String smsCode;
}
