/*
 * Maps one policy record from JSON; most field names repeat the snake_case keys, while policyId
 * and stateCode use camelCase names.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

public class Policy {
    @SerializedName("policyId")
    public String policyId;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("product_code")
    public String product_code;
    @SerializedName("duration_type")
    public String duration_type;
    /**
     * duration is an int and duration_type a string; nothing here checks that they fit together.
     */
    @SerializedName("duration")
    public int duration;
    @SerializedName("all_prem")
    public double all_prem;
    @SerializedName("policy_ref")
    public String policy_ref;
    @SerializedName("order_guid")
    public String order_guid;
    @SerializedName("policy_guid")
    public String policy_guid;
    /**
     * stateCode is a string read from state_code, separate from the int state field further down.
     */
    @SerializedName("state_code")
    public String stateCode;
    @SerializedName("policy_status_desc")
    public String policy_status_desc;
    /**
     * Start and end times are kept as unparsed strings.
     */
    @SerializedName("start_time")
    public String start_time;
    @SerializedName("end_time")
    public String end_time;
    @SerializedName("insured_name")
    public String insured_name;
    @SerializedName("insured_card_type")
    public int insured_card_type;
    @SerializedName("insured_card_number")
    public String insured_card_number;
    @SerializedName("insured_mobileNum")
    public String insured_mobileNum;
    @SerializedName("pay_treatment_method")
    public String pay_treatment_method;
    @SerializedName("state")
    public int state;
    /**
     * errdes is a string and is null when the key is absent.
     */
    @SerializedName("errdes")
    public String errdes;
}
