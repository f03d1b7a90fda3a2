/*
 * Lets the user top up an account balance through WeChat Pay or Alipay. The amount comes from the
 * text field or one of four preset buttons and is held in rechargeValue, while payway records
 * which payment method is selected. On confirm, the amount goes to RentUtils to obtain a payment
 * order, which is then passed to the WeChat SDK or, on a background thread, to Alipay's PayTask.
 * Success arrives either as a WXPaySuccessEvent over EventBus or as an Alipay result posted to
 * mHandler. Both routes call paySuccess, which reports the top-up to RentUtils and closes the
 * screen once it is confirmed.
 */
package com.mirelix.newrent.passengerrent.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.mirelix.newrent.R;
import com.mirelix.newrent.event.WXPaySuccessEvent;
import com.mirelix.newrent.pay.PayResult;
import com.mirelix.newrent.rest.model.WXPay;
import com.mirelix.newrent.support.Constants;
import com.mirelix.newrent.support.GlobalContext;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.CommonToast;
import com.mirelix.newrent.utils.RentUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class RechargeBalanceActivity extends ActivityBase {
    @BindView(R.id.edit_value)
    EditText valueEdit;

    @BindView(R.id.btn_10)
    Button btn10;
    @BindView(R.id.btn_20)
    Button btn20;
    @BindView(R.id.btn_50)
    Button btn50;
    @BindView(R.id.btn_100)
    Button btn100;

    @BindView(R.id.btn_sure_recharge)
    TextView sureRecharge;

    @BindView(R.id.weixin_select_img)
    ImageView wxSelectImg;
    @BindView(R.id.zhifubao_select_img)
    ImageView aliSelectImg;

    /**
     * Amount later sent to RentUtils as a string. It stays 0 until a preset is tapped or valid
     * text is typed, and clickRecharge refuses anything below 1.
     */
    private double rechargeValue = 0;

    /**
     * 0 means WeChat Pay and 1 means Alipay; clickRecharge does nothing for any other value. It
     * starts at 0 to match wxSelectImg being selected in onCreate.
     */
    private int payway = 0;

    /**
     * Message code that tags Alipay results posted to mHandler from the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The tag is the simple class name of the global context object, not of this activity.
     */
    static String TAG = GlobalContext.getGlobalContext().getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initToolbar("金额充值");
        // The confirm button starts unclickable until an amount is available.
        setRechargeWorkable(false);

        valueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The text is parsed only when it is non-empty and does not start with '.'. For
                // example, "12.5" sets rechargeValue to 12.5 and enables the button, while "" or
                // ".5" only disable it.
                if (valueEdit.getText().toString() != null && !valueEdit.getText().toString().equals("") && !valueEdit.getText().toString().startsWith(".")) {
                    rechargeValue = Double.parseDouble(valueEdit.getText().toString());
                    setRechargeWorkable(true);
                } else {
                    setRechargeWorkable(false);
                }
            }
        });
        // The check skips a second register call; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // WeChat is preselected, in line with payway's initial 0.
        wxSelectImg.setSelected(true);

    }

    @OnClick(R.id.edit_value)
    void clickEdit() {
        // The argument 4 falls into selectButton's default branch and clears every preset
        // highlight. The typed amount is then re-read with the same check as the text watcher, and
        // rechargeValue is reset to 0 when the check fails.
        selectButton(4);
        if (valueEdit.getText().toString() != null && !valueEdit.getText().toString().isEmpty() && !valueEdit.getText().toString().startsWith(".")) {
            rechargeValue = Double.parseDouble(valueEdit.getText().toString());
            setRechargeWorkable(true);
        } else {
            rechargeValue = 0;
            setRechargeWorkable(false);
        }
    }

    @OnClick(R.id.btn_10)
    void click10() {
        // setText also triggers the text watcher, which parses "10" again; the direct assignment
        // sets the same value.
        valueEdit.setText("10");
        rechargeValue = 10;
        selectButton(0);
        setRechargeWorkable(true);
    }

    @OnClick(R.id.btn_20)
    void click20() {
        valueEdit.setText("20");
        rechargeValue = 20;
        selectButton(1);
        setRechargeWorkable(true);
    }

    @OnClick(R.id.btn_50)
    void click50() {
        valueEdit.setText("50");
        rechargeValue = 50;
        selectButton(2);
        setRechargeWorkable(true);
    }

    @OnClick(R.id.btn_100)
    void click100() {
        valueEdit.setText("100");
        rechargeValue = 100;
        selectButton(3);
        setRechargeWorkable(true);
    }

    @OnClick(R.id.weixin_layout)
    void clickWeixin() {
        wxSelectImg.setSelected(true);
        aliSelectImg.setSelected(false);
        // Switches the route used by clickRecharge to WeChat Pay.
        payway = 0;
    }

    @OnClick(R.id.zhifubao_layout)
    void clickAli() {
        aliSelectImg.setSelected(true);
        wxSelectImg.setSelected(false);
        // Switches the route used by clickRecharge to Alipay.
        payway = 1;
    }

    @OnClick(R.id.agreement_txt)
    void clickAgreement() {
        Intent intent = new Intent(this, AgreementActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_sure_recharge)
    void clickRecharge() {
        // A value below 1, including the initial 0, only shows a toast. Otherwise payway chooses
        // the payment route.
        if (rechargeValue < 1) {
            CommonToast.createToast().ToastShow(2, "最低充值1元!");
        } else {
            switch (payway) {
                case 0:
                    weChatPay();
                    break;

                case 1:
                    aliPay();
                    break;
            }
        }
    }

    private void setRechargeWorkable(boolean workable) {
        if (workable) {
            // Both branches apply the same colour and background, so only clickability changes
            // with the argument.
            sureRecharge.setTextColor(getResources().getColor(R.color.new_common_text_color_yellow));
            sureRecharge.setBackgroundResource(R.mipmap.btn_black_bg);
            sureRecharge.setClickable(true);
        } else {
            sureRecharge.setBackgroundResource(R.mipmap.btn_black_bg);
            sureRecharge.setTextColor(getResources().getColor(R.color.new_common_text_color_yellow));
            sureRecharge.setClickable(false);
        }
    }

    /**
     * 0 to 3 highlight the 10, 20, 50 and 100 buttons in that order. Any other value, such as 4
     * from clickEdit, clears all four.
     */
    private void selectButton(int select) {
        switch (select) {
            case 0:
                btn10.setSelected(true);
                btn20.setSelected(false);
                btn50.setSelected(false);
                btn100.setSelected(false);
                break;

            case 1:
                btn10.setSelected(false);
                btn20.setSelected(true);
                btn50.setSelected(false);
                btn100.setSelected(false);
                break;

            case 2:
                btn10.setSelected(false);
                btn20.setSelected(false);
                btn50.setSelected(true);
                btn100.setSelected(false);
                break;

            case 3:
                btn10.setSelected(false);
                btn20.setSelected(false);
                btn50.setSelected(false);
                btn100.setSelected(true);
                break;

            default:
                btn10.setSelected(false);
                btn20.setSelected(false);
                btn50.setSelected(false);
                btn100.setSelected(false);
                break;
        }

    }


    private void weChatPay() {
        // The amount is formatted from a double, so a preset of 10 is sent as "10.0".
        RentUtils.askBalanceWX(String.valueOf(rechargeValue), new RentUtils.AskPayWXCallback() {
            @Override
            public void askPayWXCallback(WXPay wxPay) {
                // If the request produced no order, nothing else happens.
                if (wxPay != null) {
                    // The server's order fields are copied into a PayReq for the WeChat SDK, along
                    // with the fixed package value the SDK expects.
                    IWXAPI mWxApi = WXAPIFactory.createWXAPI(RechargeBalanceActivity.this, Constants.WX_APPID);
                    mWxApi.registerApp(Constants.WX_APPID);
                    final PayReq payReq = new PayReq();
                    payReq.appId = Constants.WX_APPID;
                    payReq.partnerId = wxPay.partnerid;
                    payReq.prepayId = wxPay.prepayid;
                    payReq.packageValue = "Sign=WXPay";
                    payReq.nonceStr = wxPay.noncestr;
                    payReq.timeStamp = wxPay.timestamp;
                    payReq.sign = wxPay.sign;

                    // When sendReq returns false, a toast is shown and the confirm button is
                    // disabled. The activity learns that a payment completed only through
                    // onEventMainThread.
                    boolean callWXSuccess = mWxApi.sendReq(payReq);
                    if (!callWXSuccess) {
                        CommonToast.createToast().ToastShow(2, "请先安装微信!");
                        setRechargeWorkable(false);
                    }
                }
            }
        });

    }

    private void aliPay() {
        // Uses the same amount formatting as weChatPay; a null order string skips payment
        // entirely.
        RentUtils.askBalanceAli(String.valueOf(rechargeValue), new RentUtils.AskPayAliCallback() {
            @Override
            public void askPayAliCallback(String aliPayCode) {
                if (aliPayCode != null) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // PayTask.pay blocks until the user leaves Alipay. It therefore runs
                            // on its own thread, and its raw result string is handed back to the
                            // main thread through mHandler.
                            PayTask alipay = new PayTask(RechargeBalanceActivity.this);
                            String result = alipay.pay(aliPayCode, true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
    }

    private void paySuccess() {
        // Only a true callback shows the success toast and finishes the activity; false leaves the
        // screen open with its current amount.
        RentUtils.balanceSuccess(String.valueOf(rechargeValue), new RentUtils.paySuccessCallback() {
            @Override
            public void paySuccess(boolean paySuccess) {
                if (paySuccess) {
                    CommonToast.createToast().ToastShow(1, "充值余额成功!");
                    finish();
                }
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each WXPaySuccessEvent posted while the activity
     * is registered.
     */
    public void onEventMainThread(WXPaySuccessEvent event) {
        paySuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the activity after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 支付宝充值结果
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw PayTask string into its parts. Only the success
                    // status leads to paySuccess; every other status is just logged.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                        Log.d(TAG, "" + resultStatus);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Log.d(TAG, "" + resultStatus);
                    } else {
                        Log.d(TAG, "" + resultStatus);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
