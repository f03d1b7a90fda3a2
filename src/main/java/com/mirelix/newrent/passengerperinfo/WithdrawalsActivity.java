/*
 * Collects a name, card number and password, reads the amount from withdrawValue, and submits a
 * withdrawal after an identity check. clickSure checks the inputs on the UI thread and stores them
 * in fields. runnable then runs on a new thread and passes cardNo to CheckIDCard.request. Only
 * when the parsed IDCard has errNum 0 and retMsg "success" does it call
 * CallTaxiUtils.getWithdrawals with the stored fields. A true status shows a toast and closes the
 * activity.
 */
package com.mirelix.newrent.passengerperinfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.RestClient;
import com.mirelix.newrent.rest.model.IDCard;
import com.mirelix.newrent.support.Constants;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.CallTaxiUtils;
import com.mirelix.newrent.utils.CommonToast;

public class WithdrawalsActivity extends ActivityBase {
    @BindView(R.id.card_name)
    EditText cardName;
    @BindView(R.id.card_num)
    EditText cardNum;
    @BindView(R.id.withdraw_value)
    TextView withdrawValue;
    @BindView(R.id.password)
    EditText password;

    private String name;
    private String cardNo;
    private Double money;
    private String passWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        ButterKnife.bind(this);
        initToolbar("确认提现");
        Intent intent = getIntent();
        Double overage = intent.getDoubleExtra("overage", 0);

    }

    @OnClick(R.id.withdraw_sure)
    void clickSure() {
        name = cardName.getText().toString();
        cardNo = cardNum.getText().toString();
        String value = withdrawValue.getText().toString();
        // An empty amount becomes NaN, so the check below rejects it before parseDouble ever sees
        // an empty string.
        money = value.isEmpty() ? Double.NaN : Double.parseDouble(value);
        passWord = password.getText().toString();
        if (!name.isEmpty() && !cardNo.isEmpty() && !money.isNaN() && !passWord.isEmpty()) {
            // A zero amount is refused with the insufficient-balance toast; "0" and "0.00" both
            // parse to 0.
            if (money == 0) {
                CommonToast.createToast().ToastShow(2, "剩余金额不足!");
            } else {
                // The identity check runs off the UI thread and reads the fields set above, so
                // they must be assigned before the thread starts.
                new Thread(runnable).start();
            }
        } else {
            CommonToast.createToast().ToastShow(2, "请将信息填写完整!");
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            /*
            * 验证用户身份信息 *
            */
            final String httpUrl = Constants.ID_CARD_URI;
            // Only the card number is sent, as an id query parameter to Constants.ID_CARD_URI.
            final String httpArg = "id=" + cardNo;

            CheckIDCard.request(httpUrl, httpArg, new CheckIDCard.CheckIDCardCallback() {
                @Override
                public void checkIDCard(String result) {
                    Log.e("idcard", result);
                    IDCard idCard = RestClient.getGson().fromJson(result, IDCard.class);
                    // Both conditions must hold; any other errNum or message shows the invalid-ID
                    // toast and nothing is submitted.
                    if (idCard.errNum == 0 && idCard.retMsg.equals("success")) {
                        CallTaxiUtils.getWithdrawals(name, cardNo, money, passWord, new CallTaxiUtils.GetWithdrawalsCallback() {
                            @Override
                            public void getWithdrawals(Boolean status) {
                                if (status) {
                                    CommonToast.createToast().ToastShow(1, "提现申请提交成功，等待审核!");
                                    finish();
                                }
                            }
                        });
                    } else {
                        CommonToast.createToast().ToastShow(2, "身份证信息不合法!");
                    }
                }
            });
        }
    };
}
