/*
 * Receives WeChat's pay result. onCreate builds the WeChat API with the app id and hands it the
 * launching intent, and the API calls back onResp on this activity. A pay response with error code
 * 0 posts WXPaySuccessEvent on the default EventBus. Code -2 shows a cancelled toast, and any
 * other code shows a failure toast.
 */
package com.mirelix.newrent.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.mirelix.newrent.event.WXPaySuccessEvent;
import com.mirelix.newrent.support.Constants;
import com.mirelix.newrent.utils.CommonToast;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * WeChat hands its pay answer to this activity; a paid answer is posted as WXPaySuccessEvent to
 * the recharge screens.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                EventBus.getDefault().post(new WXPaySuccessEvent());
            } else if (resp.errCode == -2) {
                CommonToast.createToast().ToastShow(2, "支付已取消!");
            } else {
                CommonToast.createToast().ToastShow(0, "支付失败!");
            }
        }
        // The activity finishes after every response, including ones that are not pay results.
        finish();
    }
}
