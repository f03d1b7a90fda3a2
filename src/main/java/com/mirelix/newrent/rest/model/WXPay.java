package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's WeChat pay order, copied into the WeChat PayReq.
 */
public class WXPay {
    @SerializedName("partnerid")
    public String partnerid;
    @SerializedName("prepayid")
    public String prepayid;
    @SerializedName("noncestr")
    public String noncestr;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("sign")
    public String sign;
}
