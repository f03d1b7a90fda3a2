/*
 * Maps one trade log entry from JSON, with ids, type and state codes, amounts and a time.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

public class TradeLog {
    @SerializedName("tradeLogId")
    public String tradeLogId;
    /**
     * tradeType and tradeState are int codes, and absent keys read as 0.
     */
    @SerializedName("tradeType")
    public int tradeType;
    @SerializedName("tradeTime")
    public String tradeTime;
    @SerializedName("money")
    public double money;
    @SerializedName("accountId")
    public String accountId;
    @SerializedName("couponId")
    public String couponId;
    @SerializedName("thirdId")
    public String thirdId;
    @SerializedName("info")
    public String info;
    @SerializedName("tradeState")
    public int tradeState;
    @SerializedName("operator")
    public String operator;
    @SerializedName("userId")
    public String userId;
    @SerializedName("payType")
    public String payType;
    /**
     * balance and goldMoney are doubles kept beside money; nothing here computes one from the
     * others.
     */
    @SerializedName("balance")
    public double balance;
    @SerializedName("goldMoney")
    public double goldMoney;
}
