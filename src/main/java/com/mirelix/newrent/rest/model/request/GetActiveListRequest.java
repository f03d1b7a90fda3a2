/*
 * Filters the activity list by one int state, which is sent as 0 when unset.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 活动列表
 */
public class GetActiveListRequest {
    @SerializedName("state")
    public int state;
}
