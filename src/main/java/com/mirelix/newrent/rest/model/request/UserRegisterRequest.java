/*
 * Carries registration data: mobile, password and SMS code, plus int registration and user types.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UserRegisterRequest {
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("password")
    public String password;
    /**
     * The field smsCode maps to the lowercase key smscode.
     */
    @SerializedName("smscode")
    public String smsCode;
    @SerializedName("registerType")
    public int registerType;
    @SerializedName("userType")
    public int userType;
}
