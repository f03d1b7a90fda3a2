/*
 * Withdraws the user's whole remaining balance after an SMS code check. onCreate fills the amount
 * field from the "overage" extra and locks it. It also registers the activity as text watcher on
 * the name, card and code fields, so afterTextChanged can restyle the two buttons as those fields
 * fill. onClickResendCheckCode requests a code for the logged-in user's phone and starts a
 * 60-second timer that disables the button. clickSure sends card number, name, amount and code
 * through RentUtils.withdrawalsNew and, on success, opens RefundResultActivity with the amount;
 * onDestroy cancels the timer.
 */
package com.mirelix.newrent.passengerperinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.ErrorCode;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerrent.recharge.RefundResultActivity;
import com.mirelix.newrent.rest.RestClient;
import com.mirelix.newrent.rest.model.RestResponse;
import com.mirelix.newrent.rest.model.response.Reply;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.CommonToast;
import com.mirelix.newrent.utils.PersistUtils;
import com.mirelix.newrent.utils.RentUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WithdrawalsNewActivity extends ActivityBase implements TextWatcher {
    @BindView(R.id.card_name)
    EditText cardName;
    @BindView(R.id.card_num)
    EditText cardNum;
    @BindView(R.id.check_code)
    EditText checkCodeTxt;
    @BindView(R.id.withdraw_value)
    EditText withdrawValue;
    @BindView(R.id.withdraw_sure)
    Button withdrawSure;
    @BindView(R.id.send_check_code_btn)
    Button sendCheckCode;

    private Double money;
    private String name;
    private String cardNo;
    private String checkCode;
    private Double minMoney;
    private Double maxMoney;
    private Double overage;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_new);
        ButterKnife.bind(this);
        initToolbar("确认提现");
        Intent intent = getIntent();
        // A missing extra gives 0, which String.valueOf shows as "0.0"; the field is disabled, so
        // the user cannot edit the amount.
        overage = intent.getDoubleExtra("overage", 0);
        withdrawValue.setText(String.valueOf(overage));
        withdrawValue.setEnabled(false);
        cardName.addTextChangedListener(this);
        cardNum.addTextChangedListener(this);
        checkCodeTxt.addTextChangedListener(this);

    }

    @OnClick(R.id.withdraw_sure)
    void clickSure() {
        name = cardName.getText().toString();
        cardNo = cardNum.getText().toString();
        // Empty text falls back to 0.00; otherwise the text set in onCreate parses back, e.g.
        // "12.5" gives 12.5.
        if (withdrawValue.getText().length() != 0) {
            money = Double.parseDouble(withdrawValue.getText().toString() + "");
        } else {
            money = 0.00;
        }
        checkCode = checkCodeTxt.getText().toString();
        // A zero amount passes this check; the request is blocked only by an empty name, card
        // number or code.
        if (!name.isEmpty() && !cardNo.isEmpty() && !money.isNaN() && !checkCode.isEmpty()) {
            RentUtils.withdrawalsNew(cardNo, name, money, checkCode, new RentUtils.WithdrawalsNewCallback() {
                @Override
                public void withdrawalsNew(boolean success) {
                    if (success) {
                        Intent intent = new Intent(WithdrawalsNewActivity.this, RefundResultActivity.class);
                        // RefundResultActivity receives the amount as a string under the "deposit"
                        // key.
                        intent.putExtra("deposit", String.valueOf(money));
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } else {
            CommonToast.createToast().ToastShow(2, "请完善信息!");
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The send-code button gets corners_bg_yellow_5 once the name and card number are filled,
        // and the submit button also needs a code. Only backgrounds change; clickSure does its own
        // emptiness check.
        if (!TextUtils.isEmpty(cardName.getText().toString()) && !TextUtils.isEmpty(cardNum.getText().toString())) {
            sendCheckCode.setBackground(ContextCompat.getDrawable(this, R.drawable.corners_bg_yellow_5));
            if (!TextUtils.isEmpty(checkCodeTxt.getText().toString())) {
                withdrawSure.setBackground(ContextCompat.getDrawable(this, R.drawable.corners_bg_yellow_5));
            } else {
                withdrawSure.setBackground(ContextCompat.getDrawable(this, R.drawable.corner_register_bg));
            }
        } else {
            sendCheckCode.setBackground(ContextCompat.getDrawable(this, R.drawable.corner_register_bg));
        }
    }

    @OnClick(R.id.send_check_code_btn)
    void onClickResendCheckCode() {
        String accountID = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        // An account id of 0 is taken to mean there is no valid login, so no code is requested.
        if (accountID.equals("0")) {
            CommonToast.createToast().ToastShow(2, "账户异常，请重新登录!");
        } else {
            String phone = PersistUtils.getCurrentUser().getMobile();
            // The phone must be at least 11 characters long and start with 1 before a code is
            // requested.
            if (phone == null || phone.length() < 11 || !phone.startsWith("1")) {
                CommonToast.createToast().ToastShow(2, "账户异常,请重新登录!");
            } else {
                RestClient.getRestService().getCheckCode(phone, 98, new Callback<RestResponse>() {
                    @Override
                    public void success(RestResponse restResponse, Response response) {
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        try {

                            // The error body is read as Reply. SMS_CODE_IS_UNLAW gets its own
                            // message and any other code gets the generic one; a body that cannot
                            // be read falls into the catch, and a null reply shows nothing.
                            Reply reply = (Reply) error.getBodyAs(Reply.class);
                            if (reply != null) {
                                if (reply.errorCode.equals(ErrorCode.SMS_CODE_IS_UNLAW)) {
                                    CommonToast.createToast().ToastShow(2, getString(R.string.error_check_code_wrong));
                                } else {
                                    CommonToast.createToast().ToastShow(2, getString(R.string.error_check_code_get));
                                }
                            }
                        } catch (Exception e) {
                            CommonToast.createToast().ToastShow(2, getString(R.string.error_check_code_get));
                        }
                    }
                });
                // The timer starts right after the request, not after it succeeds. It ticks each
                // second for 60 s, disables the button each time and shows millisUntilFinished /
                // 1000 - 1, so 59000 ms left shows 58.
                timer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        sendCheckCode.setEnabled(false);
                        sendCheckCode.setText(getString(R.string.check_code_resend, (millisUntilFinished / 1000) - 1));
                    }

                    @Override
                    public void onFinish() {
                        sendCheckCode.setEnabled(true);
                        sendCheckCode.setText(getString(R.string.check_code_get));
                    }
                };
                timer.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null if no code was ever requested; cancelling it stops onTick and onFinish
        // from touching the views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

}
