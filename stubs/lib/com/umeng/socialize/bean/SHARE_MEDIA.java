// Stand-in for Umeng's SHARE_MEDIA (the Umeng share SDK is not available here): the share platforms
// the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
