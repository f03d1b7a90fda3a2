/*
 * Shows how many call-taxi trips and rental trips the passenger has, using data handed over in the
 * starting Intent, and opens the detail screen for either kind. onCreate has to run first, because
 * both click handlers read the fields it fills from the extras.
 */
package com.mirelix.newrent.passengerperinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.RentTripsResponse;
import com.mirelix.newrent.rest.model.Route;
import com.mirelix.newrent.ui.activity.ActivityBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PassengerRouteActivity extends ActivityBase {

    @BindView(R.id.layout_call_taxi_route)   RelativeLayout toCallTaxiRoute;
    @BindView(R.id.layout_rent_route)   RelativeLayout toRentRoute;
    @BindView(R.id.call_taxi_route_num)   TextView callTaxiRouteNum;
    @BindView(R.id.rent_route_num)   TextView rentRouteNum;
    private List<Route> trips = new ArrayList<>();
    private RentTripsResponse rentTripsResponse = new RentTripsResponse();

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_route2);
        ButterKnife.bind(this);
        initToolbar("我的行程");
        Intent intent = getIntent();
        // The "route" and "rentTrip" extras replace the empty defaults set by the field
        // initializers, and the list size becomes the call-taxi count; for example, three Route
        // entries show "3".
        trips = (List<Route>)intent.getSerializableExtra("route");
        rentTripsResponse = (RentTripsResponse) intent.getSerializableExtra("rentTrip");
        callTaxiRouteNum.setText(String.valueOf(trips.size()));
        rentRouteNum.setText(String.valueOf(rentTripsResponse.tripNumber));
    }

    @OnClick(R.id.layout_rent_route)
    void clickToRentRoute(){
        Intent intent = new Intent(this, PassengerRentRouteActivity.class);
        // Only the rental trip count is passed on, under "rentTripSize"; the response object
        // itself is not.
        intent.putExtra("rentTripSize", rentTripsResponse.tripNumber);
        startActivity(intent);
    }

    @OnClick(R.id.layout_call_taxi_route)
    void clickToCallTaxiRoute(){
        Intent intent = new Intent(this, PassengerCallTaxiRouteActivity.class);
        // The cast is needed because putExtra takes a Serializable, while the list is held as a
        // List.
        intent.putExtra("route", (Serializable)trips);
        startActivity(intent);
    }
}
