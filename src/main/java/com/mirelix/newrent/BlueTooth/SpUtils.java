/*
 * Static helpers over the SharedPreferences that GlobalContext.getLocalStorage() returns. Each put
 * or remove opens an editor and ends with apply(), so the in-memory value changes at once while
 * the disk write happens in the background, and a get right after a put already sees the new
 * value.
 */
package com.mirelix.newrent.BlueTooth;

import android.content.SharedPreferences;

import com.mirelix.newrent.support.GlobalContext;

/**
 * Vehicle and Bluetooth values kept in the app's SharedPreferences.
 */
public class SpUtils {

    /**
     * Looked up on every call instead of being kept in a field, so each helper reads whatever
     * store GlobalContext holds at that moment.
     */
    private static SharedPreferences sp() {
        return GlobalContext.getLocalStorage();
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
