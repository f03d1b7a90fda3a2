/*
 * Carries a withdrawal: user id, amount as a double, platform code, SMS code, a destination string
 * and a destination type.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class WithdrawalsNewRequest {
    @SerializedName("userId")
    public String userId;
    /**
     * A primitive double, so an unset amount goes out as 0.0 rather than being left out.
     */
    @SerializedName("money")
    public double money;
    @SerializedName("platformCode")
    public String platformCode;
    @SerializedName("smsCode")
    public String smsCode;
    @SerializedName("moneyToPlace")
    public String moneyToPlace;
    //提现去向 bank: 银行卡，wx：微信  ali: 支付宝
    @SerializedName("placeType")
    public String placeType;
    //如果提现去向为支付宝，姓名必填
    @SerializedName("name")
    public String name;
}
