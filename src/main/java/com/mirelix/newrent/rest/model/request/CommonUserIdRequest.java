/*
 * Wraps a single user id under the JSON key userId.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class CommonUserIdRequest {
    @SerializedName("userId")
    public String userId;
}
