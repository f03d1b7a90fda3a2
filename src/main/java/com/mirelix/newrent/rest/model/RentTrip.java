/*
 * Maps one rental trip from JSON through Gson, with timing, a money breakdown, pictures,
 * locations, device fields and nested Account, Store, CarLocation and Park objects. As a
 * Serializable type, a RentTrip can be serialized whole only if the class of each nested object is
 * serializable too.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;
import com.mirelix.newrent.rest.model.response.Park;

import java.io.Serializable;
import java.util.List;

public class RentTrip implements Serializable {
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("plateNumber")
    public String plateNumber;
    @SerializedName("rentType")
    public int rentType;
    @SerializedName("rentTripId")
    public String rentTripId;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("overTime")
    public String overTime;
    /**
     * money arrives as a string here, while rentMoney and the payment fields below are doubles, so
     * the two kinds can't be compared without parsing.
     */
    @SerializedName("money")
    public String money;
    /**
     * picList and picslList are separate string lists; nothing here keeps their lengths equal.
     */
    @SerializedName("picList")
    public List<String> picList;
    @SerializedName("picslList")
    public List<String> picslList;
    @SerializedName("rentTime")
    public String rentTime;
    @SerializedName("returnApplyTime")
    public String returnApplyTime;
    @SerializedName("statisDate")
    public String statisDate;
    /**
     * state is an int code, and a missing key reads as 0.
     */
    @SerializedName("state")
    public int state;
    @SerializedName("platformCode")
    public String platformCode;
    @SerializedName("parkList")
    public List<Park> parkList;
    @SerializedName("orderTime")
    public String orderTime;
    @SerializedName("routePic")
    public String routePic;
    @SerializedName("routeInfoZip")
    public String routeInfoZip;
    /**
     * Departure, end and sn coordinates are nested CarLocation objects, each null when absent.
     */
    @SerializedName("departureLatAddr")
    public CarLocation departureLatAddr;
    @SerializedName("endAddr")
    public CarLocation endAddr;
    /**
     * distance is a float, so it holds less precision than the double fields.
     */
    @SerializedName("distance")
    public float distance;
    @SerializedName("shorttime")
    public int shorttime;
    @SerializedName("moneyShorttime")
    public double moneyShorttime;
    @SerializedName("rentMoneyType")
    public int rentMoneyType;
    @SerializedName("admin")
    public Account admin;
    @SerializedName("user")
    public Account user;
    @SerializedName("isuredId")
    public String isuredId;
    @SerializedName("isBuyIsurance")
    public int isBuyIsurance;
    @SerializedName("isIsured")
    public int isIsured;
    @SerializedName("controllerId")
    public String controllerId;
    @SerializedName("controllerPassword")
    public String controllerPassword;
    @SerializedName("snType")
    public int snType;
    @SerializedName("snStatus")
    public String snStatus;
    @SerializedName("snCoordinate")
    public CarLocation snCoordinate;
    @SerializedName("rentMoney")
    public double rentMoney;
    /**
     * house maps to a Store, which itself carries a list of Car objects.
     */
    @SerializedName("house")
    public Store house;
    @SerializedName("timingType")
    public int timingType;
    @SerializedName("sn")
    public String sn;
    @SerializedName("snPic")
    public String snPic;
    @SerializedName("snPicsl")
    public String snPicsl;
    /**
     * The payment fields are separate doubles; nothing here checks that any of them add up to
     * paymentTotal.
     */
    @SerializedName("paymentActual")
    public double paymentActual;
    @SerializedName("paymentRent")
    public double paymentRent;
    @SerializedName("paymentRepair")
    public double paymentRepair;
    @SerializedName("paymentParkcharge")
    public double paymentParkcharge;
    @SerializedName("paymentTotal")
    public double paymentTotal;
    @SerializedName("paymentPrimeval")
    public double paymentPrimeval;
    /**
     * Hint texts are lists of string lists, kept nested as in the JSON.
     */
    @SerializedName("intelligentHintText")
    public List<List<String>> intelligentHintText;
    @SerializedName("parkChargeHintText")
    public List<List<String>> parkChargeHintText;
    @SerializedName("returnType")
    public int returnType;

}
