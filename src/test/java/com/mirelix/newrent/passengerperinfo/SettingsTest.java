/*
 * Covers the settings screen: the about page version, the update check, and logging out. The
 * update check asks the server for its advertised version and offers a dialog for a newer one,
 * storing the download URL in Constants.appUrl. A same name, or a different name with no higher
 * version code, gives a toast instead. Logging out must finish every account screen on the stack
 * and clear the session and stored account ids. A later launch must then route to login.
 */
package com.mirelix.newrent.passengerperinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.login.LaunchActivity;
import com.mirelix.newrent.login.LoginActivity;
import com.mirelix.newrent.passengerrent.RentMainActivity;
import com.mirelix.newrent.support.Constants;
import com.mirelix.newrent.utils.LocalStorage;
import com.mirelix.newrent.utils.PersistUtils;
import com.mirelix.newrent.utils.SessionUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SettingsTest extends AppTestBase {

    /**
     * Signs in a fixed mobile and opens settings directly, without the personal centre in front of
     * it.
     */
    private PassengerSettingActivity settings() {
        signIn("13900000060", "pw", 0, 0, false);
        return open(PassengerSettingActivity.class, new Intent());
    }

    @Test
    public void aboutShowsTheVersionAndANewerVersionIsOffered() {
        PassengerSettingActivity settings = settings();
        click(settings, R.id.layout_about);
        assertEquals("版本号: 1.0.2", text(next(settings, AboutActivity.class), R.id.about_version));

        // Name 1.0.3 with version code 2 is expected to be offered as an update.
        server.setVersion("1.0.3", 2, "1.0.0");
        click(settings, R.id.layout_update);
        waitFor("update offered", () -> ShadowDialog.getLatestDialog() != null
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新版本 1.0.3 已发布"));
        // The offered package URL is built from the server base and the version name.
        assertEquals(server.baseUri() + "/files/app/newrent-1.0.3.apk", Constants.appUrl);
    }

    /** The same name, or another name with no higher version code, is no update. */
    @Test
    public void noUpdateWithoutANewerVersion() {
        PassengerSettingActivity settings = settings();
        click(settings, R.id.layout_update);
        // With the server's default version the check must report no update.
        waitFor("same version", () -> "当前已是最新版本".equals(toast()));
        // Clearing the shadow toasts makes the next wait see a newly shown toast rather than the
        // one just read.
        ShadowToast.reset();
        // Same new name as the offered case, but version code 1, which must not count as an
        // update.
        server.setVersion("1.0.3", 1, "1.0.0");
        click(settings, R.id.layout_update);
        waitFor("no higher version code", () -> "当前已是最新版本".equals(toast()));
        // Neither check may have shown a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logOutClosesTheAccountScreensAndRestartsOnLogin() {
        signIn("13900000061", "pw", 0, 0, false);
        RentMainActivity main = open(RentMainActivity.class, new Intent());
        click(main, R.id.to_user_info);
        PersonalInfoActivity centre = next(main, PersonalInfoActivity.class);
        click(centre, R.id.layout_set);
        PassengerSettingActivity settings = next(centre, PassengerSettingActivity.class);
        click(settings, R.id.btn_exit);
        // The exit tap is expected to start the login screen straight from settings.
        next(settings, LoginActivity.class);

        // Every screen opened on the way to settings must be finishing, not only the one that was
        // tapped.
        assertTrue(settings.isFinishing());
        assertTrue(centre.isFinishing());
        assertTrue(main.isFinishing());
        assertFalse(SessionUtils.isLoggedIn());
        // The current user can still be read after logout, but it carries account id 0.
        assertEquals(0, PersistUtils.getCurrentUser().getAccountId());
        assertEquals(0, LocalStorage.getAccountId());
        LaunchActivity launch = open(LaunchActivity.class, new Intent());
        // The launch screen is run one simulated second before it is expected to have started
        // login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(launch, LoginActivity.class);
    }
}
