/*
 * Gson reads the version answer into errorCode and a nested DataBean holding the newest version's
 * name, url and code.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of getVersion: the newest app version.
 */
public class UpDataAppBackBean {
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("data")
    private DataBean data;

    public String getErrorCode() {
        return errorCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static, so Gson can create it without an outer UpDataAppBackBean instance.
     */
    public static class DataBean {
        @SerializedName("versionName")
        private String versionName;
        @SerializedName("url")
        private String url;
        /**
         * A number in text, for example "13".
         */
        @SerializedName("versionCode")
        private String versionCode;

        public String getVersionName() {
            return versionName;
        }

        public String getUrl() {
            return url;
        }

        public String getVersionCode() {
            return versionCode;
        }
    }
}
