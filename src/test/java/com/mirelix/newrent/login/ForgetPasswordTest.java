package com.mirelix.newrent.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerperinfo.PassengerSettingActivity;
import com.mirelix.newrent.passengerrent.RentMainActivity;

import org.junit.Test;

public class ForgetPasswordTest extends AppTestBase {

    private static final String MOBILE = "13900000010";

    private void askCode(ForgetActivity forget, String mobile) {
        type(forget, R.id.mobile, mobile);
        click(forget, R.id.button_resend_check_code);
        waitFor("sms code", () -> server.lastSmsCode(mobile) != null);
    }

    private void reset(ForgetActivity forget, String code, String password, String confirm) {
        type(forget, R.id.check_code, code);
        type(forget, R.id.password, password);
        type(forget, R.id.confirm_password, confirm);
        click(forget, R.id.btn_reset_password);
    }

    private void logIn(LoginActivity login, String password) {
        type(login, R.id.mobile, MOBILE);
        type(login, R.id.password, password);
        click(login, R.id.btn_login);
    }

    @Test
    public void forgottenAndChangedPasswordsAreReset() {
        server.addUser(MOBILE, "old1", 0, 0, false);
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.login_forget);
        ForgetActivity forget = next(login, ForgetActivity.class);
        assertEquals("忘记密码", text(forget, R.id.toolbar_title));
        askCode(forget, MOBILE);
        reset(forget, server.lastSmsCode(MOBILE), "new2", "new2");
        waitFor("reset", forget::isFinishing);
        assertEquals("密码修改成功!", toast());
        // The same login screen is reused after ForgetActivity finishes. The old password must now
        // be refused and the new one accepted.
        logIn(login, "old1");
        waitFor("old password refused", () -> "密码错误!".equals(toast()));
        logIn(login, "new2");
        waitFor("main map", () -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, RentMainActivity.class);

        // Settings is opened directly, while signed in from the preceding login. Its
        // change-password item opens ForgetActivity under a different title.
        PassengerSettingActivity settings = open(PassengerSettingActivity.class, null);
        click(settings, R.id.layout_change_password);
        ForgetActivity change = next(settings, ForgetActivity.class);
        assertEquals("修改密码", text(change, R.id.toolbar_title));
        askCode(change, MOBILE);
        reset(change, server.lastSmsCode(MOBILE), "new3", "new3");
        waitFor("changed", change::isFinishing);
        // A fresh login screen proves that new3 replaced new2 on the server.
        LoginActivity again = open(LoginActivity.class, null);
        logIn(again, "new3");
        waitFor("main map", () -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, RentMainActivity.class);
    }

    @Test
    public void refusalsShowTheirMessages() {
        server.addUser(MOBILE, "old1", 0, 0, false);
        ForgetActivity forget = open(ForgetActivity.class, ForgetActivity.newIntent(app, true));
        askCode(forget, MOBILE);
        // A password mismatch is refused on the device, so its toast is asserted at once. The
        // server refusals after it need waitFor.
        reset(forget, server.lastSmsCode(MOBILE), "new2", "new3");
        assertEquals("两次输入的密码不一致!", toast());
        reset(forget, "000000", "new2", "new2");
        waitFor("wrong code", () -> "验证码错误".equals(toast()));
        // The wrong code and the passwords stay filled in; only the mobile changes, to one the
        // server does not know.
        type(forget, R.id.mobile, "13900000011");
        click(forget, R.id.btn_reset_password);
        waitFor("unknown mobile", () -> "该手机号未注册!".equals(toast()));
        assertFalse(forget.isFinishing());

        // None of the refused resets changed anything, so the original password still logs in.
        LoginActivity login = open(LoginActivity.class, null);
        logIn(login, "old1");
        waitFor("old password kept", () -> shadowOf(login).peekNextStartedActivity() != null);
    }
}
