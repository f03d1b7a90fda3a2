// Stand-in for the WeChat SDK's ConstantsAPI (billing: the WeChat SDK and app are not available
// here): the command type of a WeChat pay request and answer.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
