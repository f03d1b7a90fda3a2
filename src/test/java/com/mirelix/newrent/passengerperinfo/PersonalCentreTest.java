/*
 * Walks the personal centre end to end. After one taxi trip is booked for a new user, it checks
 * the nickname, coupon count and avatar, then taps each row and checks which screen it opens. Rows
 * that start their screen at once are checked in one loop over the parallel rows and screens
 * arrays. The coupon row's start is awaited separately, and the message screen is opened to read
 * its title.
 */
package com.mirelix.newrent.passengerperinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.calltaxi.CouponActivity;
import com.mirelix.newrent.passengerrent.RentMainActivity;
import com.mirelix.newrent.passengerrent.recharge.BalanceActivity;
import com.mirelix.newrent.rest.model.Account;
import com.mirelix.newrent.rest.model.Route;
import com.mirelix.newrent.utils.CallTaxiUtils;

import org.junit.Test;

public class PersonalCentreTest extends AppTestBase {

    @Test
    public void personalCentreShowsTheAccountAndOpensEveryRow() {
        signIn("13900000020", "pw", 0, 0, false);
        // A one-element array lets the callback lambda store the route, since a captured local
        // must be effectively final.
        Route[] taxi = new Route[1];
        CallTaxiUtils.userCallTaxi(39.0866, 117.2039, "起点", 39.0900, 117.2100, "终点", route -> taxi[0] = route);
        waitFor("a taxi trip", () -> taxi[0] != null);
        RentMainActivity main = open(RentMainActivity.class, new Intent());
        click(main, R.id.to_user_info);
        PersonalInfoActivity centre = next(main, PersonalInfoActivity.class);
        waitFor("profile", () -> text(centre, R.id.plate_num_txt).equals("用户0020"));
        // The booked taxi trip is expected to leave this user with exactly one coupon.
        assertEquals("1", text(centre, R.id.coupon_num));
        assertNotNull(((ImageView) centre.findViewById(R.id.car_img)).getDrawable());

        // rows and screens must keep the same length and order: index i pairs a tapped row with
        // the activity it must start.
        int[] rows = {R.id.layout_user_info, R.id.layout_route, R.id.layout_payway, R.id.layout_award, R.id.layout_set};
        Class<?>[] screens = {PassengerInfoActivity.class, MainRentTripActivity.class, BalanceActivity.class,
                PassengerAwardActivity.class, PassengerSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(centre, rows[i]);
            // getNextStartedActivity removes the recorded start, so each loop turn sees only the
            // intent from its own tap.
            Intent started = shadowOf(centre).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The profile row must hand over the current account as a serializable extra named
            // account.
            if (i == 0) {
                assertEquals("用户0020", ((Account) started.getSerializableExtra("account")).getNickName());
            }
        }
        click(centre, R.id.layout_coupon);
        waitFor("coupons", () -> shadowOf(centre).peekNextStartedActivity() != null);
        next(centre, CouponActivity.class);
        click(centre, R.id.layout_message);
        PassengerMessageActivity messages = next(centre, PassengerMessageActivity.class);
        assertEquals("消息中心", text(messages, R.id.toolbar_title));
    }
}
