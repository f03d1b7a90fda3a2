// Stand-in for Umeng's ShareAction (the Umeng share SDK is not available here; sharing would go
// through the WeChat app). open() shows no board: it picks the first platform of the display list
// (or the one set) and hands it to the ShareBoardlistener, or shares to it when there is no board
// listener. share() reports the share as done for the set platform: UMShareListener.onResult on the
// main thread (onError when no platform was set).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void open() {
        final SHARE_MEDIA picked = platform != null ? platform
                : displayList != null && displayList.length > 0 ? displayList[0] : null;
        if (boardListener == null) {
            platform = picked;
            share();
            return;
        }
        if (picked != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    boardListener.onclick(new SnsPlatform(picked), picked);
                }
            });
        }
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    listener.onError(null, new IllegalStateException("no share platform set"));
                } else {
                    listener.onResult(target);
                }
            }
        });
    }
}
