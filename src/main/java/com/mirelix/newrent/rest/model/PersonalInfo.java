/*
 * Groups several lists and objects that arrive in one response: trips, coupons, notices, rent
 * trips and the account. Any absent key leaves its field null.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonalInfo {
    @SerializedName("tripsList")
    public List<Route> tripsList;
    @SerializedName("couponsList")
    public List<Coupon> couponsList;
    @SerializedName("informsList")
    public List<PassengerInform> informsList;
    @SerializedName("listRentTripsResponse")
    public RentTripsResponse listRentTripsResponse;
    @SerializedName("account")
    public Account account;
}
