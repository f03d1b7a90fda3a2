/*
 * Drives the main map screen through renting and riding. Each test signs in a user with a balance
 * and a deposit and rents a car through the base class helpers. It then checks the server's trip
 * record, the screen's views and the saved preferences. Server-side state is moved by shifting the
 * server clock or by editing stored records through serverRecord. The main looper is advanced with
 * idle so that delayed posts run, such as the lock command's wait and the trip re-read. A restart
 * is simulated by destroying the activity controller and reopening the main screen.
 */
package com.mirelix.newrent.passengerrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mirelix.newrent.BlueTooth.BaseValue;
import com.mirelix.newrent.BlueTooth.SpUtils;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerperinfo.PolicyActivity;
import com.mirelix.newrent.passengerrent.recharge.BalanceActivity;
import com.mirelix.newrent.utils.BaseUtils;
import com.mirelix.newrent.utils.RxBleUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/** Jobs 5-7: renting from a card, remote open/close by server message, the ride's timer and cost. */
public class RentTest extends MainScreenTestBase {

    @Test
    public void rentFromTheCardSwitchesToRiding() {
        // signIn takes the balance before the deposit, as DepositTest's helper shows, so 50 of
        // balance and a deposit of 99 let this rent through.
        signIn(MOBILE, "secret1", 50, 99, true);
        // Moving the server clock back five minutes before renting stamps the trip's start five
        // minutes in the past; this test does not move the clock forward again.
        server.advanceClock(-5);
        rent("SITAM0002");
        String trip = server.lastTripId(MOBILE);
        // State 1 is the running ride; ReturnAndPayTest expects 4 after a return and 5 after
        // payment.
        assertEquals(1, server.tripState(trip));
        assertEquals("津A·D1002", text(main, R.id.plate_num_txt));
        assertEquals(View.VISIBLE, main.findViewById(R.id.count_down_layout).getVisibility());
        // Five of the fifteen free minutes are gone.
        assertTrue(text(main, R.id.count_down_txt), text(main, R.id.count_down_txt).matches("09:5\\d|10:00"));
        // The car's password is expected hex-encoded by BaseUtils.str2HexStr, and that same string
        // must reach both the stored BtPass and the message RxBleUtils will send.
        String pass = BaseUtils.str2HexStr(server.carPassword("SITAM0002"));
        assertEquals(trip, SpUtils.getString("TripId", null));
        assertEquals("SITAM0002", SpUtils.getString("NOWVehicle", null));
        assertEquals(pass, SpUtils.getString("BtPass", null));
        assertEquals("SITAM0002", BaseValue.nowName);
        assertEquals(pass, RxBleUtils.getSendMSg().getPass());
    }

    @Test
    public void noDepositOrNoBalanceOpensTheWallet() {
        signIn(MOBILE, "secret1", 50, 0, true);
        // With balance 50 and deposit 0, the rent is refused for the deposit, and the wallet
        // screen must be the next activity started.
        cardOf("SITAM0001").findViewById(R.id.rent_btn).performClick();
        waitFor("refused", () -> toast() != null);
        assertEquals("您的押金不足,请您冲押金后再租车!", toast());
        next(main, BalanceActivity.class);

        // A second user with deposit 99 but balance 0 fails the balance check instead. This wait
        // compares the toast text itself because the first toast is still the latest one, so a
        // non-null check would pass at once.
        signIn("13800000002", "secret2", 0, 99, true);
        cardOf("SITAM0001").findViewById(R.id.rent_btn).performClick();
        waitFor("refused", () -> "您的余额不足,请您冲值后再租车!".equals(toast()));
        next(main, BalanceActivity.class);
    }

    @Test
    public void withoutBluetoothTheServerOpensAndClosesTheCar() {
        signIn(MOBILE, "secret1", 50, 99, true);
        rent("SITAM0001");
        // Before the car is opened, the policy button only shows a toast; after the ride starts,
        // the same button opens PolicyActivity.
        click(main, R.id.check_policy);
        assertEquals("车辆开启后，保单立即生效!", toast());
        click(main, R.id.lock_layout);
        // The lock press is answered only after a delay, which nine seconds of looper time cover;
        // the popup asking to confirm the open then shows.
        idle(9);
        assertEquals("开机", toast());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.long_return_ensure).performClick();
        // The command is confirmed by the VehicleState preference reaching the open code and by
        // the server recording a commanded state of 1; the close path below expects state 0 and a
        // different code.
        waitFor("open sent", () -> "18180A0403".equals(SpUtils.getString("VehicleState", null)));
        assertEquals(Integer.valueOf(1), server.commandedState("SITAM0001"));
        // Five more seconds let the lock label switch to the close action.
        idle(5);
        assertEquals("关锁", text(main, R.id.lock_txt));
        // Ten seconds later the trip is read again: the server started the ride, so the minute timer shows.
        idle(10);
        waitFor("trip re-read", () -> main.findViewById(R.id.time_layout).getVisibility() == View.VISIBLE);
        idle(1);
        assertEquals("00:01", text(main, R.id.time_hour_txt) + ":" + text(main, R.id.time_minute_txt));
        // The insured ride has started: its policy opens, and the car, still on, is not taken back.
        click(main, R.id.check_policy);
        next(main, PolicyActivity.class);
        click(main, R.id.return_car_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        idle(1);

        click(main, R.id.lock_layout);
        idle(9);
        assertEquals("关机", toast());
        waitFor("close sent", () -> "18180A0401".equals(SpUtils.getString("VehicleState", null)));
        assertEquals(Integer.valueOf(0), server.commandedState("SITAM0001"));
        idle(5);
        assertEquals("开锁", text(main, R.id.lock_txt));
    }

