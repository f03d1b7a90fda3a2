/*
 * Covers the wallet screen's balance and deposit rows for different pairs of amounts, plus the
 * deposit refund and the trade log. The wallet helper signs in with the given amounts, opens the
 * wallet and waits until both are shown. The started helper only reads which screen would open,
 * and clickInDialog presses a button in the latest dialog. Server effects are read through its
 * deposit and balance, and the time-dependent log entries through its clock.
 */
package com.mirelix.newrent.passengerrent.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerperinfo.PersonalInfoActivity;
import com.mirelix.newrent.utils.RentUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The wallet (BalanceActivity), the deposit refund and the trade log. */
public class WalletTest extends AppTestBase {

    private static final String MOBILE = "13800000010";

    private BalanceActivity wallet(double balance, double deposit) {
        signIn(MOBILE, "secret1", balance, deposit, true);
        // An empty intent is enough, since both amounts come from the server.
        BalanceActivity wallet = open(BalanceActivity.class, new Intent());
        // The amounts print with String.valueOf(double), so 0 shows as 0.0 and -3.5 as -3.5.
        waitFor("balance and deposit", () -> text(wallet, R.id.txt_balance).equals(String.valueOf(balance))
                && text(wallet, R.id.txt_deposit).equals(String.valueOf(deposit)));
        return wallet;
    }

    /** The screen {@code from} started, not built: the recharge screens would stay subscribed to the pay answers. */
    private static String started(Activity from) {
        // getNextStartedActivity consumes the intent, so each call reads the next one started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    @Test
    public void walletShowsBalanceAndDepositFromThePersonalCentre() {
        signIn(MOBILE, "secret1", 12.5, 99, true);
        PersonalInfoActivity centre = open(PersonalInfoActivity.class, new Intent());
        click(centre, R.id.layout_payway);
        BalanceActivity wallet = next(centre, BalanceActivity.class);
        waitFor("balance", () -> text(wallet, R.id.txt_balance).equals("12.5"));

        assertEquals("99.0", text(wallet, R.id.txt_deposit));
        assertEquals("押金退款", text(wallet, R.id.refund_txt));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.refund_balance_layout).getVisibility());
        click(wallet, R.id.detail_txt);
        next(wallet, MoneyDetailActivity.class);
    }

    @Test
    public void withoutDepositTheWalletAsksForItFirst() {
        // With balance -3.5 and no deposit, the deposit row offers to pay one and the refund
        // layout is hidden. Both the recharge button's dialog and the deposit row lead to the
        // deposit screen.
        BalanceActivity wallet = wallet(-3.5, 0);

        assertEquals("充押金", text(wallet, R.id.refund_txt));
        assertEquals(View.INVISIBLE, wallet.findViewById(R.id.refund_balance_layout).getVisibility());
        click(wallet, R.id.recharge_btn);
        clickInDialog(R.id.btn_recharge);
        assertEquals(RechargeDepositActivity.class.getName(), started(wallet));
        click(wallet, R.id.refund_txt);
        assertEquals(RechargeDepositActivity.class.getName(), started(wallet));
    }

    @Test
    public void aNegativeBalanceMustBeToppedUpBeforeARefund() {
        // With a deposit of 99 but a negative balance, the refund dialog offers a top-up first,
        // and the deposit stays at 99.
        BalanceActivity wallet = wallet(-3.5, 99);

        click(wallet, R.id.refund_txt);
        clickInDialog(R.id.btn_recharge);
        assertEquals(RechargeBalanceActivity.class.getName(), started(wallet));
        assertEquals(99, server.deposit(MOBILE), 0);
    }

    @Test
    public void refundTheDepositThenAskingAgainIsTooFrequent() {
        BalanceActivity wallet = wallet(0, 99);

        click(wallet, R.id.refund_txt);
        // The refund takes the server deposit to 0, and the result screen shows the 99.0 refunded.
        clickInDialog(R.id.btn_refund);
        waitFor("refund result", () -> shadowOf(wallet).peekNextStartedActivity() != null);
        RefundResultActivity result = next(wallet, RefundResultActivity.class);
        assertEquals("¥99.0", text(result, R.id.refund_value_txt));
        assertEquals(0, server.deposit(MOBILE), 0);

        // The wallet still offers the refund until it reloads.
        click(wallet, R.id.refund_txt);
        clickInDialog(R.id.btn_refund);
        // A second request within the day is refused with a toast.
        waitFor("refusal", () -> "24小时之内,只能退款一次".equals(toast()));

        click(result, R.id.scan_detail_txt);
        MoneyDetailActivity log = next(result, MoneyDetailActivity.class);
        // The log lists the refund as still being processed, with its 99.0 amount.
        waitFor("log", () -> shown(log.getWindow().getDecorView()).contains("押金退款处理中\n"));
        assertTrue(shown(log.getWindow().getDecorView()).contains("99.0元\n支付宝退款"));
    }

    @Test
    public void tradeLogNamesEachKindOfTrade() {
        signIn(MOBILE, "secret1", 0, 0, true);
        int[] done = {0};
        // RentUtils is called directly, with each ask chained to its success call. The counter
        // waits make the deposit, the top-up and the refund happen in that order.
        RentUtils.askDepositWX("99", 0, 0, wx -> RentUtils.depositSuccess("99", ok -> done[0]++));
        waitFor("deposit", () -> done[0] == 1);
        RentUtils.askBalanceAli("20", code -> RentUtils.balanceSuccess("20", ok -> done[0]++));
        waitFor("recharge", () -> done[0] == 2);
        RentUtils.refundDeposit(ok -> done[0]++);
        waitFor("refund", () -> done[0] == 3);

        MoneyDetailActivity log = open(MoneyDetailActivity.class, new Intent());
        waitFor("log", () -> shown(log.getWindow().getDecorView()).contains("押金充值"));
        String rows = shown(log.getWindow().getDecorView());
        assertTrue(rows, rows.contains("押金退款处理中\n"));
        assertTrue(rows, rows.contains("99.0元\n微信退款"));
        assertTrue(rows, rows.contains("余额充值\n"));
        assertTrue(rows, rows.contains("20.0元\n支付宝支付"));
        assertTrue(rows, rows.contains("99.0元\n微信支付"));

        // 24 * 60 + 1 is 1441 minutes, one day and one minute, after which a newly opened log
        // shows the refund as done.
        server.advanceClock(24 * 60 + 1);
        MoneyDetailActivity later = open(MoneyDetailActivity.class, new Intent());
        waitFor("refund done", () -> shown(later.getWindow().getDecorView()).contains("押金退款成功"));
    }
}
