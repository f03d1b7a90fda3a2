/*
 * Opens the plate search screen and the licence screen directly, without the main screen, and
 * signs in only where the server is asked. The picked car is observed through the default
 * EventBus. A Picked subscriber is registered before each test and unregistered after it, and the
 * search screen must post the chosen Car and finish.
 */
package com.mirelix.newrent.passengerrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.Car;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import de.greenrobot.event.EventBus;

public class UnstartedRentScreensTest extends AppTestBase {

    /** Takes the car the search screen hands on. */
    public static class Picked {
        Car car;

        /**
         * EventBus calls this for each Car posted while the subscriber is registered, and only the
         * latest one is kept.
         */
        public void onEvent(Car picked) {
            car = picked;
        }
    }

    /**
     * There is one subscriber per test instance, so a car picked in one test cannot show up in
     * another.
     */
    private final Picked picked = new Picked();

    @Before
    public void listen() {
        EventBus.getDefault().register(picked);
    }

    @After
    public void unregister() {
        // Unregistering matters because the default bus is process-wide and would otherwise keep
        // this subscriber.
        EventBus.getDefault().unregister(picked);
    }

    @Test
    public void searchByPlateListsCarsAndHandsOnThePickedOne() {
        signIn("13800000081", "secret1", 50, 99, true);
        SearchVehicleActivity search = open(SearchVehicleActivity.class,
                new Intent(app, SearchVehicleActivity.class).putExtra("SearchWord", "D100"));
        click(search, R.id.search_list_tx);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.search_list);
        waitFor("the cars found", () -> list.getAdapter().getItemCount() == 5);
        // Idling lets the RecyclerView lay out its rows, so getChildAt returns them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("津A·D1001\n92%\n可租\n", shown(list.getChildAt(0)));
        assertEquals("津A·D1005\n12%\n维护中\n", shown(list.getChildAt(4)));

        // Row 1 is SITAM0002; picking it posts that car and finishes the screen.
        list.getChildAt(1).performClick();
        assertEquals("SITAM0002", picked.car.controllerId);
        assertTrue(search.isFinishing());
    }

    @Test
    public void emptySearchAsksForAPlate() {
        // With no SearchWord extra and no sign-in, the empty query is refused with a toast.
        SearchVehicleActivity search = open(SearchVehicleActivity.class, new Intent(app, SearchVehicleActivity.class));
        click(search, R.id.search_list_tx);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入车牌号", toast());
    }

    @Test
    public void drivingLicenceScreenShowsItsRequest() {
        CheckDrivingLicenceActivity licence = open(CheckDrivingLicenceActivity.class, new Intent(app, CheckDrivingLicenceActivity.class));
        assertEquals("提交驾驶证照片", text(licence, R.id.toolbar_title));
    }
}
