/*
 * Carries certification details: ID card number, name, mobile, nickname and user id, along with an
 * int type and a platform code string.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UpdateCertificationParams {
    @SerializedName("idCardId")
    public String idCardId;
    @SerializedName("name")
    public String name;
    @SerializedName("mobile")
    public String mobile;
    /**
     * An int, so it is sent as 0 when unset.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("userId")
    public String userId;
    @SerializedName("platformCode") //0：WGS84  1: google   	2: BD92
    public String platformCode;
}
