/*
 * Maps version data from JSON; versionCode is a string, so comparing versions needs parsing, and
 * description is a list of strings.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VersionBean {
    @SerializedName("versionCode")
    public String versionCode;
    @SerializedName("url")
    public String url;
    @SerializedName("versionName")
    public String versionName;
    @SerializedName("description")
    public List<String> description;
    @SerializedName("platform")
    public String platform;

}
