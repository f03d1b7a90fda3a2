package com.mirelix.newrent.passengerrent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerrent.recharge.BalanceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: the wallet banner and the call to the car's admin (the activity banner: ActivityShareTest). */
public class MainExtrasTest extends MainScreenTestBase {

    @Test
    public void missingDepositBannerComesFirstAndOpensTheWallet() {
        signIn(MOBILE, "secret1", 0, 0, true);
        openMain();
        waitFor("banner", () -> main.findViewById(R.id.balance_deposit_notice_layout).getVisibility() == View.VISIBLE);
        assertEquals("您还未交纳押金，点我快速交纳", text(main, R.id.balance_deposit_notice_txt));
        click(main, R.id.balance_deposit_notice_layout);
        next(main, BalanceActivity.class);
    }

    @Test
    public void callingTheAdminNeedsThePhonePermission() {
        signIn(MOBILE, "secret1", 50, 99, true);
        View card = cardOf("SITAM0001");
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.unrent_call).performClick();
        assertEquals("请到设置页面开启拨打电话权限", toast());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.unrent_call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13820000000", call.getDataString());
    }
}
