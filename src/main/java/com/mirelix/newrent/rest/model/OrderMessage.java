/*
 * Maps an order message in which every value, money and coordinates included, arrives as a JSON
 * string; the trailing comment shows the expected key layout.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

public class OrderMessage {
    /**
     * Money, lat and lng are strings, so callers must parse them before doing arithmetic.
     */
    @SerializedName("money")
    public String money;
    @SerializedName("lat")
    public String lat;
    @SerializedName("lng")
    public String lng;
    @SerializedName("senderID")
    public String senderID;
    @SerializedName("tripID")
    public String tripID;
    @SerializedName("orderNum")
    public String orderNum;
    @SerializedName("driverID")
    public String driverID;
    @SerializedName("driverNickname")
    public String driverNickname;
    @SerializedName("driverPhone")
    public String driverPhone;
    //"money":"xxx","lat":"xxx","lng":"xxx","senderID":"xxx","tripID":"xxx","orderNum":"xxx","driverID":"xxx","driverNickname":"xxx","driverPhone":"xxx"
}
