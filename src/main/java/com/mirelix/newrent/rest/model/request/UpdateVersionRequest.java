/*
 * Pairs a user id with a version string.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UpdateVersionRequest {
    @SerializedName("userId")
    public String userId;
    /**
     * The JSON key versionmodel differs from the field name.
     */
    @SerializedName("versionmodel")
    public String versionMessage;

}
