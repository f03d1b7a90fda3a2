/*
 * Lists the passenger's taxi trips passed in through the "route" intent extra. onCreate binds the
 * list view and attaches a SimpleAdapter over list, mapping five keys to the row's time, money,
 * start, end and status views. It then turns each Route into one row map and notifies the adapter
 * once. Nothing is fetched here, so an absent or empty extra leaves the list empty.
 */
package com.mirelix.newrent.passengerperinfo;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.Route;
import com.mirelix.newrent.ui.activity.ActivityBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PassengerCallTaxiRouteActivity extends ActivityBase {

    @BindView(R.id.route_list)
    ListView routeList;

    /**
     * Holds the routes read from the intent. onCreate replaces it, so the initial empty list
     * matters only before then.
     */
    public List<Route> trips = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_route);
        ButterKnife.bind(this);
        initToolbar("打车行程");

        adapter = new SimpleAdapter(this, list, R.layout.item_route, new String[]{"time", "money", "start", "end","statue"},
                new int[]{R.id.route_time, R.id.route_money, R.id.route_start, R.id.route_end, R.id.route_statue});
        routeList.setAdapter(adapter);
        // Returns null when the extra is absent. If the extra is not a List, this throws
        // ClassCastException.
        trips = (List<Route>) getIntent().getSerializableExtra("route");
        if (trips != null && trips.size() != 0){
            for (Route route : trips){
                String statue = null;

                // States 4 to 9 extend the codes listed below. Any other state leaves statue null,
                // and SimpleAdapter then shows an empty string in the status view.
                switch (route.state){
                    //0 未接单 1 未开始 2 进行中 3 未收款
                    case 0:
                        statue = "未接单";
                        break;
                    case 1:
                        statue = "未开始";
                        break;
                    case 2:
                        statue = "进行中";
                        break;
                    case 3:
                        statue = "未收款";
                        break;
                    case 4:
                        statue = "未付款";
                        break;
                    case 5:
                        statue = "未评价";
                        break;
                    case 6:
                        statue = "已付款";
                        break;
                    case 7:
                        statue = "接单超时";
                        break;
                    case 8:
                        statue = "已取消";
                        break;
                    case 9:
                        statue = "异常取消";
                        break;
                }

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("time", route.departureTime);
                map.put("money", String.valueOf(route.payment));
                map.put("start", route.departure.address);
                map.put("end", route.arrival.address);
                map.put("statue", statue);
                list.add(map);
            }
            adapter.notifyDataSetChanged();
        }

    }
}
