/*
 * Maps one notice record from snake_case JSON keys through Gson, and implements Serializable so it
 * can go through Java serialization.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassengerInform implements Serializable {

    @SerializedName("inform_id")
    public String informId;
    @SerializedName("type")
    public int type;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("statis_date")
    public String statisDate;
    @SerializedName("state")
    public int state;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("other_id")
    public String otherId;
    /**
     * dotime is read as a long, unlike the string create_time.
     */
    @SerializedName("dotime")
    public long doTime;
    @SerializedName("info")
    public String info;

}
