/*
 * Exercises the invitation reward screen opened from the personal centre. With two recommended
 * friends, it checks the masked phone numbers, the summary texts, and that sharing grants one
 * coupon. With no friends, it checks that the title and the share area are hidden. coupons()
 * counts a user's coupons by posting a search straight to the server through TripsTest.post,
 * without going through the app.
 */
package com.mirelix.newrent.passengerperinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;

import org.junit.Test;

import java.util.Map;

public class InviteTest extends AppTestBase {

    private static final String MOBILE = "13800000041";
    private static final String GOT_COUPON = "您获得了一张出行优惠券,快去看看吧!";

    private PassengerAwardActivity openInvitations() {
        PersonalInfoActivity info = open(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        click(info, R.id.layout_award);
        // Runs the click's queued main-thread work before next looks for the started screen.
        shadowOf(Looper.getMainLooper()).idle();
        return next(info, PassengerAwardActivity.class);
    }

    private static int coupons(long userId) {
        // Counts every entry in the data array of the search reply for coupon type 2.
        JsonArray all = TripsTest.post("/linkboard/v1/coupons/search/coupons", "{\"user_id\":\"" + userId + "\",\"type\":2}").getAsJsonArray("data");
        return all.size();
    }

    @Test
    public void invitedFriendsAwardAndShareCoupon() {
        long id = signIn(MOBILE, "secret1", 50, 99, true);
        server.addRecommendation(MOBILE, "13912345678");
        server.addRecommendation(MOBILE, "13987654321");
        PassengerAwardActivity award = openInvitations();
        ListAdapter rows = ((ListView) award.findViewById(R.id.award_list)).getAdapter();
        waitFor("the invited friends", () -> rows.getCount() == 2);
        // Phone numbers come back masked: the first three and last four digits are kept and the
        // middle four become asterisks.
        assertEquals("139****5678", ((Map<?, ?>) rows.getItem(0)).get("phone_num"));
        assertEquals("139****4321", ((Map<?, ?>) rows.getItem(1)).get("phone_num"));
        assertEquals("已邀请2位好友", text(award, R.id.friend_share_num));
        // Two invited friends give 10 in total, the same 10 shown in the money field below.
        assertEquals("共获得10元奖励", text(award, R.id.friend_share_money));
        assertEquals("10", text(award, R.id.money));

        click(award, R.id.to_share);
        waitFor("the share coupon", () -> GOT_COUPON.equals(toast()));
        assertEquals(1, coupons(id));
    }

    @Test
    public void noFriendsHidesTheSummaryAndShare() {
        signIn(MOBILE, "secret1", 50, 99, true);
        PassengerAwardActivity award = openInvitations();
        // The title being hidden marks that the empty reply has been handled.
        waitFor("the empty answer", () -> award.findViewById(R.id.title).getVisibility() == View.GONE);
        assertEquals(View.GONE, award.findViewById(R.id.to_share_layout).getVisibility());
    }
}
