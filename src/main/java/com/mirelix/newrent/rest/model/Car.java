/*
 * Maps one vehicle record from JSON through Gson: position, prices per period, rent state and
 * nested Account and Park objects. Because Car implements Serializable, the Account and Park
 * objects it holds must also be serializable for Java serialization of a Car to succeed.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;
import com.mirelix.newrent.rest.model.response.Park;

import java.io.Serializable;
import java.util.List;

public class Car implements Serializable {
    @SerializedName("type")
    public int type;
    @SerializedName("snId")
    public String snId;
    @SerializedName("sn")
    public String sn;
    @SerializedName("snPic")
    public String snPic;
    @SerializedName("snPicsl")
    public String snPicsl;
    @SerializedName("electric")
    public int electric;
    @SerializedName("mileage")
    public String mileage;
    @SerializedName("plateNumber")
    public String plateNumber;
    /**
     * Coordinates are doubles, so a missing key leaves them at 0.0, which cannot be told apart
     * from a real zero.
     */
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("address")
    public String address;
    @SerializedName("energy")
    public double energy;
    @SerializedName("returnInform")
    public int returnInform;
    @SerializedName("rentInform")
    public int rentInform;
    @SerializedName("state")
    public int state;
    @SerializedName("rentTripId")
    public String rentTripId;
    /**
     * user and admin are separate nested Account objects, each null when its key is absent.
     */
    @SerializedName("user")
    public Account user;
    @SerializedName("admin")
    public Account admin;
    @SerializedName("rideTime")
    public String rideTime;
    /**
     * Prices for each period are doubles, read apart from the int isMoney flags further down;
     * nothing in this class ties a price to its flag.
     */
    @SerializedName("moneyMonth")
    public double moneyMonth;
    @SerializedName("moneyWeek")
    public double moneyWeek;
    @SerializedName("moneyDay")
    public double moneyDay;
    @SerializedName("moneyHour")
    public double moneyHour;
    @SerializedName("moneyShorttime")
    public double moneyShorttime;
    @SerializedName("isMoneyMonth")
    public int isMoneyMonth;
    @SerializedName("isMoneyWeek")
    public int isMoneyWeek;
    @SerializedName("isMoneyDay")
    public int isMoneyDay;
    @SerializedName("isMoneyHour")
    public int isMoneyHour;
    @SerializedName("isMoneyShorttime")
    public int isMoneyShorttime;
    @SerializedName("bindTime")
    public String bindTime;
    @SerializedName("lastRentTime")
    public String lastRentTime;
    @SerializedName("rentType")
    public int rentType;
    @SerializedName("rentNumber")
    public int rentNumber;
    @SerializedName("controllerAddress")
    public String controllerAddress;
    @SerializedName("controllerId")
    public String controllerId;
    @SerializedName("controllerPassword")
    public String controllerPassword;
    @SerializedName("bodaoid")
    public String bodaoid;
    /**
     * parkList is null when the JSON has no parkList key, so callers need to check it before
     * iterating.
     */
    @SerializedName("parkList")
    public List<Park> parkList;
    @SerializedName("returnType")
    public int returnType;
    @SerializedName("shorttime")
    public int shorttime;
    @SerializedName("canRent")
    public int canRent;
    /**
     * Limit start and end times are kept as strings exactly as sent.
     */
    @SerializedName("limitStartTime")
    public String limitStartTime;
    @SerializedName("limitEndTime")
    public String limitEndTime;
}
