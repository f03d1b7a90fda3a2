/*
 * Checks the policy button on the main screen during a ride. riding() orders a trip on car
 * SITAM0001 with the given insurance flag and posts a device message with state 1. It then opens
 * the main screen, waits until it holds the ride, and taps the policy button. With insurance the
 * policy screen shows the policy details and the balance check follows; without insurance a toast
 * appears and no screen starts.
 */
package com.mirelix.newrent.passengerperinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerrent.RentMainActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class PolicyTest extends AppTestBase {

    private static final String MOBILE = "13800000061";

    /** The main screen during a ride ordered with or without insurance, after the car was opened. */
    private RentMainActivity riding(int insurance) {
        long id = signIn(MOBILE, "secret1", 50, 99, true);
        TripsTest.post("/linkboard/v1/rent/trips/order", "{\"userId\":\"" + id
                + "\",\"controllerId\":\"SITAM0001\",\"rentMoneyType\":1,\"insuranceType\":" + insurance + "}");
        TripsTest.post("/linkboard/v1/rent/sns/device/downMessage", "{\"userId\":\"" + id + "\",\"controllerId\":\"SITAM0001\",\"state\":1}");
        RentMainActivity main = open(RentMainActivity.class, new Intent(app, RentMainActivity.class));
        // rentTrip is a private field read by reflection; non-null means the screen has loaded the
        // ongoing trip.
        waitFor("the ride", () -> ReflectionHelpers.getField(main, "rentTrip") != null);
        click(main, R.id.check_policy);
        // Runs the tap's posted work so the policy screen start, or the toast, exists before the
        // caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void insuredRideShowsItsPolicy() {
        PolicyActivity policy = next(riding(1), PolicyActivity.class);
        waitFor("the policy", () -> !text(policy, R.id.policy_order_num).isEmpty());
        assertEquals("骑骑无忧(次险)", text(policy, R.id.policy_name));
        assertEquals("无", text(policy, R.id.policy_order_num_01));
        assertEquals("测试用户", text(policy, R.id.policy_holder_name));
        assertEquals("测试用户", text(policy, R.id.policy_share_name));
        // The order money shows as 2.0 with a yuan suffix, and the balance is then expected at
        // exactly 48.
        assertEquals("2.0元", text(policy, R.id.order_money));
        assertEquals(48, server.balance(MOBILE), 0);
    }

    @Test
    public void uninsuredRideHasNoPolicy() {
        RentMainActivity main = riding(0);
        // Without insurance the tap only raises this toast, which the next line pairs with no
        // started screen.
        assertEquals("暂不支持骑行中购买保险!", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
