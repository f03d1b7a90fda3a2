/*
 * Login and registration screen. Both actions check the form, show a loading dialog and send a
 * request whose answer goes to one shared callback. On success that callback stores the account
 * and opens the main screen. Two static helpers are package-visible and reused by ForgetActivity:
 * one sends a check code and locks the button for 60 seconds, the other turns a server error code
 * into a toast. replyCode pulls that code out of a failed Retrofit call.
 */
package com.mirelix.newrent.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.ErrorCode;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerrent.RentMainActivity;
import com.mirelix.newrent.rest.RestClient;
import com.mirelix.newrent.rest.model.Account;
import com.mirelix.newrent.rest.model.RestResponse;
import com.mirelix.newrent.rest.model.request.UserLoginRequest;
import com.mirelix.newrent.rest.model.request.UserRegisterRequest;
import com.mirelix.newrent.rest.model.response.AccountResponse;
import com.mirelix.newrent.rest.model.response.Reply;
import com.mirelix.newrent.support.Constants;
import com.mirelix.newrent.ui.view.LoadingProgressDialog;
import com.mirelix.newrent.utils.CommonToast;
import com.mirelix.newrent.utils.LocalStorage;
import com.mirelix.newrent.utils.PersistUtils;
import com.mirelix.newrent.utils.SessionUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sign-in screen: log in with mobile and password, or register with an SMS check code. Both
 * answer with an AccountResponse; its account becomes the current user.
 */
