/*
 * A single Robolectric test used as a launcher. start points Constants at the shared backend,
 * fakes a GPS fix and builds LaunchActivity. It then keeps building whichever activity the current
 * screen started, settling after each one. print walks the final screen's view tree, and the
 * latest showing dialog and latest toast are printed after it.
 */
package com.mirelix.newrent;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mirelix.newrent.login.LaunchActivity;
import com.mirelix.newrent.server.RentServer;
import com.mirelix.newrent.support.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start command (README): runs the app in its host, Robolectric. Starts the backend stand-in,
 * points Constants.BASE_URI and ID_CARD_URI at it, gives the device a location at the fleet's
 * centre, launches LaunchActivity, lets the splash run, follows the screens it opens and prints the
 * one reached with its visible texts. Its name keeps it out of `mvn test`; `-Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // BASE_URI has to be set before the app builds its REST client, so this happens before any
        // activity is created.
        RentServer server = RentServer.shared();
        Constants.BASE_URI = server.baseUri();
        Constants.ID_CARD_URI = server.idCardUri();

        Application app = RuntimeEnvironment.getApplication();
        // Only the two location permissions are granted here, fewer than AppTestBase grants.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // An accurate, current GPS fix at the default map centre becomes the last known location
        // for screens that read it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(Constants.DEFAULT_MAP_CENTER_LATLNG.latitude);
        here.setLongitude(Constants.DEFAULT_MAP_CENTER_LATLNG.longitude);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // One second of main-looper time lets the splash run its delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next;
        // Follows at most five screens. Each hop consumes the intent the current screen started,
        // and the loop stops when a screen starts none.
        for (int hops = 0; hops < 5 && (next = shadowOf(screen).getNextStartedActivity()) != null; hops++) {
            // The target class comes from the intent's component name, and the intent itself is
            // passed on so the new screen sees its extras.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            settle();
        }

        System.out.println("Backend stand-in: " + server.baseUri());
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        // A dialog is printed only while it is still showing, because a dismissed dialog would
        // remain the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Lets the screen's requests reach the backend stand-in and their answers come back. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idling plus 100 ms sleeps, about two seconds in all, give network
        // threads time to answer. The final idle runs callbacks posted during the last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view) {
        // Returning here skips a hidden view together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text instanceof EditText && text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
