/*
 * Carries a user's identity and account figures from JSON through Gson: names, id card data,
 * mobile, balance, deposit and counters.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

public class Certification {

    @SerializedName("userId")
    public String userId;
    @SerializedName("name")
    public String name;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("idCardid")
    public String idCardid;
    /**
     * idCardType and idCardState are int codes, and an absent key reads as 0.
     */
    @SerializedName("idCardType")
    public int idCardType;
    @SerializedName("idCardState")
    public int idCardState;
    @SerializedName("mobile")
    public String mobile;
    /**
     * Money values are doubles, so sums of them can carry binary rounding error.
     */
    @SerializedName("balance")
    public double balance;
    @SerializedName("deposit")
    public double deposit;
    @SerializedName("authId")
    public String authId;
    @SerializedName("rentNumber")
    public int rentNumber;
    @SerializedName("shareNumber")
    public int shareNumber;
    @SerializedName("platformCode")
    public String platformCode;
    @SerializedName("idCardPic")
    public String idCardPic;
}
