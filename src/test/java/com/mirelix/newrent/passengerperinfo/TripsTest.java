/*
 * Tests the trip history list and the trip map, and supplies two server helpers that other tests
 * share. post sends a JSON body straight to the server and parses the reply. finishedTrip uses
 * post to order, move, return and pay for a trip, so a complete trip exists before any screen
 * opens. The tests cover row texts, opening a row on its map with markers and a polyline,
 * pull-to-refresh, an empty point file, and the adapter's duration, distance and money formatting
 * for hand-made trips.
 */
package com.mirelix.newrent.passengerperinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerperinfo.adapter.MainRentTripAdapter;
import com.mirelix.newrent.rest.model.RentTrip;
import com.mirelix.newrent.server.RentServer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TripsTest extends AppTestBase {

    static final String MOBILE = "13800000021";

    /** Test helper (shared with the other job tests): a JSON request straight to the backend stand-in. */
    public static JsonObject post(String path, String json) {
        try {
            // Each call opens a new connection to the shared server; setDoOutput makes it a POST
            // whose UTF-8 JSON body is written before the reply is read.
            HttpURLConnection c = (HttpURLConnection) new URL(RentServer.shared().baseUri() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws on an error status, and getAsJsonObject throws if the reply is
            // not an object; the catch turns both into test failures.
            return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            // The AssertionError carries the path, so a failing test names the endpoint that
            // failed.
            throw new AssertionError(path, e);
        }
    }

    /**
     * Test helper: a rent trip on car SITAM0001 (hourly), driven along path (the last point lies in a
     * park), returned after the given minutes and paid from the balance, as the rent screens leave it.
     */
    static String finishedTrip(long userId, int minutes, double[]... path) {
        // The trip id from the order reply's data object is what the return and payment calls
        // refer to.
        String trip = post("/linkboard/v1/rent/trips/order", "{\"userId\":\"" + userId
                + "\",\"controllerId\":\"SITAM0001\",\"rentMoneyType\":1}").getAsJsonObject("data").get("rentTripId").getAsString();
        // Every point but the last is reported as a car position; with a single point no position
        // is sent at all.
        for (int i = 0; i < path.length - 1; i++) {
            post("/linkboard/v1/rent/sns/sn/update/snCoordinate", "{\"controllerId\":\"SITAM0001\",\"lat\":" + path[i][0] + ",\"lng\":" + path[i][1] + "}");
        }
        // The server clock moves on by the given minutes between the order and the return.
        RentServer.shared().advanceClock(minutes);
        double[] end = path[path.length - 1];
        // The last point is used only as the return location sent with the check.
        post("/linkboard/v1/rent/trips/publish2/serverCheck", "{\"rentTripId\":\"" + trip + "\",\"userId\":\"" + userId
                + "\",\"lat\":" + end[0] + ",\"lng\":" + end[1] + "}");
        // Payment from the balance follows the return check, which is the order the rent screens
        // use.
        post("/linkboard/v1/rent/trips/balancePayment", "{\"rentTripId\":\"" + trip + "\"}");
        return trip;
    }

    private static SuperRecyclerView openTrips(PersonalInfoActivity info) {
        click(info, R.id.layout_route);
        return (SuperRecyclerView) next(info, MainRentTripActivity.class).findViewById(R.id.trip_listView);
    }

    @Test
    public void finishedTripListedAndOpenedOnItsMap() {
        long id = signIn(MOBILE, "secret1", 50, 99, true);
        // Sixty-five minutes with two points: the first is reported as a position, the second is
        // the return spot.
        finishedTrip(id, 65, new double[]{39.0865, 117.2040}, new double[]{39.0848, 117.2019});
        PersonalInfoActivity info = open(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        click(info, R.id.layout_route);
        MainRentTripActivity trips = next(info, MainRentTripActivity.class);
        SuperRecyclerView list = (SuperRecyclerView) trips.findViewById(R.id.trip_listView);
        // Rows are laid out after the list loads, so the test waits for exactly one child view.
        waitFor("the trip row", () -> list.getRecyclerView().getChildCount() == 1);
        View row = list.getRecyclerView().getChildAt(0);
        assertEquals("¥ 8.0", ((TextView) row.findViewById(R.id.trip_money)).getText().toString());
        assertEquals("0.44公里", ((TextView) row.findViewById(R.id.total_no_mile)).getText().toString());
        assertFalse(list.getSwipeToRefresh().isRefreshing());

        row.findViewById(R.id.trip_item_nolayout).performClick();
        TripMapActivity map = next(trips, TripMapActivity.class);
        assertEquals("¥ 8.0", text(map, R.id.trip_money));
        assertEquals("0.44公里", text(map, R.id.trip_mileage));
        AMap aMap = ((MapView) map.findViewById(R.id.trap_mapview)).getMap();
        // Start and end markers are added after the point file is fetched, so their count is
        // polled.
        waitFor("the path drawn", () -> aMap.getMapScreenMarkers().size() == 2);
        List<Marker> ends = aMap.getMapScreenMarkers();
        // The expected start marker differs from the first reported position, while the end marker
        // equals the return point.
        assertEquals(new LatLng(39.0878, 117.2051), ends.get(0).getPosition());
        assertEquals(new LatLng(39.0848, 117.2019), ends.get(1).getPosition());
        // polylines, options and points are private fields read by reflection; the first line must
        // hold three points.
        Object line = ((List<?>) ReflectionHelpers.getField(aMap, "polylines")).get(0);
        assertEquals(3, ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(line, "options"), "points")).size());
    }

    @Test
    public void pullToRefreshReloadsTheList() {
        long id = signIn(MOBILE, "secret1", 500, 99, true);
        // A single-point path sends no position update and returns the car where it stands.
        finishedTrip(id, 65, new double[]{39.0878, 117.2051});
        SuperRecyclerView list = openTrips(open(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class)));
        RecyclerView.Adapter<?> rows = list.getAdapter();
        waitFor("the first load", () -> rows.getItemCount() == 1);

        finishedTrip(id, 65, new double[]{39.0878, 117.2051});
        // The private refresh listener of SwipeRefreshLayout is called directly, so no pull
        // gesture has to be simulated.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list.getSwipeToRefresh(), "mListener").onRefresh();
        // The same adapter instance must now hold two trips, so the refresh reloads into the
        // existing adapter.
        waitFor("the refreshed list", () -> rows.getItemCount() == 2);
    }

    @Test
    public void anEmptyPointFileDrawsNoRoute() {
        signIn(MOBILE, "secret1", 50, 99, true);
        // A point file the server answers with no content.
        ReflectionHelpers.<Map<String, byte[]>>getField(server, "avatars").put("/files/avatar/empty", new byte[0]);
        MainRentTripActivity trips = open(MainRentTripActivity.class, new Intent(app, MainRentTripActivity.class));
        // The screen is opened with the point-file URL, followed by the texts shown for money,
        // duration, distance and start.
        TripMapActivity.jumpTripActivity(trips, server.baseUri() + "/files/avatar/empty", "¥ 8.0", "1时5分", "0.44公里", "2024-05-01 10:00");
        TripMapActivity map = next(trips, TripMapActivity.class);
        settle();
        assertEquals("¥ 8.0", text(map, R.id.trip_money));
        // An empty point file must leave the map without markers while the passed texts are still
        // shown.
        assertEquals(0, ((MapView) map.findViewById(R.id.trap_mapview)).getMap().getMapScreenMarkers().size());
    }

    /**
     * Fills only the fields this test's rows read; distance is in metres and a null over time is
     * allowed.
     */
    private static RentTrip trip(String start, String over, float metres, double paid) {
        RentTrip t = new RentTrip();
        t.startTime = start;
        t.overTime = over;
        t.distance = metres;
        t.paymentActual = paid;
        return t;
    }

    @Test
    public void rowTextsForDurationDistanceAndMoney() {
        signIn(MOBILE, "secret1", 50, 99, true);
        MainRentTripActivity screen = open(MainRentTripActivity.class, new Intent(app, MainRentTripActivity.class));
        SuperRecyclerView none = (SuperRecyclerView) screen.findViewById(R.id.trip_listView);
        // With no trips, the spinner stopping is the sign that the empty load has finished.
        waitFor("no trips: the spinner stops", () -> !none.getSwipeToRefresh().isRefreshing());
        List<RentTrip> trips = new ArrayList<>();
        trips.add(trip("2024-05-01 10:00:00", "2024-05-01 10:00:45", 1234, 12.5));
        trips.add(trip("2024-05-01 10:00:00", "2024-05-01 10:02:05", 0, 0));
        trips.add(trip("2024-05-01 10:00:00", "2024-05-01 11:02:00", 0, 0));
        trips.add(trip("2024-05-01 10:00:00", "2024-05-01 11:02:05", 0, 0));
        trips.add(trip("2024-05-01 10:00:00", null, 0, 0));
        MainRentTripAdapter adapter = new MainRentTripAdapter(screen);
        adapter.setData(trips);
        // Durations under a minute show seconds only, under an hour minutes and seconds, and from
        // an hour on hours and minutes. Leftover seconds raise the minute: 1 h 2 min 5 s shows
        // 1时3分 while exactly 1 h 2 min shows 1时2分. A missing over time shows 0秒.
        String[] times = {"45秒", "2分5秒", "1时2分", "1时3分", "0秒"};
        FrameLayout parent = new FrameLayout(screen);
        for (int i = 0; i < times.length; i++) {
            // Rows are created and bound through the adapter by hand, without a RecyclerView
            // laying them out.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View row = holder.itemView;
            assertEquals(times[i], ((TextView) row.findViewById(R.id.trip_time)).getText().toString());
            if (i == 0) {
                // 1234 metres shows as 1.23 km, with two decimal places.
                assertEquals("1.23公里", ((TextView) row.findViewById(R.id.total_no_mile)).getText().toString());
                assertEquals("¥ 12.5", ((TextView) row.findViewById(R.id.trip_money)).getText().toString());
                // The start time is shown to the minute, without its seconds.
                assertEquals("2024-05-01 10:00", ((TextView) row.findViewById(R.id.start_no_time)).getText().toString());
                row.findViewById(R.id.trip_item_nolayout).performClick();
                // A hand-made trip has no point data, so a tap answers with a toast instead of
                // opening the map.
                assertEquals("该行程无具体路线显示", toast());
            }
        }
    }
}
