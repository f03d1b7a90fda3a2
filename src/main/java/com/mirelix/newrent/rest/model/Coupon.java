/*
 * Maps one coupon from JSON with snake_case keys; each SerializedName links a camelCase field to
 * its key, so a field can be renamed without effect, while changing an annotation stops that key
 * from being read.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Coupon implements Serializable {

    @SerializedName("coupon_id")
    public String couponId;
    @SerializedName("statis_date")
    public String statisDate;
    @SerializedName("state")
    public int state;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("expiry_end_time")
    public String expiryEndTime;
    @SerializedName("expiry_start_time")
    public String expiryStartTime;
    @SerializedName("inform")
    public String inform;
    @SerializedName("money")
    public double money;
    @SerializedName("type")
    public int type;
    @SerializedName("trip_id")
    public String tripId;
    /**
     * user_id keeps the JSON spelling as its Java name too.
     */
    @SerializedName("user_id")
    public String user_id;

}
