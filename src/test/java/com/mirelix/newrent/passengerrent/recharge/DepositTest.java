/*
 * Pays the deposit from the wallet screen through the WeChat and Alipay SDK classes, whose paid
 * flags are static switches. Each test turns one flag on, and the @After method turns both off and
 * destroys the deposit screen, so nothing carries into the next test. The deposit helper signs in
 * with the given balance and no deposit, opens the wallet and waits for it to load. It then builds
 * the screen that the wallet's deposit row starts. Results are read from the server's deposit and
 * balance and from the wallet after it resumes.
 */
package com.mirelix.newrent.passengerrent.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.alipay.sdk.app.PayTask;
import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.utils.RentUtils;
import com.mirelix.newrent.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Paying the deposit (RechargeDepositActivity) from the wallet's deposit row. */
public class DepositTest extends AppTestBase {

    private static final String MOBILE = "13800000030";
    private ActivityController<BalanceActivity> wallet;
    private ActivityController<RechargeDepositActivity> deposit;

    @After
    public void unpaid() {
        PayTask.setPaidForTests(false);
        WXAPIFactory.setPaidForTests(false);
        if (deposit != null) {
            deposit.destroy();
        }
    }

    private RechargeDepositActivity deposit(double balance) {
        // There is no deposit yet, so the wallet's deposit row starts the deposit screen rather
        // than a refund.
        signIn(MOBILE, "secret1", balance, 0, true);
        wallet = Robolectric.buildActivity(BalanceActivity.class).setup();
        // The wallet prints the balance with String.valueOf(double), so 30 must read 30.0.
        waitFor("balance", () -> text(wallet.get(), R.id.txt_balance).equals(String.valueOf(balance)));
        click(wallet.get(), R.id.refund_txt);
        deposit = Robolectric.buildActivity(RechargeDepositActivity.class,
                shadowOf(wallet.get()).getNextStartedActivity()).setup();
        return deposit.get();
    }

    @Test
    public void paidWeChatUsingTheBalanceReachesTheServer() {
        // With WeChat's flag on and the balance option left as the screen opens, the 30 of balance
        // goes toward the 99 deposit, and the balance ends at 0.
        WXAPIFactory.setPaidForTests(true);
        RechargeDepositActivity screen = deposit(30);
        click(screen, R.id.btn_sure_recharge);

        // The WeChat answer comes back through WXPayEntryActivity, which the screen starts; that
        // activity is launched here so the payment can finish.
        waitFor("WeChat", () -> shadowOf(screen).peekNextStartedActivity() != null);
        next(screen, WXPayEntryActivity.class);
        waitFor("paid", screen::isFinishing);
        assertEquals("充值押金成功!", toast());
        assertEquals(99, server.deposit(MOBILE), 0);
        assertEquals(0, server.balance(MOBILE), 0);
        // Pausing and resuming the wallet makes it reload, after which its row offers the refund.
        wallet.pause().resume();
        waitFor("wallet", () -> text(wallet.get(), R.id.refund_txt).equals("押金退款"));
        assertEquals("99.0", text(wallet.get(), R.id.txt_deposit));
    }

    @Test
    public void paidAlipayWithoutTheBalanceKeepsIt() {
        PayTask.setPaidForTests(true);
        RechargeDepositActivity screen = deposit(30);
        // Toggling the balance option off and choosing Alipay leaves the 30 of balance untouched.
        click(screen, R.id.balance_select_layout);
        click(screen, R.id.zhifubao_layout);
        click(screen, R.id.btn_sure_recharge);

        waitFor("paid", screen::isFinishing);
        assertEquals(99, server.deposit(MOBILE), 0);
        assertEquals(30, server.balance(MOBILE), 0);
    }

    @Test
    public void unpaidAlipayCreditsNothing() {
        RechargeDepositActivity screen = deposit(0);
        click(screen, R.id.zhifubao_layout);
        click(screen, R.id.btn_sure_recharge);

        // Two settle calls give the payment call and any follow-up time to run; with Alipay
        // unpaid, the screen stays open and nothing is credited.
        settle();
        settle();
        assertFalse(screen.isFinishing());
        assertEquals(0, server.deposit(MOBILE), 0);
    }

    @Test
    public void noNewDepositWhileARefundIsPending() {
        signIn(MOBILE, "secret1", 0, 99, true);
        boolean[] refunded = {false};
        // A refund requested straight through RentUtils is pending on the server, so a deposit
        // screen built without an intent must refuse to charge.
        RentUtils.refundDeposit(ok -> refunded[0] = ok);
        waitFor("refund", () -> refunded[0]);
        deposit = Robolectric.buildActivity(RechargeDepositActivity.class).setup();
        click(deposit.get(), R.id.btn_sure_recharge);

        waitFor("refusal", () -> "押金退款申请处理中,请勿再充值!".equals(toast()));
    }
}
