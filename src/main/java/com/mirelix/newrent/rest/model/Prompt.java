/*
 * Holds paymentHintText as a list of string lists, nested as in the JSON.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Prompt {

    @SerializedName("paymentHintText")
    public List<List<String>> paymentHintText;
}
