/*
 * Maps one withdrawal record from JSON, with the applicant, bank card number, amount, audit fields
 * and state.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

public class Withdrawals {
    @SerializedName("logId")
    public String logId;
    @SerializedName("auditor")
    public String auditor;
    /**
     * Apply and audit pass times are strings, and auditPassTime is null when its key is absent.
     */
    @SerializedName("auditPassTime")
    public String auditPassTime;
    @SerializedName("applyTime")
    public String applyTime;
    @SerializedName("money")
    public double money;

    @SerializedName("userId")
    public String userId;
    @SerializedName("name")
    public String name;
    @SerializedName("bankCardNo")
    public String bankCardNo;
    @SerializedName("info")
    public String info;
    @SerializedName("state")
    public int state;
}
