/*
 * Trip history screen that lists finished rental trips in a SuperRecyclerView. onCreate sets up
 * the adapter, requests the first page of ten trips and shows the refresh spinner. Pulling to
 * refresh repeats the same first-page request, so only page 0 is ever requested.
 */
package com.mirelix.newrent.passengerperinfo;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerperinfo.adapter.MainRentTripAdapter;
import com.mirelix.newrent.rest.model.RentTripsResponse;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.RentUtils;

public class MainRentTripActivity extends ActivityBase {

    private MainRentTripAdapter adapter;

    @BindView(R.id.trip_listView)
    SuperRecyclerView superRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renttrip_activity);
        ButterKnife.bind(this);
        initToolbar("我的行程");
        adapter = new MainRentTripAdapter(this);
        superRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        superRecyclerView.setAdapter(adapter);
        getTripList(0, 10);
        superRecyclerView.setRefreshing(true);
        superRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTripList(0, 10);
            }
        });
    }

    /**
     * page and size are passed straight to RentUtils; results arrive through the callback.
     */
    private void getTripList(int page, int size) {
        RentUtils.getRentFinishRoute(page, size, new RentUtils.GetRentFinishRouteCallback() {
            @Override
            public void getRentFinishRoute(RentTripsResponse rentTripsResponse) {
                // A null response, null list or empty list only turns the spinner off and leaves
                // the adapter untouched; a non-empty list goes to adapter.setData, and this
                // callback does not turn the spinner off itself.
                if (rentTripsResponse != null && rentTripsResponse.rentTripList != null && rentTripsResponse.rentTripList.size() != 0) {
                    adapter.setData(rentTripsResponse.rentTripList);
                } else {
                    superRecyclerView.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
