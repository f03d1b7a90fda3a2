// Stand-in for the WeChat SDK's IWXAPI (billing: the WeChat SDK and app are not available here);
// made by WXAPIFactory, which says how it answers.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
