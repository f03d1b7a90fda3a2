/*
 * Offers two debug-message overloads whose bodies are empty, so calling either shows nothing.
 */
package com.mirelix.newrent.utils;

import android.content.Context;

/**
 * @description:
 * <P>弹窗工具类</P>
 * <P>用于模块调试  提示功能</P>
 */
public class ToastTool {

    public static void showDebugMessage(Context c, String msg) {
    }

    public static void showDebugMessage(String msg) {
    }
}
