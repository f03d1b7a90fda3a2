/*
 * Checks the parks screen opened from a rented ride, where the parks are drawn both as map markers
 * and as list rows. Selecting either side must update the other, through the adapter's selectView
 * flags and the map camera. A row's go button hands a walking route to AMap's navigation page. The
 * locate button must centre on the phone's current position after the screen has been stopped and
 * restarted.
 */
package com.mirelix.newrent.passengerrent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviType;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerperinfo.adapter.ParkListAdapter;
import com.mirelix.newrent.rest.model.response.Park;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 4: the rented car's parks, on the map and in the list, and walking to one. */
public class VehicleParksTest extends MainScreenTestBase {

    @Test
    public void parksOnMapAndListStayInStepAndOneIsWalkedTo() {
        signIn(MOBILE, "secret1", 50, 99, true);
        rent("SITAM0001");
        click(main, R.id.find_one_vehicle_layout);
        VehicleParksActivity parks = next(main, VehicleParksActivity.class);
        AMap parkMap = ((MapView) parks.findViewById(R.id.parks_map)).getMap();
        RecyclerView list = (RecyclerView) parks.findViewById(R.id.parks_list);
        ParkListAdapter rows = (ParkListAdapter) list.getAdapter();
        // SITAM0001 has three parks, and marker and row indexes match: marker 2 is P3, and so is
        // row 2.
        assertEquals(3, parkMap.getMapScreenMarkers().size());
        assertEquals(3, rows.getItemCount());

        Marker p3 = parkMap.getMapScreenMarkers().get(2);
        parkMap.performMarkerClick(p3);
        assertEquals("P3", ((Park) p3.getObject()).parkId);
        // selectView is 1 for the selected row and 0 otherwise; clicking row 0 moves both the
        // selection and the camera to that park's latitude.
        assertEquals(1, rows.getData().get(2).selectView);
        row(list, 0).performClick();
        assertEquals(0, rows.getData().get(2).selectView);
        assertEquals(1, rows.getData().get(0).selectView);
        assertEquals(39.0880, parkMap.getCameraPosition().target.latitude, 1e-6);

        // Row 1's go button starts walking navigation that ends at that park's name.
        row(list, 1).findViewById(R.id.go_to_thispark).performClick();
        assertEquals("围堤道停车区", AmapNaviPage.getInstance().getLastRoute().getEnd().getName());
        assertEquals(AmapNaviType.WALK, AmapNaviPage.getInstance().getLastRoute().getNaviType());
    }

    @Test
    public void locateMeFollowsThePhoneAfterComingBack() {
        signIn(MOBILE, "secret1", 50, 99, true);
        rent("SITAM0001");
        click(main, R.id.find_one_vehicle_layout);
        // The controller is built by hand from the started intent so the screen can be paused,
        // stopped and restarted.
        ActivityController<VehicleParksActivity> parks =
                Robolectric.buildActivity(VehicleParksActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        parks.pause().stop();
        // The phone moves while the screen is stopped, and after the restart the locate button
        // must use the new fix rather than the one from creation.
        setLocation(39.0905, 117.2102);
        parks.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        click(parks.get(), R.id.parks_location_img);
        AMap parkMap = ((MapView) parks.get().findViewById(R.id.parks_map)).getMap();
        assertEquals(39.0905, parkMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(117.2102, parkMap.getCameraPosition().target.longitude, 1e-6);
    }
}
