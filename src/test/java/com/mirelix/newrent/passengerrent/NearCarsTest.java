/*
 * Tests the first jobs of the main map: the first-run guide, drawing near cars and charging
 * points, selecting a car by swipe or marker tap, framing a picked car, and searching by plate.
 * @Before signs in, opens the map and waits until five Car markers are drawn. Tests drive the map
 * with performMarkerClick and performMapClick and read markers back through onMap and markerOf.
 */
package com.mirelix.newrent.passengerrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.mirelix.newrent.R;
import com.mirelix.newrent.carmsgcard.CardPagerAdapter;
import com.mirelix.newrent.rest.model.Car;
import com.mirelix.newrent.rest.model.Charge;
import com.mirelix.newrent.rest.model.response.Park;
import com.mirelix.newrent.support.Constants;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 1-3 of the main screen: near cars and charging points, picking a car, searching a plate. */
public class NearCarsTest extends MainScreenTestBase {

    @Before
    public void openMap() {
        signIn(MOBILE, "secret1", 50, 99, true);
        openMain();
        // Five cars are near the default location, and each test starts from them.
        waitFor("near cars", () -> onMap(Car.class).size() == 5);
    }

    @Test
    public void firstRunGuideShowsItsPagesOnce() {
        View guide = main.findViewById(R.id.btn_ok);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Six clicks page through the whole guide.
        for (int page = 0; page < 6; page++) {
            click(main, R.id.btn_ok);
        }
        assertEquals(View.GONE, guide.getVisibility());
        // A newly opened map keeps the guide hidden, so having seen it once persists.
        assertEquals(View.GONE, openMain().findViewById(R.id.btn_ok).getVisibility());
    }

    @Test
    public void firstFixDrawsNearCarsAndRefreshReloadsThem() {
        // The pager holds one card per near car.
        assertEquals(5, cards.getAdapter().getCount());
        assertEquals("SITAM0001", ((Car) onMap(Car.class).get(0)).controllerId);
        // The phone moves far from the fleet: a refresh asks again and finds no car there.
        setLocation(39.9, 116.4);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Replaying the last known GPS fix makes the app see the move that setLocation made.
        shadowOf(locations).simulateLocation(locations.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.btn_refresh);
        // The refresh is done once the camera centre is exactly the new latitude.
        waitFor("reloaded", () -> map.getCameraPosition().target.latitude == 39.9);
        assertEquals(0, onMap(Car.class).size());
    }

    @Test
    public void refreshShowsNearChargingPointsWithTheirNames() {
        click(main, R.id.btn_refresh);
        // A refresh redraws the markers, so the cars are waited for again after the charging
        // points.
        waitFor("charging points", () -> onMap(Charge.class).size() == 2);
        waitFor("cars again", () -> onMap(Car.class).size() == 5);
        Marker pile = null;
        for (Marker m : map.getMapScreenMarkers()) {
            // The loop keeps the last marker for pile C2. If none matched, pile stays null.
            if (m.getObject() instanceof Charge && ((Charge) m.getObject()).pileId.equals("C2")) {
                pile = m;
            }
        }
        map.performMarkerClick(pile);
        String window = shown(main.findViewById(R.id.map));
        // The info window shows the station name, a newline and its address.
        assertTrue(window, window.contains("平江道充电站\n天津市河西区平江道"));
    }

    @Test
    public void swipingAndTappingMarkersSelectTheCar() {
        cards.setCurrentItem(2);
        assertEquals(View.VISIBLE, cards.getVisibility());
        cards.setCurrentItem(1);
        // Swiping to a car shows its three park markers.
        assertEquals(3, onMap(Park.class).size());
        map.performMapClick(new LatLng(39.08, 117.2));
        // A map tap hides the cards and removes the park markers.
        assertEquals(View.GONE, cards.getVisibility());
        assertEquals(0, onMap(Park.class).size());

        map.performMarkerClick(markerOf("SITAM0003"));
        assertEquals(3, onMap(Park.class).size());
        // A map tap within a second of the marker tap leaves the card open.
        map.performMapClick(new LatLng(39.08, 117.2));
        assertEquals(View.VISIBLE, cards.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // Running the looper first lets the pager settle on the tapped car's card.
        View card = ((CardPagerAdapter) cards.getAdapter()).getCardViewAt(cards.getCurrentItem());
        assertEquals("津A·D1003", ((TextView) card.findViewById(R.id.plate_num_txt_pop)).getText().toString());
    }

    @Test
    public void pickingACarFramesItWithItsParksAndMe() {
        Marker marker = markerOf("SITAM0003");
        List<LatLng> points = new ArrayList<>();
        // The phone's own position counts as one of the points that must be framed.
        points.add(Constants.DEFAULT_MAP_CENTER_LATLNG);
        for (Park park : ((Car) marker.getObject()).parkList) {
            points.add(new LatLng(park.lat, park.lng));
        }
        map.performMarkerClick(marker);
        // At once the car is centred, with its parks and the phone within the top fifth of the screen.
        assertEquals(marker.getPosition(), map.getCameraPosition().target);
        // For a screen 1000 px high, fifth is 200 px, and each point must lie at most 100 px from
        // the centred car.
        double fifth = app.getResources().getDisplayMetrics().heightPixels * 0.2;
        LatLngBounds.Builder all = new LatLngBounds.Builder().include(marker.getPosition());
        for (LatLng point : points) {
            // Metres divided by AMap's metres per pixel at this zoom give the on-screen distance
            // in pixels.
            float pixels = AMapUtils.calculateLineDistance(marker.getPosition(), point) / map.getScalePerPixel();
            assertTrue(pixels + " px", pixels <= fifth / 2);
            all.include(point);
        }
        // Then the map settles on the middle of them all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        LatLngBounds box = all.build();
        // The expected centre is the midpoint of the box's south-west and north-east corners. Each
        // check allows 1e-5 degrees.
        assertEquals((box.southwest.latitude + box.northeast.latitude) / 2, map.getCameraPosition().target.latitude, 1e-5);
        assertEquals((box.southwest.longitude + box.northeast.longitude) / 2, map.getCameraPosition().target.longitude, 1e-5);
    }

    @Test
    public void searchByPlateShowsThePickedCarAlone() {
        type(main, R.id.input_car_numbers, "D100");
        click(main, R.id.search_list_tx);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.search_list);
        // "D100" matches five plates.
        waitFor("matches", () -> list.getAdapter().getItemCount() == 5);
        row(list, 4).performClick();
        // Row 4 is a car under maintenance: the toast refuses it and nothing is picked.
        assertEquals("车辆维护中,请选择其他车辆", toast());
        row(list, 2).performClick();
        // Picking row 2 leaves only SITAM0003 on the map, with its three parks and a single card.
        assertEquals(1, onMap(Car.class).size());
        assertEquals("SITAM0003", ((Car) onMap(Car.class).get(0)).controllerId);
        assertEquals(3, onMap(Park.class).size());
        assertEquals(1, cards.getAdapter().getCount());

        type(main, R.id.input_car_numbers, "ZZ9");
        click(main, R.id.search_list_tx);
        // A plate with no match gives the 未查询到该车辆 toast.
        waitFor("no match", () -> "未查询到该车辆".equals(toast()));
    }
}
