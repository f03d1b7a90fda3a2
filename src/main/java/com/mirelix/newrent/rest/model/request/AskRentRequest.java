/*
 * Carries a rent-a-vehicle request as a Gson-mapped body. It names the user, house, controller and
 * lock serial, plus int codes for lock type, rent mode, pricing mode and insurance choice.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 用车请求体
 */
public class AskRentRequest {
    @SerializedName("userId")
    public String userId;
    @SerializedName("houseId")
    public String houseId;
    @SerializedName("controllerId")
    public String controllerId;
    @SerializedName("sn")
    public String sn;
    @SerializedName("snType")
    public int snType; //锁的类型0：gps，1：司南
    @SerializedName("rentType")
    public int rentType; //租车方式:0->金币  1->包月  2->现金  3->随借随还(小时计费)-站桩用车
    @SerializedName("rentMoneyType")
    public int rentMoneyType; //	租借方式 1->标准价格 2->套餐价格（保月）
    @SerializedName("insuranceType")
    public int insuranceType; //是否购买保险 0：不购买  1：购买
}
