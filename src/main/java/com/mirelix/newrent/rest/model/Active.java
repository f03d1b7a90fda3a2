/*
 * Holds one activity record as Gson reads it from JSON, each field bound to the key named in its
 * SerializedName annotation; it implements Serializable, so a whole Active can go through Java
 * serialization.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Active implements Serializable {
    @SerializedName("activityId")
    public String activityId;
    @SerializedName("type")
    public int type;
    @SerializedName("activityImage")
    public String activityImage;
    @SerializedName("activityImageShare")
    public String activityImageShare;
    @SerializedName("activityLinkAddress")
    public String activityLinkAddress;
    /**
     * Start and end times stay as raw strings; nothing here parses them or checks their order.
     */
    @SerializedName("activityStartTime")
    public String activityStartTime;
    @SerializedName("activityEndTime")
    public String activityEndTime;
    @SerializedName("activityName")
    public String activityName;
    @SerializedName("issuer")
    public String issuer;
    @SerializedName("state")
    public int state;
    @SerializedName("deleteUer")
    public String deleteUer;
    @SerializedName("statisDate")
    public String statisDate;
    @SerializedName("createTime")
    public String createTime;
}
