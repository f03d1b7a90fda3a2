/*
 * Drives identity certification from two entry points: the profile screen, and the dialog raised
 * when renting with insurance. It also calls the ID-number validator directly. Both flows first
 * submit a number the validator rejects and expect the error toast, then submit ID_CARD and expect
 * the server to record the mobile as certified. The Window overloads of text and type exist
 * because the rent dialog's fields live in the dialog's window rather than in an activity.
 */
package com.mirelix.newrent.passengerperinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.carmsgcard.CardPagerAdapter;
import com.mirelix.newrent.passengerrent.RentMainActivity;
import com.mirelix.newrent.rest.model.Car;
import com.mirelix.newrent.utils.IDCardUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CertificationTest extends AppTestBase {

    private static final String MOBILE = "13900000040";
    /**
     * Ends in an upper-case X check character; the validator test below shows the lower-case form
     * is accepted as well.
     */
    private static final String ID_CARD = "11010519491231002X";

    @Test
    public void certifyFromTheProfile() {
        signIn(MOBILE, "pw", 0, 0, false);
        PassengerInfoActivity profile = open(PassengerInfoActivity.class, new Intent());
        click(profile, R.id.layout_IDCard);
        CertificationActivity form = next(profile, CertificationActivity.class);
        // Waiting until the phone field shows the signed-in mobile means the form has loaded the
        // account before the toast is read.
        waitFor("mobile of an uncertified user", () -> text(form, R.id.phone_edit).equals(MOBILE));
        assertEquals("未实名认证!", toast());

        type(form, R.id.name_edit, "张三");
        // Differs from ID_CARD only in its last character, so only the check-character rule
        // rejects it and the form stays open.
        type(form, R.id.card_edit, "110105194912310021");
        click(form, R.id.save_txt);
        assertEquals("身份证号不合法!", toast());
        type(form, R.id.card_edit, ID_CARD);
        click(form, R.id.save_txt);
        // The form finishes itself once the save succeeds, so isFinishing is the sign that the
        // certification went through.
        waitFor("certified", form::isFinishing);
        assertEquals("实名认证成功!", toast());
        assertTrue(server.certified(MOBILE));

        // A new screen must read the stored name and number back for this account, not take them
        // from the finished form.
        CertificationActivity again = open(CertificationActivity.class, new Intent());
        waitFor("stored certification", () -> text(again, R.id.card_edit).equals(ID_CARD));
        assertEquals("张三", text(again, R.id.name_edit));
    }

    /** Renting with insurance asks an uncertified user to certify (answer 60), then rents. */
    @Test
    public void certifyFromTheRentDialog() {
        signIn(MOBILE, "pw", 50, 99, false);
        RentMainActivity main = open(RentMainActivity.class, new Intent());
        AMap map = ((MapView) main.findViewById(R.id.map)).getMap();
        // Markers appear asynchronously; only markers whose attached object is a Car count, so any
        // other map markers are ignored.
        waitFor("cars", () -> map.getMapScreenMarkers().stream().anyMatch(m -> m.getObject() instanceof Car));
        // Takes the first car with state 0 and a non-zero type; get() fails the test if no such
        // car is on screen.
        Marker car = map.getMapScreenMarkers().stream().filter(m -> m.getObject() instanceof Car
                && ((Car) m.getObject()).state == 0 && ((Car) m.getObject()).type != 0).findFirst().get();
        map.performMarkerClick(car);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // The card view for the current page may not exist yet, so the adapter is polled until it
        // returns one.
        waitFor("card", () -> ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(pager.getCurrentItem()) != null);
        View card = ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(pager.getCurrentItem());
        assertTrue(card.findViewById(R.id.check_img).isSelected()); // with insurance
        card.findViewById(R.id.rent_btn).performClick();
        waitFor("certification asked", () -> "购买保险前请先实名认证!".equals(toast()));

        // The certification form is the most recently shown dialog; its fields are reached through
        // its Window.
        Dialog notice = ShadowDialog.getLatestDialog();
        Window dialog = notice.getWindow();
        assertEquals(MOBILE, text(dialog, R.id.phone_edit));
        type(dialog, R.id.name_edit, "张三");
        type(dialog, R.id.card_edit, "110105194912310021");
        dialog.findViewById(R.id.ensure).performClick();
        assertEquals("身份证号不合法!", toast());
        type(dialog, R.id.card_edit, ID_CARD);
        dialog.findViewById(R.id.ensure).performClick();
        // A trip id recorded for the mobile shows that the rent completed right after
        // certification, with no second tap on rent.
        waitFor("rented", () -> server.lastTripId(MOBILE) != null);
        assertTrue(server.certified(MOBILE));
        assertFalse(notice.isShowing());
    }

    /** The 18-digit check the rent dialog applies: form, birth date, province and check character. */
    @Test
    public void idNumberRules() {
        assertTrue(IDCardUtils.is18ByteIdCardComplex(ID_CARD));
        // The same number with a lower-case x must pass too.
        assertTrue(IDCardUtils.is18ByteIdCardComplex("11010519491231002x"));
        assertTrue(IDCardUtils.is18ByteIdCardComplex("120101199001011239"));
        // Differs from the accepted number above only in the last character, so the check
        // character alone fails it.
        assertFalse(IDCardUtils.is18ByteIdCardComplex("120101199001011238"));
        // Seventeen characters, one short of the required length.
        assertFalse(IDCardUtils.is18ByteIdCardComplex("12010119900101123"));
        // The month digits of the birth date read 13.
        assertFalse(IDCardUtils.is18ByteIdCardComplex("120101199013011236"));
        assertFalse(IDCardUtils.is18ByteIdCardComplex("12010118900101123X"));
        // Only the leading two digits differ from an accepted number, which fails the province
        // rule.
        assertFalse(IDCardUtils.is18ByteIdCardComplex("990101199001011230"));
    }

    private static String text(Window window, int id) {
        return ((android.widget.TextView) window.findViewById(id)).getText().toString();
    }

    private static void type(Window window, int id, String value) {
        ((android.widget.TextView) window.findViewById(id)).setText(value);
    }
}
