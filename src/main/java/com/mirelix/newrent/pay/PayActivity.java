/*
 * Pays a trip in three steps. A click asks CallTaxiUtils for a pay code for tripId and couponId, a
 * worker thread hands that code to the Alipay PayTask, and the raw result comes back to mHandler
 * on the main thread as a message. There, PayResult reads resultStatus. On 9000 the payment is
 * reported through CallTaxiUtils.paySuccess, and the screen closes only when that report succeeds;
 * any other status only shows a toast.
 */
package com.mirelix.newrent.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.mirelix.newrent.R;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.CallTaxiUtils;
import com.mirelix.newrent.utils.CommonToast;

/**
 * Pays a call-taxi trip (extra "tripId", optional "couponId") by Alipay.
 */
public class PayActivity extends ActivityBase {

    /**
     * Tags the payment result message, so handleMessage ignores messages with any other what.
     */
    private static final int SDK_PAY_FLAG = 1;

    private String tripId;
    private String couponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        initToolbar("支付");
        // Both extras are read once and reused for the pay code request and for the success
        // report; getStringExtra gives null for an absent couponId.
        tripId = getIntent().getStringExtra("tripId");
        couponId = getIntent().getStringExtra("couponId");
    }

    @OnClick(R.id.btn_pay)
    void clickPay() {
        CallTaxiUtils.getPayCode(tripId, couponId, new CallTaxiUtils.GetPayCodeCallback() {
            @Override
            public void getPayCode(final String payCode) {
                // A null pay code starts no payment and shows nothing to the user.
                if (payCode != null) {
                    // 必须异步调用
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The pay call runs on this worker thread, and its result string only
                            // reaches the UI through mHandler, never directly.
                            String result = new PayTask(PayActivity.this).pay(payCode, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    }).start();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((String) msg.obj);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    CallTaxiUtils.paySuccess(tripId, couponId, new CallTaxiUtils.paySuccessCallback() {
                        @Override
                        public void paySuccess(boolean res) {
                            // With false the server did not take the report, so the screen stays
                            // open even though Alipay reported 9000.
                            if (res) {
                                CommonToast.createToast().ToastShow(1, "支付成功!");
                                finish();
                            } else {
                                CommonToast.createToast().ToastShow(0, "支付结果提交失败!");
                            }
                        }
                    });
                } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
                    CommonToast.createToast().ToastShow(2, "支付结果确认中!");
                } else {
                    CommonToast.createToast().ToastShow(0, "支付失败!");
                }
            }
        }
    };
}