    @Test
    public void onlyServerControlledCarsAreOpenedByMessage() {
        signIn(MOBILE, "secret1", 50, 99, true);
        // After the same nine-second wait only the refusal toast shows, and commandedState stays
        // null, so no command reached the server for this car.
        rent("SITAB0004");
        click(main, R.id.lock_layout);
        idle(9);
        assertEquals("车辆不允许远程控制", toast());
        assertNull(server.commandedState("SITAB0004"));
    }

    @Test
    public void restartRestoresTheRideWithItsTimeAndCost() {
        signIn(MOBILE, "secret1", 50, 99, true);
        View card = cardOf("SITAM0003");
        // Switching the card's rent mode through its popup picks the hourly rate, which the
        // expected cost of 16.0 below depends on.
        card.findViewById(R.id.rent_way_layout).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rent_hour_tx).performClick();
        // The clock goes back 80 minutes for the rent and forward 80 after it, so the restored
        // ride is 80 minutes old: 80 minus the free 15 leaves the 65 billed minutes.
        server.advanceClock(-80);
        card.findViewById(R.id.rent_btn).performClick();
        waitFor("riding", () -> main.findViewById(R.id.manager_info_layout).getVisibility() == View.VISIBLE);
        server.advanceClock(80);

        // The controller is destroyed and the main screen reopened, so the ride shown afterwards
        // must be rebuilt on opening.
        controller.pause().stop().destroy();
        openMain();
        // 65 minutes billed after the free 15 show as 01:06; two started hours at 8 yuan cost 16.
        waitFor("restored", () -> "16.0".equals(text(main, R.id.charging_txt)));
        assertEquals("01:06", text(main, R.id.time_hour_txt) + ":" + text(main, R.id.time_minute_txt));
        assertEquals("津A·D1003", text(main, R.id.plate_num_txt));
        // Past the free quarter hour, the countdown no longer shows.
        assertEquals(View.GONE, main.findViewById(R.id.count_down_layout).getVisibility());
    }

    @Test
    public void aCardUnderMaintenanceSendsNoRent() {
        signIn(MOBILE, "secret1", 50, 99, true);
        // serverRecord returns the stored car object itself, so setting its canRent to 1 changes
        // what the server answers. It is set before cardOf so that the card shows the maintenance
        // label.
        ReflectionHelpers.setField(serverRecord("cars", "SITAM0002"), "canRent", 1);
        View card = cardOf("SITAM0002");
        assertEquals("维护中", ((TextView) card.findViewById(R.id.can_use_txt)).getText().toString());
        card.findViewById(R.id.rent_btn).performClick();
        // settle is used instead of waitFor because success here means nothing happens: afterwards
        // the user has no trip id.
        settle();
        assertEquals("车辆不可租", toast());
        assertNull(server.lastTripId(MOBILE));
    }

    @Test
    public void aCarWithoutParksIsPickedAndRidden() {
        signIn(MOBILE, "secret1", 50, 99, true);
        // The car's park list is cleared, and openMain reloads the screen so the change is seen.
        ReflectionHelpers.setField(serverRecord("cars", "SITAM0002"), "parkList", null);
        openMain();
        // The near cars' answer would replace the picked car's card.
        waitFor("near cars", () -> markerOf("SITAM0002") != null);
        // Renting through the plate search must still show the car's plate, with the notice about
        // parks hidden.
        rentBySearch("D1002");
        assertEquals("津A·D1002", text(main, R.id.plate_num_txt));
        assertEquals(View.GONE, main.findViewById(R.id.unrent_park_notice_layout).getVisibility());
    }

    @Test
    public void leavingTheMapDuringARideStopsItsTimers() {
        signIn(MOBILE, "secret1", 50, 99, true);
        rent("SITAM0001");
        // The test has no assertion; it passes if the pending timers that fire after destroy throw
        // nothing.
        controller.pause().stop().destroy();
        // The first trip re-read was due ten minutes after the rent; its answer would redraw the closed map.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        settle();
    }

    @Test
    public void aRefusedServerCommandEndsTheWait() {
        signIn(MOBILE, "secret1", 50, 99, true);
        rent("SITAM0001");
        // The server no longer holds the ride as running, so it refuses the command.
        ReflectionHelpers.setField(serverRecord("trips", server.lastTripId(MOBILE)), "state", 4);
        click(main, R.id.lock_layout);
        idle(9);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.long_return_ensure).performClick();
        waitFor("refused", () -> "车辆信息有误".equals(toast()));
        // The refusal must also dismiss the waiting dialog and leave no command stored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(server.commandedState("SITAM0001"));
    }

    /**
     * Reads a private map of the server object by reflection and returns the entry itself rather
     * than a copy, so field changes the tests make on it are seen by later requests.
     */
    private Object serverRecord(String table, String key) {
        return ((Map<?, ?>) ReflectionHelpers.getField(server, table)).get(key);
    }

    /**
     * Advances the main looper's clock by whole seconds and runs every post that falls due within
     * them; the tests use it for the waits the screen schedules itself.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
