/*
 * Shows the passenger's rental trips, fetched through RentUtils.getRentFinishRoute, in a
 * SuperRecyclerView. onCreate binds the views, then calls initCarList to set up the layout
 * manager, RentRouteListAdapter, a divider and the adapter's listeners. Only after that does it
 * request trips and pass any returned list to the adapter. initCarList must run before the request
 * because the callback writes into rentRouteListAdapter. Deleting a trip first asks for
 * confirmation in an AlertDialog.
 */
package com.mirelix.newrent.passengerperinfo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerperinfo.adapter.RentRouteListAdapter;
import com.mirelix.newrent.rest.model.RentTrip;
import com.mirelix.newrent.rest.model.RentTripsResponse;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.RentUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class PassengerRentRouteActivity extends ActivityBase {

    @BindView(R.id.rent_route_list)
    SuperRecyclerView rentRouteList;
    @BindView(R.id.edit_car_txt)
    TextView editCar;

    private LinearLayoutManager linearLayoutManager;
    private RentRouteListAdapter rentRouteListAdapter;
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_rent_route);
        ButterKnife.bind(this);
        initToolbar("租车行程");
        initCarList();
        // The count comes from the "rentTripSize" extra and defaults to 10 when the extra is
        // absent. With no extra the request uses 10. An extra of 0 hides the edit text but still
        // issues the request with 0.
        int rentTripSize = getIntent().getIntExtra("rentTripSize", 10);
        if (rentTripSize == 0){
            editCar.setVisibility(View.GONE);
        }
        // The first argument is 0 and the second is the trip count read above. The callback
        // receives the response, which may be null.
        RentUtils.getRentFinishRoute(0, rentTripSize, new RentUtils.GetRentFinishRouteCallback() {
            @Override
            public void getRentFinishRoute(RentTripsResponse response) {
                // A null response, null list or empty list only stops the refresh indicator; the
                // adapter keeps whatever it already held.
                if (response == null || response.rentTripList == null || response.rentTripList.size() == 0) {
                    rentRouteList.setRefreshing(false);
                } else {
                    rentRouteListAdapter.setData(response.rentTripList);
                }
            }
        });
    }

    private void initCarList() {
        linearLayoutManager = new LinearLayoutManager(this);
        rentRouteList.setLayoutManager(linearLayoutManager);
        rentRouteListAdapter = new RentRouteListAdapter(this);
        rentRouteList.setAdapter(rentRouteListAdapter);
        // Draws a divider of size 1 in common_line_color_gray between rows.
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.common_line_color_gray))
                .size(1)
                .build();
        rentRouteList.addItemDecoration(decoration);
        rentRouteListAdapter.setOnItemClickListener(new RentRouteListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RentTrip rentTrip) {

            }
        });
        rentRouteListAdapter.setOnDeleteCarListener(new RentRouteListAdapter.OnDeleteCarListener() {
            @Override
            public void onDeleteCar(View view, int position, RentTrip rentTrip) {
                // Builds a new confirmation dialog for each delete request; the negative button
                // dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(PassengerRentRouteActivity.this);
                builder.setMessage("确认删除这条行程？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }
}
