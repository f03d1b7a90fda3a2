package com.mirelix.newrent.passengerperinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.utils.PersistUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTestBase {

    private PassengerInfoActivity profile(PersonalInfoActivity centre) {
        click(centre, R.id.layout_user_info);
        return next(centre, PassengerInfoActivity.class);
    }

    @Test
    public void newNicknameAndGenderAreSavedAndShownInThePersonalCentre() {
        signIn("13900000030", "pw", 0, 0, false);
        PersonalInfoActivity centre = open(PersonalInfoActivity.class, new Intent());
        waitFor("profile", () -> text(centre, R.id.plate_num_txt).equals("用户0030"));
        PassengerInfoActivity profile = profile(centre);
        assertEquals("13900000030", text(profile, R.id.phone_txt));
        assertEquals("未设置", text(profile, R.id.gender_txt));

        type(profile, R.id.name_txt, "小明");
        click(profile, R.id.gender_txt);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("女", text(profile, R.id.gender_txt));
        click(profile, R.id.btn_update);
        waitFor("saved", profile::isFinishing);
        assertEquals("修改成功!", toast());
        assertEquals("小明", text(centre, R.id.plate_num_txt));
        assertEquals("小明", PersistUtils.getCurrentUser().getNickName());

        PersonalInfoActivity reopened = open(PersonalInfoActivity.class, new Intent());
        waitFor("saved profile", () -> text(reopened, R.id.plate_num_txt).equals("小明"));
        assertEquals("女", text(profile(reopened), R.id.gender_txt));
    }
}
