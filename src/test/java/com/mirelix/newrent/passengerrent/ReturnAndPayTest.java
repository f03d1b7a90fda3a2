/*
 * Takes a rented ride through return, payment, evaluation and sharing, on the main screen and the
 * screens it starts. Most tests call rentAndReturnAtP1, which places the phone at park P1,
 * backdates the rent on the server clock and rents SITAM0001. It then stores the trip id in the
 * trip field, confirms the return and hands back the payment screen that the main screen started.
 * Checks combine the server's trip state and balance with the text the screens show.
 */
package com.mirelix.newrent.passengerrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mirelix.newrent.R;
import com.mirelix.newrent.calltaxi.CouponActivity;
import com.mirelix.newrent.rest.model.Car;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Jobs 8-10: returning the car, paying the trip, evaluating and sharing it. */
public class ReturnAndPayTest extends MainScreenTestBase {

    /**
     * Set by rentAndReturnAtP1; tests that rent another way read the id from the server instead.
     */
    private String trip;

    @Test
    public void returnInsideAParkEndsTheRideAndOpensPayment() {
        signIn(MOBILE, "secret1", 50, 99, true);
        // A zero-minute rent returned at P1 is accepted, so the trip moves to state 4 and its id
        // is passed to payment.
        RentPayMoneyActivity pay = rentAndReturnAtP1(0);
        assertEquals(4, server.tripState(trip));
        assertEquals(trip, pay.getIntent().getStringExtra("tripId"));
        // After a restart the unpaid trip leads straight back to payment.
        controller.pause().stop().destroy();
        openMain();
        // The payment screen must be started by the main screen itself on opening, without the
        // user acting.
        RentPayMoneyActivity again = started(main, RentPayMoneyActivity.class);
        waitFor("trip", () -> text(again, R.id.total_time_txt).length() > 0);
        assertEquals(trip, again.getIntent().getStringExtra("tripId"));
    }

    @Test
    public void returnOutsideAParkSuggestsTheParks() {
        signIn(MOBILE, "secret1", 50, 99, true);
        // SITAM0003 is rented without moving the phone to a park, so the return is not accepted
        // and the trip stays at state 1.
        rent("SITAM0003");
        askReturn();
        waitFor("suggestion", () -> shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.cancel) != null);
        assertEquals(1, server.tripState(server.lastTripId(MOBILE)));
        // The popup's cancel button leads to the parks screen for the same car, passed as the
        // SelectCar extra.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.cancel).performClick();
        VehicleParksActivity parks = next(main, VehicleParksActivity.class);
        assertEquals("SITAM0003", ((Car) parks.getIntent().getSerializableExtra("SelectCar")).controllerId);
    }

    @Test
    public void aCouponLowersWhatTheBalancePays() {
        signIn(MOBILE, "secret1", 50, 99, true);
        // A coupon worth 3 is added before the rent, so the payment screen counts one usable
        // coupon.
        server.addCoupon(MOBILE, 3);
        // Rented 50 minutes back, the ride shows as 51 minutes. At 5.0 per 30 minutes that is two
        // started units, or 10.0; the coupon brings it to 7.0, so the balance of 50 ends at 43.
        RentPayMoneyActivity pay = rentAndReturnAtP1(50);
        waitFor("trip and coupons", () -> text(pay, R.id.coupon_select_txt).equals("1张可用")
                && text(pay, R.id.total_money_txt).length() > 0);
        assertEquals("¥10.0", text(pay, R.id.total_money_txt));
        assertEquals("51分钟", text(pay, R.id.total_time_txt));
        assertEquals("10.0元", text(pay, R.id.real_pay_money_txt));
        assertEquals("30分钟5.0元", text(pay, R.id.unit_price));

        click(pay, R.id.to_coupon_layout);
        CouponActivity coupons = next(pay, CouponActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        // Clicking the first coupon row sets the coupon screen's result, which receiveResult then
        // hands back to the payment screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(pay).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("¥7.0", text(pay, R.id.total_money_txt));

        click(pay, R.id.confirm_pay_btn);
        RentPayResultActivity result = started(pay, RentPayResultActivity.class);
        // State 5 marks the paid trip.
        assertEquals(5, server.tripState(trip));
        assertEquals(43.0, server.balance(MOBILE), 0.001);
        assertEquals("¥7.0", text(result, R.id.total_money_txt));
    }

    @Test
    public void evaluateShareAndBackToTheMap() {
        signIn(MOBILE, "secret1", 50, 99, true);
        RentPayMoneyActivity pay = rentAndReturnAtP1(0);
        waitFor("trip", () -> text(pay, R.id.total_money_txt).length() > 0);
        click(pay, R.id.confirm_pay_btn);
        RentPayResultActivity result = started(pay, RentPayResultActivity.class);

        // Clearing earlier toasts means the share toast awaited next must come from this click.
        ShadowToast.reset();
        click(result, R.id.share_btn);
        waitFor("share coupon", () -> "您获得了一张出行优惠券,快去看看吧!".equals(toast()));
        ((ViewGroup) result.findViewById(R.id.rating_state)).getChildAt(3).performClick();
        // The fourth star (child index 3) selects its matching label and is saved as grade 4.
        assertEquals("较满意，但仍可改善", text(result, R.id.evlauate_msg));
        type(result, R.id.evlauate_text, "车很干净");
        click(result, R.id.confirm_btn);
        // The server's stored trip object is read by reflection, and the wait polls its comment
        // field until the evaluation arrives.
        Object saved = ((Map<?, ?>) ReflectionHelpers.getField(server, "trips")).get(trip);
        waitFor("evaluation", () -> "车很干净".equals(ReflectionHelpers.getField(saved, "comment")));
        assertEquals(4, (int) ReflectionHelpers.getField(saved, "grade"));

        // Back on the map, the ride panel is hidden, the search bar returns and all five cars are
        // shown again.
        assertEquals(View.GONE, main.findViewById(R.id.manager_info_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_layout).getVisibility());
        waitFor("near cars again", () -> onMap(Car.class).size() == 5);
    }

    @Test
    public void returnBeforeAnyFixWaitsForOne() {
        signIn(MOBILE, "secret1", 50, 99, true);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The last known GPS fix is cleared and the main screen reopened, so it starts without a
        // location.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // The plate search finds the car without a fix.
        openMain();
        rentBySearch("D1001");
        askReturn();
        // The return is refused at once: a toast, no dialog left open, and the trip still running.
        assertEquals("正在定位,请稍后再还车!", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, server.tripState(server.lastTripId(MOBILE)));
    }

    /** A rent begun minutesAgo minutes ago (by the server's clock), returned with the phone at park P1. */
    private RentPayMoneyActivity rentAndReturnAtP1(int minutesAgo) {
        // These are park P1's coordinates; VehicleParksTest expects the camera at the same
        // latitude for the first park.
        setLocation(39.0880, 117.2050);
        server.advanceClock(-minutesAgo);
        rent("SITAM0001");
        // Putting the clock forward again after the rent makes the ride minutesAgo minutes old
        // when it is returned.
        server.advanceClock(minutesAgo);
        trip = server.lastTripId(MOBILE);
        askReturn();
        return started(main, RentPayMoneyActivity.class);
    }

    /**
     * Presses return and confirms in the popup; where the phone is decides whether payment or a
     * park suggestion follows.
     */
    private void askReturn() {
        click(main, R.id.return_car_btn);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.return_ensure).performClick();
    }
}
