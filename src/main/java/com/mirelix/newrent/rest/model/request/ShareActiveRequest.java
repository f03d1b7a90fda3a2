/*
 * Pairs an activity id with a user id, both as strings.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class ShareActiveRequest {
    @SerializedName("activityId")
    public String activityId;

    @SerializedName("userId")
    public String userId;
}