public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.mobile)
    EditText mMobile;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.check_code)
    EditText mCheckCode;
    @BindView(R.id.button_resend_check_code)
    Button mBtnGetCheckCode;

    /**
     * Check code type for registration; ForgetActivity uses 2 for a password reset.
     */
    private static final int CHECK_CODE_REGISTER = 1;

    /**
     * Replaced by each showLoading call and closed by hideLoading in both outcomes of
     * accountCallback.
     */
    private LoadingProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_login)
    void clickLogin() {
        String mobile = mMobile.getText().toString().trim();
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            CommonToast.createToast().ToastShow(2, "请输入手机号和密码!");
            return;
        }
        UserLoginRequest request = new UserLoginRequest();
        request.mobile = mobile;
        request.password = password;
        request.loginType = 0;
        // The dialog opens before the request is sent, and both branches of accountCallback close
        // it first.
        showLoading("登录中...");
        RestClient.getRestService().userLogin(request, accountCallback("登录失败!"));
    }

    @OnClick(R.id.btn_register)
    void clickRegister() {
        String mobile = mMobile.getText().toString().trim();
        String password = mPassword.getText().toString();
        String code = mCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password) || TextUtils.isEmpty(code)) {
            CommonToast.createToast().ToastShow(2, "请完善信息!");
            return;
        }
        UserRegisterRequest request = new UserRegisterRequest();
        request.mobile = mobile;
        request.password = password;
        request.smsCode = code;
        request.registerType = Constants.REGISTER_TYPE;
        request.userType = Constants.USER_TYPE;
        showLoading("注册中...");
        RestClient.getRestService().userRegister(request, accountCallback("注册失败!"));
    }

    @OnClick(R.id.button_resend_check_code)
    void onClickResendCheckCode() {
        requestCheckCode(mMobile.getText().toString().trim(), CHECK_CODE_REGISTER, mBtnGetCheckCode);
    }

    /**
     * Asks the server to text a check code of the given type to the phone, then counts 60 s down on
     * the button before it can ask again. Shared with ForgetActivity.
     */
    static void requestCheckCode(String phone, int type, final Button button) {
        // For example, "13812345678" passes, while "2381234567" fails on both length and first
        // digit. Only the length and the first character are checked, so longer strings starting
        // with 1 pass too.
        if (phone.length() < 11 || !phone.startsWith("1")) {
            CommonToast.createToast().ToastShow(2, "手机号格式错误!");
            return;
        }
        // Taken from the button so this static method can load strings without an Activity field.
        final Context context = button.getContext();
        // Only errors are reported here; a successful send shows nothing and relies on the
        // countdown below.
        RestClient.getRestService().getCheckCode(phone, type, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (!ErrorCode.SUCCESS.equals(restResponse.mErrorCode)) {
                    showError(context, restResponse.mErrorCode, context.getString(R.string.error_check_code_get));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showError(context, replyCode(error), context.getString(R.string.error_check_code_get));
            }
        });
        // The countdown starts as soon as the request is queued, not when it is answered, so the
        // button stays locked for 60 s even if sending fails.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setEnabled(false);
                // The seconds are whole-number division, so 45300 ms left shows as 45.
                button.setText(context.getString(R.string.check_code_resend, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(context.getString(R.string.check_code_get));
            }
        }.start();
    }

    @OnClick(R.id.login_forget)
    void clickForget() {
        startActivity(ForgetActivity.newIntent(this, true));
    }

    @OnClick(R.id.login_user_rules)
    void clickUserRules() {
        startActivity(new Intent(this, UserRulesActivity.class));
    }

    /**
     * Login and register both answer with the account; a success keeps it as the signed-in user.
     */
    private Callback<RestResponse> accountCallback(final String failMessage) {
        // One factory serves login and registration; only the failure text differs.
        return new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                hideLoading();
                if (ErrorCode.SUCCESS.equals(restResponse.mErrorCode)) {
                    // mData is turned back into JSON and parsed as AccountResponse to get a typed
                    // account.
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    Account account = RestClient.getGson().fromJson(json, AccountResponse.class).account;
                    // The user is saved and the account id and session are set before the main
                    // screen starts, so that screen can already read them.
                    PersistUtils.saveCurrentUser(account);
                    LocalStorage.setAccountId(account.getAccountId());
                    SessionUtils.login();
                    startActivity(new Intent(LoginActivity.this, RentMainActivity.class));
                    finish();
                } else {
                    showError(LoginActivity.this, restResponse.mErrorCode, failMessage);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showError(LoginActivity.this, replyCode(error), failMessage);
            }
        };
    }

    /**
     * Reads the error body as a Reply. It returns null when the body is missing, can't be parsed,
     * or getBodyAs throws for any reason.
     */
    static String replyCode(RetrofitError error) {
        try {
            Reply reply = (Reply) error.getBodyAs(Reply.class);
            return reply == null ? null : reply.errorCode;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the message of a known error code, the network message without one, else failMessage.
     */
    static void showError(Context context, String errorCode, String failMessage) {
        // The known codes are compared first with constant.equals(errorCode), which is false for
        // null, so a null code always reaches the network branch. For example, a null code shows
        // "网络异常,请稍后重试!", while an unlisted code shows failMessage.
        String msg;
        if (ErrorCode.MOBILE_NOT_EXIST.equals(errorCode)) {
            msg = "该手机号未注册!";
        } else if (ErrorCode.WRONG_PASSWORD.equals(errorCode)) {
            msg = "密码错误!";
        } else if (ErrorCode.MOBILE_EXIST.equals(errorCode)) {
            msg = "该手机号已注册!";
        } else if (ErrorCode.CHECK_CODE_ERROR.equals(errorCode) || ErrorCode.SMS_CODE_IS_UNLAW.equals(errorCode)) {
            msg = context.getString(R.string.error_check_code_wrong);
        } else if (errorCode == null) {
            msg = "网络异常,请稍后重试!";
        } else {
            msg = failMessage;
        }
        CommonToast.createToast().ToastShow(0, msg);
    }

    private void showLoading(String content) {
        loadingDialog = new LoadingProgressDialog(this, content, 0);
        loadingDialog.show();
    }

    private void hideLoading() {
        // The guard covers a callback that arrives when showLoading never ran or the dialog is
        // already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
