/*
 * Checks the coupon list reached from the personal centre: how a single coupon row is rendered,
 * that the rules panel toggles open and shut, and that nothing opens after the server is reset.
 * openCoupons taps the coupon row and then waits for a recorded activity start instead of
 * expecting one at once, because the start comes after a reply.
 */
package com.mirelix.newrent.passengerperinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.calltaxi.CouponActivity;

import org.junit.Test;

public class CouponsTest extends AppTestBase {

    private static final String MOBILE = "13800000031";

    private CouponActivity openCoupons() {
        PersonalInfoActivity info = open(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        click(info, R.id.layout_coupon);
        // peekNextStartedActivity leaves the recorded start in place, so next can still consume
        // it.
        waitFor("the coupon screen", () -> shadowOf(info).peekNextStartedActivity() != null);
        return next(info, CouponActivity.class);
    }

    @Test
    public void couponsListedWithAmountAndValidity() {
        signIn(MOBILE, "secret1", 50, 99, true);
        server.addCoupon(MOBILE, 5);
        CouponActivity coupons = openCoupons();
        ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The amount 5 given to addCoupon is shown with a yuan sign and one decimal place.
        assertEquals("¥5.0", ((TextView) row.findViewById(R.id.coupon_money)).getText().toString());
        assertEquals("测试优惠券", ((TextView) row.findViewById(R.id.coupon_inform)).getText().toString());
        String validity = ((TextView) row.findViewById(R.id.coupon_validity)).getText().toString();
        // Only the shape of the validity text is checked, two full date-time stamps joined by a
        // separator, not the dates themselves.
        assertTrue(validity, validity.matches("有效期: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d 至 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Listed from the personal centre only: a tap picks nothing.
        list.performItemClick(row, 0, 0);
        assertFalse(coupons.isFinishing());
    }

    @Test
    public void rulesToggle() {
        signIn(MOBILE, "secret1", 50, 99, true);
        CouponActivity coupons = openCoupons();
        View rules = coupons.findViewById(R.id.pay_detail_msg_view);
        click(coupons, R.id.introduce_layout);
        assertEquals(View.VISIBLE, rules.getVisibility());
        // Idling the main looper runs whatever the toggle posted before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        click(coupons, R.id.introduce_layout);
        assertEquals(View.GONE, rules.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedListOpensNothing() {
        signIn(MOBILE, "secret1", 50, 99, true);
        // The server is reset after sign-in, and the tap below is expected to start no screen.
        server.reset();
        PersonalInfoActivity info = open(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        click(info, R.id.layout_coupon);
        // settle lets the request finish, so a null next start means nothing was started, not just
        // not yet.
        settle();
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
