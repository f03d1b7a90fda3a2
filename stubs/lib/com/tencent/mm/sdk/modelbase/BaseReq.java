// Stand-in for the WeChat SDK's BaseReq (billing: the WeChat SDK and app are not available here):
// a request to WeChat, told apart by its command type.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
