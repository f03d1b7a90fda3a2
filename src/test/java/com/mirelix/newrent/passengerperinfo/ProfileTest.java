/*
 * Edits the signed-in user's profile from the personal centre and checks each place the change
 * lands. The avatar is picked through an ACTION_PICK result, the nickname is typed, and gender is
 * chosen from a list dialog before saving. After the save it checks the toast, the centre's
 * nickname, the persisted current user, the avatar bytes stored on the server, the avatar drawn in
 * the centre, and the nickname and gender on a newly opened centre. Native graphics mode gives the
 * JPEG written and decoded here real pixels.
 */
package com.mirelix.newrent.passengerperinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.mirelix.newrent.AppTestBase;
import com.mirelix.newrent.R;
import com.mirelix.newrent.utils.PersistUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Profile edit from the personal centre; the picked avatar is decoded by the host's native graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestBase {

    /**
     * Taps the centre's profile row and returns the profile screen it starts; used for the first
     * edit and again on the reopened centre.
     */
    private PassengerInfoActivity profile(PersonalInfoActivity centre) {
        click(centre, R.id.layout_user_info);
        return next(centre, PassengerInfoActivity.class);
    }

    @Test
    public void newAvatarNicknameAndGenderAreSavedAndShownInThePersonalCentre() throws Exception {
        long id = signIn("13900000030", "pw", 0, 0, false);
        PersonalInfoActivity centre = open(PersonalInfoActivity.class, new Intent());
        waitFor("profile", () -> text(centre, R.id.plate_num_txt).equals("用户0030"));
        PassengerInfoActivity profile = profile(centre);
        assertEquals("13900000030", text(profile, R.id.phone_txt));
        assertEquals("未设置", text(profile, R.id.gender_txt));

        // An 8 by 8 solid red JPEG at quality 100 in the cache directory serves as the picked
        // picture.
        File picked = new File(app.getCacheDir(), "picked.jpg");
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        click(profile, R.id.car_img);
        // The tap must request a result; its pick intent is answered through receiveResult with
        // the picked file's URI as data, as a gallery would.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        type(profile, R.id.name_txt, "小明");
        click(profile, R.id.gender_txt);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("女", text(profile, R.id.gender_txt));
        click(profile, R.id.btn_update);
        waitFor("saved", profile::isFinishing);
        assertEquals("修改成功!", toast());
        assertEquals("小明", text(centre, R.id.plate_num_txt));
        assertEquals("小明", PersistUtils.getCurrentUser().getNickName());
        // The stored avatar is fetched from the server under the user id with a _1.jpg suffix and
        // must match the picked file byte for byte.
        try (InputStream stored = new URL(server.baseUri() + "/files/avatar/" + id + "_1.jpg").openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), stored.readAllBytes());
        }
        ImageView avatar = (ImageView) centre.findViewById(R.id.car_img);
        // The centre fits the picture to its view: the red picture, not the grey placeholder.
        waitFor("avatar shown", () -> avatar.getDrawable() instanceof BitmapDrawable && Color.red(((BitmapDrawable) avatar.getDrawable())
                .getBitmap().getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2)) > 200);

        PersonalInfoActivity reopened = open(PersonalInfoActivity.class, new Intent());
        waitFor("saved profile", () -> text(reopened, R.id.plate_num_txt).equals("小明"));
        // Gender is only shown on the profile screen, so the reopened centre's profile row is
        // opened to read it.
        assertEquals("女", text(profile(reopened), R.id.gender_txt));
    }
}
