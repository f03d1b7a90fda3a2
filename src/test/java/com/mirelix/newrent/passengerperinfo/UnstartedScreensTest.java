/*
 * Tests the passenger's trip summary and the two trip lists it opens. Each test signs a user in
 * and creates trips on the server through TripsTest.post. It then opens PersonalInfoActivity and
 * waits for its account to load. Its loaded tripsList and rentTripsResponse are passed as extras
 * to PassengerRouteActivity. Each click on a summary row is followed by idling the main looper
 * before next() takes the activity that row started. taxiTrip is public and static so other tests
 * can create a call-taxi trip the same way.
 */
package com.mirelix.newrent.passengerperinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.RentTrip;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UnstartedScreensTest extends AppTestBase {

    private static final String MOBILE = "13800000071";

    /** Test helper (shared with PayTest): a call-taxi trip asked for on the backend stand-in; its id. */
    public static String taxiTrip(long userId) {
        // The publish body gives customer_id as a string and fixed departure and arrival points.
        // The two addresses come back as the start and end of the taxi list row. The result is the
        // data.trip_id field read as a string.
        return TripsTest.post("/linkboard/v1/trips/publish", "{\"customer_id\":\"" + userId
                + "\",\"departure\":{\"latitude\":39.0878,\"longitude\":117.2051,\"address\":\"友谊路\"},"
                + "\"arrival\":{\"latitude\":39.0848,\"longitude\":117.2019,\"address\":\"围堤道\"}}")
                .getAsJsonObject("data").get("trip_id").getAsString();
    }

    /** The trip summary opened with what the personal centre loaded: its taxi trips and rent-trip answer. */
    private PassengerRouteActivity openSummary() {
        PersonalInfoActivity info = open(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        // The personal centre loads from the server asynchronously, so its trip fields are read
        // only once account is set.
        waitFor("the personal centre", () -> info.account != null);
        // tripsList is cast to Serializable for putExtra, which only works if its runtime list
        // type is serializable.
        return open(PassengerRouteActivity.class, new Intent(app, PassengerRouteActivity.class)
                .putExtra("route", (Serializable) info.tripsList).putExtra("rentTrip", info.rentTripsResponse));
    }

    @Test
    public void tripSummaryOpensRentAndTaxiTrips() {
        long id = signIn(MOBILE, "secret1", 50, 99, true);
        // One finished rent trip, so the rent count below reads "1".
        TripsTest.finishedTrip(id, 65, new double[]{39.0878, 117.2051});
        taxiTrip(id);
        PassengerRouteActivity summary = openSummary();
        // One published taxi trip and one finished rent trip give a count of "1" on each row.
        assertEquals("1", text(summary, R.id.call_taxi_route_num));
        assertEquals("1", text(summary, R.id.rent_route_num));

        click(summary, R.id.layout_rent_route);
        // Running the looper lets the click's startActivity be recorded before next() looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        PassengerRentRouteActivity rent = next(summary, PassengerRentRouteActivity.class);
        SuperRecyclerView rentList = (SuperRecyclerView) rent.findViewById(R.id.rent_route_list);
        waitFor("the rent trip", () -> rentList.getRecyclerView().getChildCount() == 1);
        // The adapter's private data list is read so the expected row text comes from the same
        // RentTrip objects and is not hard-coded.
        List<RentTrip> trips = ReflectionHelpers.getField(rentList.getAdapter(), "data");
        String shown = shown(rentList.getRecyclerView().getChildAt(0));
        // The row renders as the start time, then the end time, each followed by a newline.
        assertEquals(trips.get(0).startTime + "\n" + trips.get(0).overTime + "\n", shown);

        // The summary is still the activity under test, so its next started activity is the taxi
        // list.
        click(summary, R.id.layout_call_taxi_route);
        shadowOf(Looper.getMainLooper()).idle();
        PassengerCallTaxiRouteActivity taxi = next(summary, PassengerCallTaxiRouteActivity.class);
        // Each taxi row is a map keyed by start, end, money and statue.
        Map<?, ?> row = (Map<?, ?>) ((ListView) taxi.findViewById(R.id.route_list)).getAdapter().getItem(0);
        assertEquals("友谊路", row.get("start"));
        assertEquals("围堤道", row.get("end"));
        assertEquals("8.0", row.get("money"));
        // 未接单 is the status of a published trip that no one has taken yet.
        assertEquals("未接单", row.get("statue"));
    }

    @Test
    public void taxiTripStatesAndNoRentTrips() {
        long id = signIn(MOBILE, "secret1", 50, 99, true);
        taxiTrip(id);
        // The taxiTrip call inside the body runs before the cancel post, so this publishes a
        // second trip and cancels it at once. The first trip stays uncancelled.
        TripsTest.post("/linkboard/v1/trips/cancel", "{\"trip_id\":\"" + taxiTrip(id) + "\"}");
        PassengerRouteActivity summary = openSummary();
        click(summary, R.id.layout_call_taxi_route);
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter rows = ((ListView) next(summary, PassengerCallTaxiRouteActivity.class).findViewById(R.id.route_list)).getAdapter();
        // The checks rely on rows following publish order: the uncancelled trip is row 0 and the
        // cancelled one (已取消) is row 1.
        assertEquals("未接单", ((Map<?, ?>) rows.getItem(0)).get("statue"));
        assertEquals("已取消", ((Map<?, ?>) rows.getItem(1)).get("statue"));

        // No rent trip was finished in this test, so the rent count is "0".
        assertEquals("0", text(summary, R.id.rent_route_num));
        click(summary, R.id.layout_rent_route);
        shadowOf(Looper.getMainLooper()).idle();
        PassengerRentRouteActivity rent = next(summary, PassengerRentRouteActivity.class);
        // With no rent trips, the rent list screen keeps edit_car_txt hidden.
        assertEquals(View.GONE, rent.findViewById(R.id.edit_car_txt).getVisibility());
    }
}
