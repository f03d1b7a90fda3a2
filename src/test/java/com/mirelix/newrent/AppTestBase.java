package com.mirelix.newrent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.mirelix.newrent.rest.model.Account;
import com.mirelix.newrent.server.RentServer;
import com.mirelix.newrent.support.Constants;
import com.mirelix.newrent.support.GlobalContext;
import com.mirelix.newrent.utils.BleUtils;
import com.mirelix.newrent.utils.ButtonUtils;
import com.mirelix.newrent.utils.LocalStorage;
import com.mirelix.newrent.utils.PersistUtils;
import com.mirelix.newrent.utils.SessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What every job test shares: the backend stand-in (reset before each test, Constants.BASE_URI
 * and ID_CARD_URI pointed at it, BASE_URI before RestClient is touched), granted permissions, a
 * device location at the fleet's centre, and waiting for answers that come back on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected RentServer server;
    protected Application app;

    @Before
    public void startBackend() {
        server = RentServer.shared();
        server.reset();
        Constants.BASE_URI = server.baseUri();
        Constants.ID_CARD_URI = server.idCardUri();
        app = RuntimeEnvironment.getApplication();
        // The app keeps its store and Bluetooth clients in statics, which outlive the test's application.
        ((SharedPreferences) ReflectionHelpers.getStaticField(LocalStorage.class, "localStorage")).edit().clear().commit();
        GlobalContext.getLocalStorage().edit().clear().commit();
        ReflectionHelpers.setStaticField(GlobalContext.class, "rxBleClient", null);
        ReflectionHelpers.setStaticField(BleUtils.class, "bleManager", null);
        // A tap within a second of the last test's tap on the same button is no double click.
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastButtonId", -1);
        // ButterKnife drops clicks until its re-arm runs on a looper; a test may end before it does.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        setLocation(Constants.DEFAULT_MAP_CENTER_LATLNG.latitude, Constants.DEFAULT_MAP_CENTER_LATLNG.longitude);
    }

    /**
     * Waits for the requests still on their way (Retrofit names a busy thread after its path), so
     * that their answers reach this test's looper, which is reset after it, and not the next test's
     * set-up, which has no application yet.
     */
    @After
    public void awaitPendingAnswers() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().startsWith("Retrofit-") && !t.getName().equals("Retrofit-Idle"))) {
            Thread.sleep(5);
        }
        Thread.sleep(20);
    }

    /**
     * A user the server knows, signed in on this device the way the login screen leaves it (the
     * login job itself is tested through its screen).
     */
    protected long signIn(String mobile, String password, double balance, double deposit, boolean certified) {
        long id = server.addUser(mobile, password, balance, deposit, certified);
        PersistUtils.saveCurrentUser(new Gson().fromJson(
                "{\"accountId\":" + id + ",\"mobile\":\"" + mobile + "\",\"nickName\":\"" + mobile + "\"}", Account.class));
        LocalStorage.setAccountId(id);
        SessionUtils.login();
        return id;
    }

    protected void setLocation(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Runs the main looper until the condition holds; requests go to the server on real threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /** Lets pending answers arrive for a moment, for checks that nothing happened. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor("settle", () -> System.currentTimeMillis() > end);
    }

    /** Opens the screen that {@code from} started, with its Intent, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the latest toast; the app's CommonToast shows it in its own view. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(R.id.toast_txt);
            return text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All visible texts under a view, one string, for checks of what a screen shows. */
    protected static String shown(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(shown(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
