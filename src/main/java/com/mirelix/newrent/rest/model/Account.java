package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user account as the server sends it: the signed-in user, a trip's user and admin, a car's
 * admin. Serializable because trips, cars and PassengerInfoActivity's Intent carry it.
 */
public class Account implements Serializable {
    @SerializedName("accountId")
    private long accountId;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("avatar")
    private String avatar;
    /**
     * 1 男, 2 女, 0 未设置.
     */
    @SerializedName("gender")
    private int gender;

    public long getAccountId() {
        return accountId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }
}
