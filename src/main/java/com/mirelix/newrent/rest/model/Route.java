/*
 * Maps one trip record from JSON, with driver and customer as nested Account objects and departure
 * and arrival as LocationBean objects.
 */
package com.mirelix.newrent.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Route implements Serializable {

    @SerializedName("trip_id")
    public String tripId;
    @SerializedName("driver")
    public Account driver;
    @SerializedName("customer")
    public Account customer;

    @SerializedName("paymentTime")
    public String paymentTime;

    @SerializedName("state")
    public int state;

    @SerializedName("payment")
    public double payment;

    @SerializedName("departure")
    public LocationBean departure;

    @SerializedName("arrival")
    public LocationBean arrival;

    /**
     * Departure and arrival times stay as strings read from snake_case keys.
     */
    @SerializedName("departure_time")
    public String departureTime;
    @SerializedName("arrival_time")
    public String arrivalTime;
}
