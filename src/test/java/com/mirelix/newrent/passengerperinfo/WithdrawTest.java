/*
 * Both tests share withdraw(). It signs in a user whose wallet shows a balance of 12.5 and opens
 * the withdraw screen from the wallet. It fills in the card holder and card number and asks for a
 * code. It waits until the server has recorded an SMS code for the mobile. The right-code test
 * enters that recorded code and expects a result screen and an empty balance. The wrong-code test
 * expects a toast, an open screen and an untouched balance.
 */
package com.mirelix.newrent.passengerperinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerrent.recharge.BalanceActivity;
import com.mirelix.newrent.passengerrent.recharge.RefundResultActivity;

import org.junit.Test;

/** Withdrawing the balance with an SMS code (WithdrawalsNewActivity) from the wallet's withdraw row. */
public class WithdrawTest extends AppTestBase {

    private static final String MOBILE = "13800000040";

    private WithdrawalsNewActivity withdraw() {
        signIn(MOBILE, "secret1", 12.5, 99, true);
        BalanceActivity wallet = open(BalanceActivity.class, new Intent());
        // The balance arrives from the server, so the row is clicked only after the wallet shows
        // it.
        waitFor("balance", () -> text(wallet, R.id.txt_balance).equals("12.5"));
        click(wallet, R.id.refund_balance_layout);
        WithdrawalsNewActivity screen = next(wallet, WithdrawalsNewActivity.class);
        // The amount offered defaults to the whole balance.
        assertEquals("12.5", text(screen, R.id.withdraw_value));
        type(screen, R.id.card_name, "测试用户");
        type(screen, R.id.card_num, "6222020200112233445");
        click(screen, R.id.send_check_code_btn);
        // The right-code test later reads this same recorded code back from the server.
        waitFor("SMS code", () -> server.lastSmsCode(MOBILE) != null);
        return screen;
    }

    @Test
    public void withdrawTheBalanceWithTheSmsCode() {
        WithdrawalsNewActivity screen = withdraw();
        type(screen, R.id.check_code, server.lastSmsCode(MOBILE));
        click(screen, R.id.withdraw_sure);

        // The withdraw answer arrives asynchronously, so the test waits until a next activity has
        // been started.
        waitFor("result", () -> shadowOf(screen).peekNextStartedActivity() != null);
        RefundResultActivity result = next(screen, RefundResultActivity.class);
        assertEquals("¥12.5", text(result, R.id.refund_value_txt));
        // A delta of 0 makes this an exact check that the full 12.5 left the balance.
        assertEquals(0, server.balance(MOBILE), 0);
    }

    @Test
    public void aWrongCodeIsRefused() {
        WithdrawalsNewActivity screen = withdraw();
        // A fixed code that the test expects the server to refuse.
        type(screen, R.id.check_code, "12345");
        click(screen, R.id.withdraw_sure);

        waitFor("refusal", () -> "验证码错误或超时!".equals(toast()));
        // A refused code keeps the user on the withdraw screen.
        assertFalse(screen.isFinishing());
        assertEquals(12.5, server.balance(MOBILE), 0);
    }
}
