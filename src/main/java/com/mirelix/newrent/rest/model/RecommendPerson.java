/*
 * Maps a recommendation record from JSON; every field, state included, is a string, and
 * Serializable lets it go through Java serialization.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendPerson implements Serializable{
    @SerializedName("userId")
    public String userId;
    @SerializedName("recommendPerson")
    public String recommendPerson;
    @SerializedName("recommendDriver")
    public String recommendDriver;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("state")
    public String state;
    @SerializedName("createTime")
    public String createTime;
}
