package com.mirelix.newrent.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.passengerrent.RentMainActivity;
import com.mirelix.newrent.rest.model.Account;
import com.mirelix.newrent.utils.LocalStorage;
import com.mirelix.newrent.utils.PersistUtils;
import com.mirelix.newrent.utils.SessionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTestBase {

    @Test
    public void signedOutStartLandsOnLogin() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(launch, LoginActivity.class);
    }

    @Test
    public void signedInStartLandsOnTheMap() {
        long id = server.addUser("13800000001", "secret1", 50, 99, true);
        PersistUtils.saveCurrentUser(new Gson().fromJson(
                "{\"accountId\":" + id + ",\"mobile\":\"13800000001\",\"nickName\":\"a\"}", Account.class));
        LocalStorage.setAccountId(id);
        SessionUtils.login();

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(launch, RentMainActivity.class);
        assertEquals(id, PersistUtils.getCurrentUser().getAccountId());
    }
}
