/*
 * Tests three extras of the main map through MainScreenTestBase. The first is the deposit banner
 * for a user whose sign-in gives zero amounts. The second is the admin call, which a denied phone
 * permission refuses with a toast and a granted one allows through a confirm dialog. The third is
 * the start-up version check, driven by server.setVersion. dialogs() gathers the text of every
 * dialog shown since the last ShadowDialog reset. The version test resets between phases so each
 * phase sees only its own dialogs.
 */
package com.mirelix.newrent.passengerrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerrent.recharge.BalanceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: the wallet banner, the call to the car's admin and the start-up version check (the activity banner: ActivityShareTest). */
public class MainExtrasTest extends MainScreenTestBase {

    @Test
    public void missingDepositBannerComesFirstAndOpensTheWallet() {
        // With the zero amounts, the banner asking for the deposit appears.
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
        // Denied first: the click only shows the settings toast and starts no call.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.unrent_call).performClick();
        assertEquals("请到设置页面开启拨打电话权限", toast());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.unrent_call).performClick();
        // The call starts only after the dialog's ensure button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the one the server gives for this car's admin.
        assertEquals("tel:13820000000", call.getDataString());
    }

    /** The texts of the dialogs shown since the last reset. */
    private static String dialogs() {
        // Text of all dialogs since the last reset, joined in the order shown. A check can match
        // text in any of them.
        StringBuilder texts = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            texts.append(shown(dialog.getWindow().getDecorView()));
        }
        return texts.toString();
    }

    @Test
    public void versionCheckForcesOrOffersTheUpdateOnlyForANewerVersion() {
        signIn(MOBILE, "secret1", 50, 99, true);
        server.setVersion("1.0.3", 2, "1.0.3");
        openMain();
        waitFor("forced update", () -> dialogs().contains("当前版本已停用，请更新到新版本 1.0.3 后使用"));
        // The forced update offers no 以后再说 button to put the update off.
        assertFalse(dialogs().contains("以后再说"));

        // Without a reset, the forced dialog's text would still be found in the next phase.
        ShadowDialog.reset();
        server.setVersion("1.0.3", 2, "1.0.0");
        // openMain builds a new activity, so the version check runs again with the new settings.
        openMain();
        waitFor("offered update", () -> dialogs().contains("新版本 1.0.3 已发布，是否立即更新？"));
        assertTrue(dialogs().contains("以后再说"));

        ShadowDialog.reset();
        server.setVersion("1.0.2", 1, "1.0.0");
        openMain();
        // Nothing appears to wait for, so settle lets the check's answer land before asserting
        // absence.
        settle();
        // With these settings, no dialog mentions a new version.
        assertFalse(dialogs().contains("新版本"));
    }
}
