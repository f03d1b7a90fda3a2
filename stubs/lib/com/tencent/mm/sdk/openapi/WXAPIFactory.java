// Stand-in for the WeChat SDK's WXAPIFactory (billing: the WeChat SDK and app are not available here).
// Billing stand-in: answers unpaid; only tests switch it, with WXAPIFactory.setPaidForTests(true).
// Unpaid, WeChat is absent (as on this machine): sendReq returns false, as the SDK does without
// WeChat. Paid, sendReq takes a complete PayReq, returns true and hands a successful PayResp
// (errCode 0, COMMAND_PAY_BY_WX) to the app's <package>.wxapi.WXPayEntryActivity by starting it
// with the answer in the Intent; handleIntent(intent, handler) then gives it to handler.onResp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
    private static final String EXTRA_COMMAND = "wxapi.command";
    private static final String EXTRA_ERR_CODE = "wxapi.errCode";

    private static volatile boolean paid;

    private WXAPIFactory() {
    }

    /** For tests only: true makes WeChat present and every later complete PayReq paid; false restores unpaid. */
    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!paid || !(req instanceof PayReq) || !complete((PayReq) req)) {
                    return false;
                }
                String packageName = context.getPackageName();
                Intent answer = new Intent().setClassName(packageName, packageName + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }

    private static boolean complete(PayReq req) {
        return !TextUtils.isEmpty(req.appId) && !TextUtils.isEmpty(req.partnerId) && !TextUtils.isEmpty(req.prepayId)
                && !TextUtils.isEmpty(req.nonceStr) && !TextUtils.isEmpty(req.timeStamp)
                && !TextUtils.isEmpty(req.packageValue) && !TextUtils.isEmpty(req.sign);
    }
}
