/*
 * Keeps small app settings in the SharedPreferences from GlobalContext behind typed static getters
 * and setters, and each getter returns a fixed default when its key is absent. Most writes use
 * apply(), which returns at once and saves in the background. The first-run flag and the account
 * id use commit(), which writes synchronously. clearLocalStorage wipes every key except the push
 * token, the push device id and the account id.
 */
package com.mirelix.newrent.utils;

import android.content.SharedPreferences;

import com.mirelix.newrent.support.GlobalContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocalStorage {
    /**
     * Fetched once when the class loads, so GlobalContext must be ready before any member here is
     * touched.
     */
    private static final SharedPreferences localStorage = GlobalContext.getLocalStorage();

    private static final String FIRST_RUN_TAG = "first_run";

    private static final String LOGGED_IN = "logged_in";

    private static final String LAST_UPDATE_VERSION_TIME = "last_update_version_time";
    private static final String LAST_LAT = "last_lat";

    private static final String LAST_LNG = "last_lng";
    private static final String RESOURCE_COUNT = "resource_count";
    private static final String ACTIVE_ID = "active_id";
    private static final String PUSH_TOKEN = "push_token";
    private static final String PUSH_DEVICE_ID = "push_device_id";

    /**
     * Default returned by getCheckUpdateTime when no check time has been stored.
     */
    private static final long EPOCH_START = 1420070400000l;

    public static void clearLocalStorage() {
        List<String> keysToRemove = new ArrayList<>();
        Map<String, ?> localStorageContent = localStorage.getAll();

        // All keys are gathered first and removed afterwards, so the map from getAll is only read
        // while it is iterated.
        for (Map.Entry<String, ?> entry : localStorageContent.entrySet()) {
            String key = entry.getKey();
            if (!key.equals(PUSH_TOKEN) && !key.equals(PUSH_DEVICE_ID) && !key.equals(ACCOUNT)) {
                keysToRemove.add(key);
            }
        }

        for (String key : keysToRemove) {
            // Each key is removed in its own apply() edit.
            localStorage.edit().remove(key).apply();
        }
    }

    public static long getId() {
        // Stored under the literal key imageId, and read as 0 when unset.
        return localStorage.getLong("imageId", 0);
    }

    public static void setId(long id) {
        localStorage.edit().putLong("imageId", id).apply();
    }

    public static boolean isFirstRun() {
        // Defaults to true, so an install that never called setFirstRun counts as a first run.
        return localStorage.getBoolean(FIRST_RUN_TAG, true);
    }

    public static void setFirstRun(boolean firstRun) {
        localStorage.edit().putBoolean(FIRST_RUN_TAG, firstRun).commit();
    }

    public static boolean isLoggedIn() {
        return localStorage.getBoolean(LOGGED_IN, false);
    }

    public static void setLoggedIn(boolean isLoggedIn) {
        localStorage.edit().putBoolean(LOGGED_IN, isLoggedIn).apply();
    }

    public static float getLastLat() {
        return localStorage.getFloat(LAST_LAT, 0.0f);
    }

    public static void setLastLat(float lat) {
        localStorage.edit().putFloat(LAST_LAT, lat).apply();
    }

    public static float getLastLng() {
        return localStorage.getFloat(LAST_LNG, 0.0f);
    }

    public static void setLastLng(float lng) {
        localStorage.edit().putFloat(LAST_LNG, lng).apply();
    }

    public static String getActiveId() {
        return localStorage.getString(ACTIVE_ID, null);
    }

    public static void setActiveId(String activeId) {
        localStorage.edit().putString(ACTIVE_ID, activeId).apply();
    }

    public static long getUpdateVersionTime() {
        return localStorage.getLong(LAST_UPDATE_VERSION_TIME,0);
    }
    public static void setUpdateVersionTime(long lastTime) {
        localStorage.edit().putLong(LAST_UPDATE_VERSION_TIME, lastTime).apply();
    }


    // 检查更新时间
    private static final String CHECK_UPDATE_TIME = "check_update_time";

    public static long getCheckUpdateTime() {
        return localStorage.getLong(CHECK_UPDATE_TIME, EPOCH_START);
    }

    public static void updateCheckUpdateTime(long checkUpdateTime) {
        localStorage.edit().putLong(CHECK_UPDATE_TIME, checkUpdateTime).apply();
    }



    // 用户ID
    private static final String ACCOUNT = "account";
    public static  void clearAccountId(){
        localStorage.edit().remove(ACCOUNT).commit();
    }
    public static long getAccountId(){
        // Returns 0 when no account is stored; userCallTaxi sends that value as the customer id.
        return localStorage.getLong(ACCOUNT, 0);
    }
    public static void setAccountId(long accountId) {
        localStorage.edit().putLong(ACCOUNT, accountId).commit();
    }

    public  static void updateUserStatus(String status){
        // Written under the literal key user_status, which clearLocalStorage removes along with
        // the other keys.
        localStorage.edit().putString("user_status",status).apply();
    }


}
