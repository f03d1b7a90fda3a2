/*
 * Pairs an allowFlag boolean, which is false when absent, with a nested VersionInfo.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

public class VersionAllow {
    @SerializedName("allowFlag")
    public boolean allowFlag;
    @SerializedName("versionInfo")
    public VersionInfo versionInfo;
}
