/*
 * Password reset screen that works in two modes, chosen by a boolean extra that only changes the
 * title. The user asks for an SMS code through LoginActivity.requestCheckCode with the reset type,
 * then submits the mobile, the new password and the code. Validation and error messages reuse
 * LoginActivity's static helpers, so both screens report server codes the same way. The screen
 * closes only after a successful reset.
 */
package com.mirelix.newrent.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.ErrorCode;
import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.RestClient;
import com.mirelix.newrent.rest.model.RestResponse;
import com.mirelix.newrent.rest.model.request.UserRestPasswordRequest;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.CommonToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Resets the password with an SMS check code: "forgot password" from login, "change password"
 * from settings.
 */
public class ForgetActivity extends ActivityBase {
    @BindView(R.id.mobile)
    EditText mMobile;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.confirm_password)
    EditText mConfirmPassword;
    @BindView(R.id.btn_reset_password)
    TextView mResetPassword;
    @BindView(R.id.check_code)
    EditText mCheckCode;
    @BindView(R.id.button_resend_check_code)
    Button mBtnGetCheckCode;
    @BindView(R.id.toolbar_title)
    TextView title;

    /**
     * Extra key written by newIntent and read in onCreate to pick the title.
     */
    private static final String EXTRA_FROM_LOGIN = "from_login";
    /**
     * Check code type sent to the server for a password reset; LoginActivity sends 1 for
     * registration.
     */
    private static final int CHECK_CODE_RESET = 2;

    /**
     * fromLogin true opens "forgot password", false "change password".
     */
    public static Intent newIntent(Context context, boolean fromLogin) {
        Intent intent = new Intent(context, ForgetActivity.class);
        intent.putExtra(EXTRA_FROM_LOGIN, fromLogin);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        // Defaults to true, so an Intent without the extra opens in "忘记密码" mode.
        title.setText(getIntent().getBooleanExtra(EXTRA_FROM_LOGIN, true) ? "忘记密码" : "修改密码");
    }

    @OnClick(R.id.btn_back)
    void OnClickBack() {
        finish();
    }

    @OnClick(R.id.button_resend_check_code)
    void onClickResendCheckCode() {
        // The phone format check and the 60-second lock on the button both happen inside
        // LoginActivity.requestCheckCode.
        LoginActivity.requestCheckCode(mMobile.getText().toString().trim(), CHECK_CODE_RESET, mBtnGetCheckCode);
    }

    @OnClick(R.id.btn_reset_password)
    void clickResetPassword() {
        String mobile = mMobile.getText().toString().trim();
        String password = mPassword.getText().toString();
        String code = mCheckCode.getText().toString().trim();
        // The mobile and code are trimmed but the password is not, so spaces entered in the
        // password are kept and must match the confirmation exactly.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password) || TextUtils.isEmpty(code)) {
            CommonToast.createToast().ToastShow(2, "请完善信息!");
        } else if (!password.equals(mConfirmPassword.getText().toString())) {
            CommonToast.createToast().ToastShow(2, "两次输入的密码不一致!");
        } else {
            // Sent only once the fields are filled and both password entries are equal.
            UserRestPasswordRequest request = new UserRestPasswordRequest();
            request.mobile = mobile;
            request.password = password;
            request.smsCode = code;
            RestClient.getRestService().userModifyPassword(request, new Callback<RestResponse>() {
                @Override
                public void success(RestResponse restResponse, Response response) {
                    // A null mErrorCode fails this test and reaches showError as null, which shows
                    // the network message instead of the failure text.
                    if (ErrorCode.SUCCESS.equals(restResponse.mErrorCode)) {
                        CommonToast.createToast().ToastShow(1, "密码修改成功!");
                        finish();
                    } else {
                        LoginActivity.showError(ForgetActivity.this, restResponse.mErrorCode, "密码修改失败!");
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // replyCode gives null when the error body can't be read as a Reply, and
                    // showError then shows the network message.
                    LoginActivity.showError(ForgetActivity.this, LoginActivity.replyCode(error), "密码修改失败!");
                }
            });
        }
    }
}
