package com.mirelix.newrent.support;

import android.content.pm.PackageManager;

import com.amap.api.maps.model.LatLng;
import com.mirelix.newrent.utils.L;

public class Constants {
    // support debug mode from outside
    public static final boolean DEBUG = false;

    // APP State, temp or persistent
    public static final String BUNDLE_APP_STATE = "APP_STATE";

    public enum AppState {
        FROM_LAUNCH, IN_FOREGROUND, IN_BACKGROUND, IN_CAMERA_PHOTO
    }

    public static final int REGISTER_TYPE = 1;

    // Default map center location
    public static final LatLng DEFAULT_MAP_CENTER_LATLNG = new LatLng(39.08662, 117.203887);

    public static int AD_TIME = 2000;

    public static final float DEFAULT_ZOOM_LEVEL = 18.0f;

    // other contents
    public static final int USER_TYPE = 0;

    // SQLite Setting
    public static final String DB_NAME = "tracking-bike.db";

    // HTTP connection time out
    public static final String APPLICATION_JSON = "application/json";
    /**
     * 5 * 1000 = 5000 ms, five seconds.
     */
    public static final long TIMEOUT = 5 * 1000;


    /**
     * Set by the static block below on first use of Constants. It stays null if the package lookup
     * throws.
     */
    public static String BASE_URI;
    public static String WX_APPID = "YOUR_WX_APP_ID";
    /** The ID-card lookup service WithdrawalsActivity asks; runs point it at this machine. */
    public static String ID_CARD_URI = "https://apis.baidu.com/apistore/idservice/id";

    static {
        // 在执行 "Constants.BASE_URI" 相关代码时，调用 initBaseUri()
        initBaseUri();
    }

    public static String appUrl;

    /**
     * 初始化 URL
     */
    private static void initBaseUri() {
        // The null check makes any later call a no-op once the URI is set.
        if (BASE_URI == null) {
            try {
                // Runs during class initialization, so the global context must be available before
                // Constants is first touched. Only the thrown exception matters here:
                // NameNotFoundException skips the assignment.
                GlobalContext.getGlobalContext().getPackageManager()
                        .getApplicationInfo(GlobalContext.getGlobalContext().getPackageName(), PackageManager.GET_META_DATA);

                BASE_URI = "https://rent.example";
                L.i("readMetaDataFromApplication()", "URI=" + BASE_URI);
            } catch (PackageManager.NameNotFoundException e) {
                L.e("readMetaDataFromApplication()", e);
            }
        }
    }
}
