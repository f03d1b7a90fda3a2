/*
 * Profile editor for the signed-in passenger. onCreate fills the form from the Account passed as
 * an extra, falling back to the persisted User for the name and mobile. Picking gender and avatar
 * only changes local state: gender holds the chosen code and avatarFile holds a cached copy of the
 * picked image. clickUpdate sends both, together with the nickname, as a multipart request. On
 * success it updates the stored nickname, posts an UpdateProfileEvent with the new avatar and
 * nickname, and closes the screen.
 */
package com.mirelix.newrent.passengerperinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.ErrorCode;
import com.mirelix.newrent.R;
import com.mirelix.newrent.event.UpdateProfileEvent;
import com.mirelix.newrent.persistence.User;
import com.mirelix.newrent.rest.RestClient;
import com.mirelix.newrent.rest.model.Account;
import com.mirelix.newrent.rest.model.RestResponse;
import com.mirelix.newrent.rest.model.request.UpdatePassengerParams;
import com.mirelix.newrent.rest.model.response.AccountResponse;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.CommonToast;
import com.mirelix.newrent.utils.PersistUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * Profile edit: avatar, nickname and gender of the account passed as "account". The mobile is
 * shown only.
 */
public class PassengerInfoActivity extends ActivityBase {
    @BindView(R.id.activity_passenger_info)
    RelativeLayout popParent;
    @BindView(R.id.gender_txt)
    TextView genderTxt;
    @BindView(R.id.car_img)
    CircleImageView avatarImg;
    @BindView(R.id.name_txt)
    EditText nameTxt;
    @BindView(R.id.phone_txt)
    TextView phoneTxt;
    @BindView(R.id.layout_IDCard)
    RelativeLayout idCardLayout;

    /**
     * Request code that ties the gallery result in onActivityResult to onClickAvatar.
     */
    private static final int REQUEST_AVATAR = 1;
    /**
     * Gender as the server keeps it: 1 male, 2 female, 0 not set.
     */
    private static final String[] GENDERS = {"未设置", "男", "女"};

    /**
     * May be null, and is then used as the fallback when the update answer carries no account.
     */
    private Account account;
    /**
     * Starts as the account's value, or 0 without an account, and is replaced only by a dialog
     * choice.
     */
    private int gender;
    /**
     * The picked picture, copied to the cache; null sends no avatar part.
     */
    private File avatarFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_info);
        ButterKnife.bind(this);
        initToolbar("个人信息");
        // PersonalInfoActivity passes null when its profile has not loaded yet.
        account = (Account) getIntent().getSerializableExtra("account");
        // Read for the name and mobile when no account was passed.
        User user = PersistUtils.getCurrentUser();
        String avatar = account == null ? null : account.getAvatar();
        // An empty or missing avatar path is passed as null, so Picasso leaves the head_icon
        // placeholder in the view.
        Picasso.with(this).load(TextUtils.isEmpty(avatar) ? null : avatar).placeholder(R.mipmap.head_icon).into(avatarImg);
        nameTxt.setText(account == null ? user.getNickName() : account.getNickName());
        phoneTxt.setText(account == null ? user.getMobile() : account.getMobile());
        gender = account == null ? 0 : account.getGender();
        // Codes other than 1 or 2 display GENDERS[0]. For example, a stored 5 shows "未设置" but
        // stays 5 in gender and is sent back unchanged unless the user picks one.
        genderTxt.setText(GENDERS[gender == 1 || gender == 2 ? gender : 0]);
    }

    @OnClick({R.id.gender_txt, R.id.choose_sex})
    void onClickGender(View view) {
        // The dialog offers only male and female, so a user can't pick "not set".
        new AlertDialog.Builder(this).setItems(new String[]{GENDERS[1], GENDERS[2]}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 gives code 1 and item 1 gives code 2, which are the GENDERS indexes.
                gender = which + 1;
                genderTxt.setText(GENDERS[gender]);
            }
        }).show();
    }

    @OnClick(R.id.car_img)
    void onClickAvatar() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_AVATAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The copy always goes to the same cache file, so a new pick overwrites the previous
            // one.
            File file = new File(getCacheDir(), "avatar.jpg");
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                // The content is copied in 8 KB chunks until read returns -1.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                // avatarFile is set only after the whole copy is done; if it fails, the toast
                // shows and any earlier pick stays in use.
                avatarFile = file;
                avatarImg.setImageURI(Uri.fromFile(file));
            } catch (IOException e) {
                CommonToast.createToast().ToastShow(0, "图片读取失败!");
            }
        }
    }

    @OnClick(R.id.layout_IDCard)
    void checkIdCard() {
        startActivity(new Intent(this, CertificationActivity.class));
    }

    @OnClick(R.id.btn_update)
    void clickUpdate() {
        final String nickName = nameTxt.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            CommonToast.createToast().ToastShow(2, "昵称不能为空!");
            return;
        }
        UpdatePassengerParams params = new UpdatePassengerParams();
        // The account id comes from the persisted current user, not from the account extra.
        params.accountId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        params.nickName = nickName;
        params.gender = gender;
        // The fields go as one JSON string part; the image part is null when nothing was picked,
        // which leaves the server avatar as it is.
        TypedString typedString = new TypedString(RestClient.getGson().toJson(params));
        TypedFile typedFile = avatarFile == null ? null : new TypedFile("image/jpeg", avatarFile);
        RestClient.getRestService().updateProfile(typedFile, typedString, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (ErrorCode.SUCCESS.equals(restResponse.mErrorCode)) {
                    // The answer carries the saved account, with the new avatar's address.
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    AccountResponse accountResponse = RestClient.getGson().fromJson(json, AccountResponse.class);
                    // Falls back to the account passed in when the answer has no account.
                    Account saved = accountResponse == null || accountResponse.account == null ? account : accountResponse.account;
                    String avatar = saved == null ? null : saved.getAvatar();
                    // Only the nickname is updated on the stored user; the avatar and gender are
                    // not written back here.
                    PersistUtils.getCurrentUser().setNickName(nickName);
                    // An empty avatar is sent as null so listeners can tell "no avatar" apart from
                    // a path.
                    EventBus.getDefault().post(new UpdateProfileEvent(TextUtils.isEmpty(avatar) ? null : avatar, nickName));
                    CommonToast.createToast().ToastShow(1, "修改成功!");
                    finish();
                } else {
                    CommonToast.createToast().ToastShow(0, "修改失败!");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                CommonToast.createToast().ToastShow(0, "修改失败!");
            }
        });
    }
}
