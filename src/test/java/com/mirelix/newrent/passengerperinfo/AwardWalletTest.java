/*
 * Both tests sign in a certified user with two recommendations on the server, which the wallet
 * shows as 10.0 yuan of award. They then withdraw 4 with the account password. With an ID-card
 * number the request succeeds, the award drops to 6.0 and a pending record appears. With a number
 * the server refuses as an ID, the award stays at 10.0.
 */
package com.mirelix.newrent.passengerperinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.Coupon;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

/** The award wallet: PassengerWalletActivity -> OverageActivity -> withdrawal and its records. */
public class AwardWalletTest extends AppTestBase {

    private static final String MOBILE = "13800000050";

    private PassengerWalletActivity wallet(String award) {
        // The wallet is opened with a one-coupon list as its extra, which it shows as 1张. waitFor
        // polls until the award loaded from the server matches.
        PassengerWalletActivity wallet = open(PassengerWalletActivity.class,
                new Intent().putExtra("coupon", new ArrayList<>(Collections.singletonList(new Coupon()))));
        waitFor("award", () -> text(wallet, R.id.overage_num).equals(award));
        return wallet;
    }

    private WithdrawalsActivity withdrawal(String cardNo) {
        signIn(MOBILE, "secret1", 0, 99, true);
        server.addRecommendation(MOBILE, "13900000001");
        server.addRecommendation(MOBILE, "13900000002");
        PassengerWalletActivity wallet = wallet("10.0元");
        assertEquals("1张", text(wallet, R.id.coupon_num));
        click(wallet, R.id.layout_overage);
        OverageActivity overage = next(wallet, OverageActivity.class);
        assertEquals("10.0", text(overage, R.id.overage_value));
        click(overage, R.id.with_draw_txt);
        WithdrawalsActivity screen = next(overage, WithdrawalsActivity.class);
        type(screen, R.id.card_name, "测试用户");
        type(screen, R.id.card_num, cardNo);
        type(screen, R.id.withdraw_value, "4");
        type(screen, R.id.password, "secret1");
        click(screen, R.id.withdraw_sure);
        return screen;
    }

    @Test
    public void withdrawAwardMoneyAndSeeTheRecord() {
        WithdrawalsActivity screen = withdrawal("120101199001011239");

        waitFor("withdrawn", screen::isFinishing);
        assertEquals("提现申请提交成功，等待审核!", toast());
        // Reopening the wallet shows the award after the withdrawal: 10.0 minus 4 gives 6.0.
        wallet("6.0元");
        OverageActivity overage = open(OverageActivity.class, new Intent());
        click(overage, R.id.txt_with_draw);
        WithdrawalsRecordActivity records = next(overage, WithdrawalsRecordActivity.class);
        // The record list loads asynchronously, so the test waits on its text. The newline that
        // shown adds after each text makes 4.0 match as a whole text.
        waitFor("record", () -> shown(records.getWindow().getDecorView()).contains("提现：4.0\n"));
        assertTrue(shown(records.getWindow().getDecorView()).contains("审核中"));
    }

    @Test
    public void aNumberThatIsNoIdNumberOrNoAmountIsRefused() {
        WithdrawalsActivity screen = withdrawal("6222020200112233445");

        waitFor("refusal", () -> "身份证信息不合法!".equals(toast()));
        assertFalse(screen.isFinishing());
        // An empty amount is refused without a server answer, so the toast is asserted at once.
        type(screen, R.id.withdraw_value, "");
        click(screen, R.id.withdraw_sure);
        assertEquals("请将信息填写完整!", toast());
        assertFalse(screen.isFinishing());
        // The refused withdrawal left the award at 10.0.
        wallet("10.0元");
    }
}
