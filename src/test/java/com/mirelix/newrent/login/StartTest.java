/*
 * Tests where LaunchActivity leads after its one-second splash. With nobody signed in it goes to
 * LoginActivity. Once signIn has stored a user it goes to RentMainActivity, and that user is still
 * the persisted current user afterwards.
 */
package com.mirelix.newrent.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.passengerrent.RentMainActivity;
import com.mirelix.newrent.utils.PersistUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTestBase {

    @Test
    public void signedOutStartLandsOnLogin() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // One second of main-looper time lets the splash run its delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(launch, LoginActivity.class);
    }

    @Test
    public void signedInStartLandsOnTheMap() {
        long id = signIn("13800000001", "secret1", 50, 99, true);

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(launch, RentMainActivity.class);
        assertEquals(id, PersistUtils.getCurrentUser().getAccountId());
    }
}
