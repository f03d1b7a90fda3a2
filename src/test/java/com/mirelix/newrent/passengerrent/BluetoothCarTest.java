/*
 * Tests the map screen's Bluetooth jobs: quick find, connecting from the lock and find buttons,
 * unlock and lock, and turning Bluetooth on. Each test creates BleCar objects with the password
 * the server holds for their controller id. The test then checks what each car received through
 * sent() against frames built by command(). @Before enables the shadow adapter and signs in.
 * @After runs the looper, drops the link and destroys the activity held in screen, so no link
 * carries into the next test. trip() and snStatus() read the rent trip back from the server over
 * HTTP to check what the app uploaded.
 */
package com.mirelix.newrent.passengerrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.car.BleCar;
import com.mirelix.newrent.support.Constants;
import com.mirelix.newrent.utils.RxBleUtils;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The Bluetooth jobs of the map screen, against the car stand-in. */
public class BluetoothCarTest extends AppTestBase {

    private static final String MOBILE = "13800000001";
    /**
     * Set by open() so dropLink can tear the activity down. It stays null if a test never opens
     * the map.
     */
    private ActivityController<RentMainActivity> screen;

    @Before
    public void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        signIn(MOBILE, "secret1", 50, 99, true);
    }

    @After
    public void dropLink() {
        // Pending main-looper work runs before the link is dropped and the activity destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        RxBleUtils.disConnectBle();
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void quickFindShowsTheCarsInRange() {
        // Only SITAM0001 and SITAM0003 are created here. The quick find below expects cards for
        // D1001 and D1003 but none for D1002.
        new BleCar("SITAM0001", server.carPassword("SITAM0001"));
        new BleCar("SITAM0003", server.carPassword("SITAM0003"));
        RentMainActivity main = open();
        // Before quick find, no card for D1001 is on screen.
        assertFalse(shown(main.getWindow().getDecorView()).contains("津A·D1001"));

        click(main, R.id.quick_find_car_layout);
        // Eight seconds of looper time pass in 80 steps of 100 ms before the cards are checked.
        pass(8000);
        waitFor("the cards of the cars in range", () -> shown(main.getWindow().getDecorView()).contains("津A·D1003"));
        String cards = shown(main.getWindow().getDecorView());
        assertTrue(cards.contains("津A·D1001"));
        assertFalse(cards.contains("津A·D1002"));
    }

    @Test
    public void theLockButtonConnectsToTheRentedCarAndReadsItsState() {
        BleCar car = new BleCar("SITAM0001", server.carPassword("SITAM0001"));
        RentMainActivity main = connect(rent("D1001"), R.id.lock_layout);

        // After keep-alives are removed, connecting sends exactly one frame, command 04 with 01.
        assertEquals(Arrays.asList(command("04", "01")), sent(car));
        assertEquals("开锁", text(main, R.id.lock_txt));
        // The state read on connect is uploaded to the trip's snStatus, so the test polls the
        // server until it matches.
        waitFor("the state and place uploaded", () -> "18180A0401".equals(snStatus()));
        JsonObject place = trip().getAsJsonObject("snCoordinate");
        // The uploaded coordinate must equal DEFAULT_MAP_CENTER_LATLNG to within 1e-6 degrees.
        assertEquals(Constants.DEFAULT_MAP_CENTER_LATLNG.latitude, place.get("latitude").getAsDouble(), 1e-6);
        assertEquals(Constants.DEFAULT_MAP_CENTER_LATLNG.longitude, place.get("longitude").getAsDouble(), 1e-6);
    }

    @Test
    public void unlockStartsTheCarAndTheRideAndLockParksIt() {
        BleCar car = new BleCar("SITAM0001", server.carPassword("SITAM0001"));
        RentMainActivity main = connect(rent("D1001"), R.id.lock_layout);
        // timingType is 0 before the first unlock and becomes 1 after it, as checked below.
        assertEquals(0, trip().get("timingType").getAsInt());

        click(main, R.id.lock_layout);
        waitFor("the car started", () -> car.isStarted() && "关锁".equals(text(main, R.id.lock_txt)));
        waitFor("the first control", () -> "18180A0101".equals(snStatus()));
        assertEquals(1, trip().get("timingType").getAsInt());

        click(main, R.id.lock_layout);
        waitFor("the car parked", () -> car.isFortified() && "开锁".equals(text(main, R.id.lock_txt)));
        assertFalse(car.isStarted());
        // The exact order is asserted. The connect frame comes first. Unlock adds 02/00 then
        // 01/01. Lock adds 01/00 then 02/01.
        assertEquals(Arrays.asList(command("04", "01"), command("02", "00"), command("01", "01"),
                command("01", "00"), command("02", "01")), sent(car));
        waitFor("the parked state uploaded", () -> "18180A0201".equals(snStatus()));
    }

    @Test
    public void aShortNotificationFromTheCarKeepsTheLink() {
        BleCar car = new BleCar("SITAM0001", server.carPassword("SITAM0001"));
        RentMainActivity main = connect(rent("D1001"), R.id.lock_layout);
        // A two-byte notification is sent to the app. settle() lets it be handled before the
        // unlock shows the link still works.
        car.send(new byte[] {0x18, 0x18});
        settle();

        click(main, R.id.lock_layout);
        waitFor("the car started", () -> car.isStarted() && "关锁".equals(text(main, R.id.lock_txt)));
        // The same three frames as in the plain unlock test, so the short notification caused no
        // extra or missing command.
        assertEquals(Arrays.asList(command("04", "01"), command("02", "00"), command("01", "01")), sent(car));
    }

    @Test
    public void theFindButtonConnectsThenSendsTheFindCommand() {
        BleCar car = new BleCar("SITAM0001", server.carPassword("SITAM0001"));
        RentMainActivity main = connect(rent("D1001"), R.id.find_vehicle_layout);

        click(main, R.id.find_vehicle_layout);
        // Polls with contains rather than comparing the whole list, since other frames may come
        // before the find command.
        waitFor("the find command", () -> car.received().contains(command("03", "01")));
    }

    @Test
    public void withBluetoothOffTheLockButtonAsksForItAndThenConnects() {
        BleCar car = new BleCar("SITAM0001", server.carPassword("SITAM0001"));
        RentMainActivity main = rent("D1001");
        // Bluetooth is turned off only after the rent, so the rent flow itself ran with it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        click(main, R.id.lock_layout);
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        // While the adapter is off, nothing reaches the car.
        assertTrue(car.received().isEmpty());
        // The adapter is turned on before RESULT_OK is delivered, because the app connects on that
        // result.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null);
        waitFor("the car's state", () -> "车辆连接成功".equals(toast()));
        assertEquals(Arrays.asList(command("04", "01")), sent(car));
    }

    @Test
    public void aFirstStartAfterTheFreeMinutesDoesNotStartTheRideEarly() {
        BleCar car = new BleCar("SITAM0001", server.carPassword("SITAM0001"));
        server.advanceClock(-20); // the rent began 20 minutes ago
        RentMainActivity main = connect(rent("D1001"), R.id.lock_layout);

        click(main, R.id.lock_layout);
        waitFor("the car started", () -> car.isStarted() && "关锁".equals(text(main, R.id.lock_txt)));
        waitFor("the start uploaded", () -> "18180A0101".equals(snStatus()));
        // The start was uploaded, but timingType stays 0 when the rent began 20 minutes before the
        // first start.
        assertEquals(0, trip().get("timingType").getAsInt());
    }

    /** The map screen with the user's rent of the car found by its plate. */
    private RentMainActivity rent(String plate) {
        RentMainActivity main = open();
        type(main, R.id.input_car_numbers, plate);
        ((TextView) main.findViewById(R.id.input_car_numbers)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = (RecyclerView) main.findViewById(R.id.search_list);
        waitFor("the search", () -> found.getChildCount() > 0);
        found.getChildAt(0).performClick();
        // findViewById returns null until the car's card is inflated, so the wait checks for the
        // button itself.
        waitFor("the car's card", () -> main.findViewById(R.id.rent_btn) != null);
        click(main, R.id.rent_btn);
        // The rent is complete once the server has a trip id for the mobile and the lock label has
        // text.
        waitFor("the rent", () -> server.lastTripId(MOBILE) != null && text(main, R.id.lock_txt).length() > 0);
        return main;
    }

    private RentMainActivity connect(RentMainActivity main, int button) {
        click(main, button);
        waitFor("the car's state", () -> "车辆连接成功".equals(toast()));
        return main;
    }

    private RentMainActivity open() {
        screen = Robolectric.buildActivity(RentMainActivity.class).setup();
        settle();
        return screen.get();
    }

    /** Lets time pass on the main looper in steps, while nothing is connecting. */
    private static void pass(long ms) {
        // For 8000 ms this runs 80 steps. Each step advances the looper 100 ms and sleeps 2 ms of
        // real time.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A command as the car hears it: "18180D" + command + the hex of the car's password + on/off. */
    private String command(String cmd, String on) {
        // The password always comes from SITAM0001, whatever car the test made.
        StringBuilder hex = new StringBuilder();
        for (char c : server.carPassword("SITAM0001").toCharArray()) {
            // Each character becomes two uppercase hex digits. For a password "12" this gives
            // "3132", so command("04", "01") is "18180D04" + "3132" + "01" + "00000D0A".
            hex.append(String.format(Locale.US, "%02X", (int) c));
        }
        return "18180D" + cmd + hex + on + "00000D0A";
    }

    /** What the car heard, less the app's keep-alive. */
    private static List<String> sent(BleCar car) {
        List<String> heard = car.received();
        // removeAll drops every "7E7E" entry, wherever it falls in the list.
        heard.removeAll(Collections.singleton("7E7E"));
        return heard;
    }

    private String snStatus() {
        JsonElement state = trip().get("snStatus");
        // Returns null while the trip has no snStatus field, so the waits above keep polling.
        return state == null ? null : state.getAsString();
    }

    /** The rent trip as the server keeps it. */
    private JsonObject trip() {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.baseUri() + "/linkboard/v1/rent/trips/getone").openConnection();
            // setDoOutput makes HttpURLConnection send a POST with the JSON body below.
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                // The trip asked for is the last one the server recorded for this mobile.
                out.write(("{\"rentTripId\":\"" + server.lastTripId(MOBILE) + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data");
            }
        } catch (Exception e) {
            // Any I/O or parse failure becomes an AssertionError, which fails the test without
            // checked exceptions on the callers.
            throw new AssertionError(e);
        }
    }
}
