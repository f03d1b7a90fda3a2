/*
 * Holds the same keys as VersionBean plus an int type, and implements Serializable, which
 * VersionBean does not.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VersionInfo implements Serializable {
    @SerializedName("versionCode")
    public String versionCode;
    @SerializedName("url")
    public String url;
    @SerializedName("versionName")
    public String versionName;
    /**
     * description is null when the key is absent, not an empty list.
     */
    @SerializedName("description")
    public List<String> description;
    @SerializedName("platform")
    public String platform;
    @SerializedName("type")
    public int type;

}
