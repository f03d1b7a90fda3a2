package com.mirelix.newrent.utils;

import android.util.Log;

/**
 * Logcat with a plain tag. A null message is logged as "null".
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
