package com.mirelix.newrent.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerrent.RentMainActivity;
import com.mirelix.newrent.utils.LocalStorage;
import com.mirelix.newrent.utils.PersistUtils;
import com.mirelix.newrent.utils.SessionUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LoginTest extends AppTestBase {

    @Test
    public void registerWithSmsCodeLandsOnTheMapSignedIn() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.mobile, "13900000002");
        click(login, R.id.button_resend_check_code);
        waitFor("sms code", () -> server.lastSmsCode("13900000002") != null);
        type(login, R.id.check_code, server.lastSmsCode("13900000002"));
        type(login, R.id.password, "pw2");
        click(login, R.id.btn_register);
        // peekNextStartedActivity leaves the intent in place, so next can still consume and check
        // it.
        waitFor("main map", () -> shadowOf(login).peekNextStartedActivity() != null);

        next(login, RentMainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(SessionUtils.isLoggedIn());
        assertEquals("13900000002", PersistUtils.getCurrentUser().getMobile());
        assertEquals(PersistUtils.getCurrentUser().getAccountId(), LocalStorage.getAccountId());
        // A newly registered user starts with no deposit on the server.
        assertEquals(0, server.deposit("13900000002"), 0);
    }

    @Test
    public void logInWithPasswordLandsOnTheMap() {
        long id = server.addUser("13900000003", "pw3", 0, 0, false);
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.mobile, "13900000003");
        type(login, R.id.password, "pw3");
        click(login, R.id.btn_login);
        waitFor("main map", () -> shadowOf(login).peekNextStartedActivity() != null);

        next(login, RentMainActivity.class);
        assertTrue(SessionUtils.isLoggedIn());
        assertEquals(id, PersistUtils.getCurrentUser().getAccountId());
        assertEquals(id, LocalStorage.getAccountId());
        // ShadowLog captures the app's Log output, so any log line containing the password text
        // fails this check.
        assertTrue("no password in the device log", ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("pw3")));
    }

    /** Each refusal shows the message of the server's error code, and nobody is signed in. */
    @Test
    public void refusalsShowTheirMessages() {
        server.addUser("13900000004", "pw4", 0, 0, false);
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.mobile, "2390000000");
        // Checks asserted right after a click, with no waitFor, expect the screen to refuse before
        // sending any request. The others wait for the server's answer.
        click(login, R.id.button_resend_check_code);
        assertEquals("手机号格式错误!", toast());
        type(login, R.id.mobile, "13900000004");
        // The password is still empty, so this is refused for the missing field.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号和密码!", toast());
        type(login, R.id.password, "wrong");
        click(login, R.id.btn_login);
        waitFor("wrong password", () -> "密码错误!".equals(toast()));
        // The wrong password stays typed; only the mobile changes, to one that is not registered.
        type(login, R.id.mobile, "13900000005");
        click(login, R.id.btn_login);
        waitFor("unknown mobile", () -> "该手机号未注册!".equals(toast()));
        type(login, R.id.check_code, "000000");
        click(login, R.id.btn_register);
        waitFor("wrong code", () -> "验证码错误".equals(toast()));
        // With the same made-up code, a mobile that already exists is refused as registered.
        type(login, R.id.mobile, "13900000004");
        click(login, R.id.btn_register);
        waitFor("registered mobile", () -> "该手机号已注册!".equals(toast()));

        // A null here shows that none of the refusals opened the map.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SessionUtils.isLoggedIn());
    }

    @Test
    public void userAgreementOpensFromLogin() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.login_user_rules);
        UserRulesActivity rules = next(login, UserRulesActivity.class);
        // The agreement text is looked for among all the texts shown on the screen.
        assertTrue(shown(rules.getWindow().getDecorView()).contains("租车前须完成实名认证并交纳押金"));
        click(rules, R.id.btn_back);
        // The back button finishes the agreement screen.
        assertTrue(rules.isFinishing());
    }
}
