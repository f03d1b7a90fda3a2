/*
 * Tops up the balance from the wallet, driving the Alipay and WeChat SDK classes through their
 * static paid switches. @After resets those switches and destroys the recharge screen. recharge()
 * signs in with deposit 99 and no balance, waits for the wallet to show the deposit, and builds
 * the screen the wallet's recharge button starts. Tests pick a preset amount or type one, press
 * confirm, and then read the server balance and whether the screen finishes.
 */
package com.mirelix.newrent.passengerrent.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alipay.sdk.app.PayTask;
import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Topping up the balance (RechargeBalanceActivity) from the wallet, and its agreement. */
public class RechargeTest extends AppTestBase {

    private static final String MOBILE = "13800000020";
    private ActivityController<BalanceActivity> wallet;
    private ActivityController<RechargeBalanceActivity> recharge;

    @After
    public void unpaid() {
        PayTask.setPaidForTests(false);
        WXAPIFactory.setPaidForTests(false);
        if (recharge != null) {
            recharge.destroy();
        }
    }

    private RechargeBalanceActivity recharge() {
        // The deposit of 99 is needed so the recharge button goes to the balance screen;
        // WalletTest shows that without a deposit it asks for one first.
        signIn(MOBILE, "secret1", 0, 99, true);
        wallet = Robolectric.buildActivity(BalanceActivity.class).setup();
        waitFor("deposit", () -> text(wallet.get(), R.id.txt_deposit).equals("99.0"));
        click(wallet.get(), R.id.recharge_btn);
        recharge = Robolectric.buildActivity(RechargeBalanceActivity.class,
                shadowOf(wallet.get()).getNextStartedActivity()).setup();
        return recharge.get();
    }

    @Test
    public void unpaidWeChatCreditsNothing() {
        RechargeBalanceActivity screen = recharge();
        // The preset button chooses 10. With no method picked, the WeChat path runs, and with its
        // flag off it only asks to install WeChat.
        click(screen, R.id.btn_10);
        click(screen, R.id.btn_sure_recharge);

        waitFor("answer", () -> "请先安装微信!".equals(toast()));
        settle();
        assertEquals(0, server.balance(MOBILE), 0);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void paidAlipayReachesTheWallet() {
        PayTask.setPaidForTests(true);
        RechargeBalanceActivity screen = recharge();
        click(screen, R.id.zhifubao_layout);
        // A typed amount of 20 replaces the presets and is credited in full.
        type(screen, R.id.edit_value, "20");
        click(screen, R.id.btn_sure_recharge);

        waitFor("paid", screen::isFinishing);
        assertEquals("充值余额成功!", toast());
        assertEquals(20, server.balance(MOBILE), 0);
        wallet.pause().resume();
        waitFor("wallet", () -> text(wallet.get(), R.id.txt_balance).equals("20.0"));
    }

    @Test
    public void paidWeChatAnswersThroughItsEntryScreen() {
        WXAPIFactory.setPaidForTests(true);
        RechargeBalanceActivity screen = recharge();
        click(screen, R.id.btn_50);
        click(screen, R.id.btn_sure_recharge);

        // The WeChat result comes back through WXPayEntryActivity, so that activity is launched
        // before waiting for the screen to finish.
        waitFor("WeChat", () -> shadowOf(screen).peekNextStartedActivity() != null);
        next(screen, WXPayEntryActivity.class);
        waitFor("paid", screen::isFinishing);
        assertEquals(50, server.balance(MOBILE), 0);
    }

    @Test
    public void lessThanOneYuanIsRefused() {
        PayTask.setPaidForTests(true);
        RechargeBalanceActivity screen = recharge();
        click(screen, R.id.zhifubao_layout);
        // 0.5 is below the one-yuan minimum. The refusal toast is checked without waiting, and
        // settle then confirms that nothing was credited.
        type(screen, R.id.edit_value, "0.5");
        click(screen, R.id.btn_sure_recharge);

        assertEquals("最低充值1元!", toast());
        settle();
        assertEquals(0, server.balance(MOBILE), 0);
        // A lone dot is not a number, so the confirm button stops being clickable.
        type(screen, R.id.edit_value, ".");
        click(screen, R.id.edit_value);
        assertFalse(screen.findViewById(R.id.btn_sure_recharge).isClickable());
    }

    @Test
    public void agreementOpensFromTheRechargeScreen() {
        RechargeBalanceActivity screen = recharge();
        click(screen, R.id.agreement_txt);
        AgreementActivity agreement = next(screen, AgreementActivity.class);

        // The agreement is recognised by its title and by one sentence of its body in the window's
        // visible text.
        String shown = shown(agreement.getWindow().getDecorView());
        assertTrue(shown, shown.contains("充值协议") && shown.contains("充值即表示您同意本协议"));
    }
}
