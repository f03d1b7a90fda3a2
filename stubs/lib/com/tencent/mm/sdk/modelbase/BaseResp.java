// Stand-in for the WeChat SDK's BaseResp (billing: the WeChat SDK and app are not available here):
// WeChat's answer, with its error code (ErrCode.ERR_OK = done) and command type.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
    }
}
