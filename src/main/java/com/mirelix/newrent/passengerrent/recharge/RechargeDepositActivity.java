/*
 * Lets the user pay a deposit through WeChat Pay or Alipay, with a toggle for whether the account
 * balance is used. payway and hasBalance track the selected method and the toggle. The confirm
 * button requests an order from RentUtils with fixed arguments plus hasBalance, then passes it to
 * the WeChat SDK or, on a background thread, to Alipay's PayTask. A WXPaySuccessEvent from
 * EventBus or an Alipay success status posted to mHandler leads to paySuccess, which reports the
 * deposit to RentUtils and closes the screen once it is confirmed.
 */
package com.mirelix.newrent.passengerrent.recharge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

public class RechargeDepositActivity extends ActivityBase {

    @BindView(R.id.btn_sure_recharge)
    TextView sureRecharge;

    @BindView(R.id.weixin_select_img)
    ImageView wxSelectImg;
    @BindView(R.id.zhifubao_select_img)
    ImageView aliSelectImg;

    @BindView(R.id.balance_select_img)
    ImageView balanceSelectImg;

    /**
     * 0 means WeChat Pay and 1 means Alipay, as set by the two method rows; clickRecharge ignores
     * any other value.
     */
    private int payway = 0;

    /**
     * 1 while the balance toggle is on and 0 while it is off. It is sent to RentUtils as is with
     * both order requests.
     */
    private int hasBalance = 1;

    /**
     * Message code that tags Alipay results posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The tag is the simple class name of the global context object, not of this activity.
     */
    static String TAG = GlobalContext.getGlobalContext().getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        ButterKnife.bind(this);
        initToolbar("押金充值");

        // The check skips a second register call; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The balance toggle and WeChat both start selected, matching hasBalance 1 and payway 0.
        balanceSelectImg.setSelected(true);
        wxSelectImg.setSelected(true);
    }

    @OnClick(R.id.weixin_layout)
    void clickWeixin() {
        wxSelectImg.setSelected(true);
        aliSelectImg.setSelected(false);
        payway = 0;
    }

    @OnClick(R.id.zhifubao_layout)
    void clickAli() {
        aliSelectImg.setSelected(true);
        wxSelectImg.setSelected(false);
        payway = 1;
    }

    /**
     * Flips hasBalance between 1 and 0 and keeps the image selection in step. For example, the
     * first tap sets it to 0 and clears the image.
     */
    @OnClick(R.id.balance_select_layout)
    void clickBalanceImg() {
        if (hasBalance == 0) {
            hasBalance = 1;
            balanceSelectImg.setSelected(true);
        } else if (hasBalance == 1) {
            hasBalance = 0;
            balanceSelectImg.setSelected(false);
        }
    }

    @OnClick(R.id.btn_sure_recharge)
    void clickRecharge() {
        // There is no amount check here, because the request arguments below are fixed and only
        // the method and hasBalance vary.
        switch (payway) {
            case 0:
                weChatPay();
                break;

            case 1:
                aliPay();
                break;
        }
    }


    private void weChatPay() {

        // The first and third arguments are constants; hasBalance is the only value that comes
        // from the user.
        RentUtils.askDepositWX("99", hasBalance, 10, new RentUtils.AskPayWXCallback() {
            @Override
            public void askPayWXCallback(WXPay wxPay) {
                // Copies the server's order fields into a PayReq for the WeChat SDK, or does
                // nothing if no order came back.
                if (wxPay != null) {
                    IWXAPI mWxApi = WXAPIFactory.createWXAPI(RechargeDepositActivity.this, Constants.WX_APPID);
                    mWxApi.registerApp(Constants.WX_APPID);
                    final PayReq payReq = new PayReq();
                    payReq.appId = Constants.WX_APPID;
                    payReq.partnerId = wxPay.partnerid;
                    payReq.prepayId = wxPay.prepayid;
                    payReq.packageValue = "Sign=WXPay";
                    payReq.nonceStr = wxPay.noncestr;
                    payReq.timeStamp = wxPay.timestamp;
                    payReq.sign = wxPay.sign;

                    // On failure only a toast is shown and the confirm button stays clickable. A
                    // completed payment is reported only through onEventMainThread.
                    boolean callWXSuccess = mWxApi.sendReq(payReq);
                    if (!callWXSuccess) {
                        CommonToast.createToast().ToastShow(2, "请先安装微信!");
                    }
                }
            }
        });

    }

    private void aliPay() {
        // The arguments match the WeChat request; a null order string skips payment.
        RentUtils.askDepositAli("99", hasBalance, 10, new RentUtils.AskPayAliCallback() {
            @Override
            public void askPayAliCallback(String aliPayCode) {
                if (aliPayCode != null) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // PayTask.pay blocks until the user leaves Alipay, so it runs on a new
                            // thread and posts its raw result to mHandler.
                            PayTask alipay = new PayTask(RechargeDepositActivity.this);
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
        // Reports the deposit with the same "99" used in the order requests. Only a true callback
        // shows the toast and finishes the activity.
        RentUtils.depositSuccess("99", new RentUtils.paySuccessCallback() {
            @Override
            public void paySuccess(boolean paySuccess) {
                if (paySuccess) {
                    CommonToast.createToast().ToastShow(1, "充值押金成功!");
                    finish();
                }
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each WXPaySuccessEvent while the activity is
     * registered.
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
                    // PayResult splits the raw PayTask string. Only the success status calls
                    // paySuccess; every other status is just logged.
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
