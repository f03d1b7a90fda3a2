/*
 * Response envelope whose fields carry both Gson and fastjson annotations, so either library maps
 * the errorCode and data keys the same way.
 */
package com.mirelix.newrent.rest.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class RestResponse {

    @SerializedName("errorCode")
    @JSONField(name = "errorCode")
    public String mErrorCode;
    @SerializedName("data")
    @JSONField(name = "data")
    public Object mData;
}
