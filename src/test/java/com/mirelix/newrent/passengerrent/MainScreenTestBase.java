package com.mirelix.newrent.passengerrent;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.carmsgcard.CardPagerAdapter;
import com.mirelix.newrent.rest.model.Car;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The main map as the renting jobs reach it: opened on a signed-in device, a car's card opened by its marker. */
abstract class MainScreenTestBase extends AppTestBase {

    static final String MOBILE = "13800000001";

    ActivityController<RentMainActivity> controller;
    RentMainActivity main;
    AMap map;
    ViewPager cards;

    /** Lets answers still on their way land in this test, not in the next one. */
    @After
    public void letAnswersLand() {
        settle();
    }

    RentMainActivity openMain() {
        // The phone's Bluetooth is on (the app's BleManager keeps the adapter of the first test it ran in).
        BluetoothAdapter.getDefaultAdapter().enable();
        controller = Robolectric.buildActivity(RentMainActivity.class).setup();
        main = controller.get();
        map = ((MapView) main.findViewById(R.id.map)).getMap();
        cards = (ViewPager) main.findViewById(R.id.viewPager);
        return main;
    }

    /** Opens the map, waits for the near cars and opens the card of one of them. */
    View cardOf(String controllerId) {
        if (main == null) {
            openMain();
        }
        waitFor("near cars", () -> markerOf(controllerId) != null);
        map.performMarkerClick(markerOf(controllerId));
        shadowOf(Looper.getMainLooper()).idle();
        return ((CardPagerAdapter) cards.getAdapter()).getCardViewAt(cards.getCurrentItem());
    }

    /** Rents the car from its card with the card's defaults (first rent way, insurance on) and waits for the answer. */
    void rent(String controllerId) {
        cardOf(controllerId).findViewById(R.id.rent_btn).performClick();
        waitFor("riding", () -> main.findViewById(R.id.manager_info_layout).getVisibility() == View.VISIBLE);
    }

    /** On the open map, finds the car by its plate number in the search list and rents it from its card. */
    void rentBySearch(String plateNumber) {
        type(main, R.id.input_car_numbers, plateNumber);
        click(main, R.id.search_list_tx);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.search_list);
        waitFor("the match", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CardPagerAdapter) cards.getAdapter()).getCardViewAt(0).findViewById(R.id.rent_btn).performClick();
        waitFor("riding", () -> main.findViewById(R.id.manager_info_layout).getVisibility() == View.VISIBLE);
    }

    /** Waits for the screen that {@code from} starts once an answer arrives, and opens it. */
    static <T extends android.app.Activity> T started(android.app.Activity from, Class<T> type) {
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    Marker markerOf(String controllerId) {
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getObject() instanceof Car && ((Car) m.getObject()).controllerId.equals(controllerId)) {
                return m;
            }
        }
        return null;
    }

    List<Object> onMap(Class<?> type) {
        List<Object> found = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            if (type.isInstance(m.getObject())) {
                found.add(m.getObject());
            }
        }
        return found;
    }
}
