/*
 * Sends a mobile number and password with an int loginType; an unset type goes out as 0.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UserLoginRequest {

    @SerializedName("mobile")
    public String mobile;
    @SerializedName("password")
    public String password;
    @SerializedName("loginType")
    public int loginType;// 0: 验密  1: 验证码

}
