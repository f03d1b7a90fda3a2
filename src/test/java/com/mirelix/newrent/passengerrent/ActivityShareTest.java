/*
 * Tests that the map's activity banner opens the running activity and that sharing it grants its
 * coupon. The test waits until the banner image is visible, which happens once the running
 * activities have loaded. It then opens the pager and clicks its only page. It checks the web page
 * address, clicks share and waits for the coupon toast. It reads the user's coupons straight from
 * the server to check the one granted.
 */
package com.mirelix.newrent.passengerrent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerperinfo.TripsTest;

import org.junit.Test;

public class ActivityShareTest extends AppTestBase {

    private static final String MOBILE = "13800000051";
    private static final String GOT_COUPON = "您获得了一张出行优惠券,快去看看吧!";

    private static JsonArray coupons(long userId) {
        // Posts the user id as a string with type 2 and returns the data array of the answer.
        return TripsTest.post("/linkboard/v1/coupons/search/coupons", "{\"user_id\":\"" + userId + "\",\"type\":2}").getAsJsonArray("data");
    }

    @Test
    public void bannerOpensTheActivityAndItsShareGrantsItsCoupon() {
        long id = signIn(MOBILE, "secret1", 50, 99, true);
        RentMainActivity main = open(RentMainActivity.class, new Intent(app, RentMainActivity.class));
        waitFor("the running activities", () -> main.findViewById(R.id.show_active_img).getVisibility() == View.VISIBLE);
        click(main, R.id.show_active_img);
        shadowOf(Looper.getMainLooper()).idle();
        // The ViewPager is the first child of the active_viewpager container. Its single page is
        // the one clicked below.
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.active_viewpager)).getChildAt(0);
        assertEquals(1, ((ViewPager) pages).getAdapter().getCount());
        pages.getChildAt(0).performClick();

        ActiveWebActivity web = next(main, ActiveWebActivity.class);
        // The page is loaded from the server's base address plus the activity's path for AC1.
        assertEquals(server.baseUri() + "/pages/active/AC1",
                shadowOf((WebView) web.findViewById(R.id.active_web_view)).getLastLoadedUrl());
        web.findViewById(R.id.active_share).performClick();
        waitFor("the activity coupon", () -> GOT_COUPON.equals(toast()));
        // Coupon 0 is checked as the share's coupon, since this test grants only that one to the
        // user.
        JsonObject coupon = coupons(id).get(0).getAsJsonObject();
        assertEquals("新用户骑行优惠", coupon.get("inform").getAsString());
        assertEquals(5.0, coupon.get("money").getAsDouble(), 0);
    }
}
