/*
 * Pays for a taxi trip through PayActivity's pay button, with the Alipay PayTask stub switched to
 * paid or left unpaid. It then reads the trip back from the server to check the state that payment
 * leaves. The static paid switch outlives a test, so the @After reset returns it to unpaid for the
 * tests that follow.
 */
package com.mirelix.newrent.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerperinfo.TripsTest;
import com.mirelix.newrent.passengerperinfo.UnstartedScreensTest;

import org.junit.After;
import org.junit.Test;

public class PayTest extends AppTestBase {

    @After
    public void unpaid() {
        PayTask.setPaidForTests(false);
    }

    private String payTaxiTrip() {
        String trip = UnstartedScreensTest.taxiTrip(signIn("13800000091", "secret1", 50, 99, true));
        PayActivity pay = open(PayActivity.class, new Intent(app, PayActivity.class).putExtra("tripId", trip));
        click(pay, R.id.btn_pay);
        // Runs the work the click posted on the main looper before the trip id is returned; the
        // result toast can still come later, which is why each test waits for it.
        shadowOf(Looper.getMainLooper()).idle();
        return trip;
    }

    private static int state(String trip) {
        // Posts the trip id to getone and returns data.state from the reply, e.g. 6 after a paid
        // trip and 0 after a refused one.
        return TripsTest.post("/linkboard/v1/trips/getone", "{\"trip_id\":\"" + trip + "\"}").getAsJsonObject("data").get("state").getAsInt();
    }

    @Test
    public void paidByAlipayTheTaxiTripIsPaid() {
        PayTask.setPaidForTests(true);
        String trip = payTaxiTrip();
        waitFor("the payment", () -> "支付成功!".equals(toast()));
        assertEquals(6, state(trip));
    }

    @Test
    public void unpaidAlipayLeavesTheTripUnpaid() {
        String trip = payTaxiTrip();
        waitFor("the refused payment", () -> "支付失败!".equals(toast()));
        assertEquals(0, state(trip));
    }
}
