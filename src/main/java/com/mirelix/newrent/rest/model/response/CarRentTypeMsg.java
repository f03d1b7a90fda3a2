/*
 * Carries rental price options, which Gson fills by the JSON keys in @SerializedName: four pairs
 * of an int marker and a double amount, one pair each for month, day, week and hour. When a key is
 * missing from the JSON, its field keeps the Java default of 0 or 0.0.
 */
package com.mirelix.newrent.rest.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarRentTypeMsg implements Serializable {
    @SerializedName("isMoneyMonth")
    public int isMoneyMonth;
    @SerializedName("moneyMonth")
    public double moneyMonth;
    @SerializedName("isMoneyDay")
    public int isMoneyDay;
    @SerializedName("moneyDay")
    public double moneyDay;
    @SerializedName("isMoneyWeek")
    public int isMoneyWeek;
    @SerializedName("moneyWeek")
    public double moneyWeek;
    @SerializedName("isMoneyHour")
    public int isMoneyHour;
    @SerializedName("moneyHour")
    public double moneyHour;
}
