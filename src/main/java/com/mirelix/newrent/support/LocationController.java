/*
 * Manages four AMap location clients kept in static fields: a one-shot client, a normal client
 * that polls every 60 s, a tracking client whose interval the caller sets, and an upload client
 * that polls once a day. startTracking pauses the normal client and stopTracking resumes it.
 * Lookups prefer a started tracking client, then a started normal client, then the one-shot client
 * whatever its state. destroyLocationClient releases all four clients, and the next start call
 * builds a fresh one. All of this state is static and shared by the whole process.
 */
package com.mirelix.newrent.support;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mirelix.newrent.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationController {

    private static final int MODE_NORMAL = 0;
    private static final int MODE_TRACING = 1;
    private static int mMode = MODE_NORMAL;

    private static final String TAG = LocationController.class.getSimpleName();

    /**
     * Rebuilt on every startLocationClientOnce call, and used as the last fallback by the lookups
     * even after its single fix is done.
     */
    private static AMapLocationClient locationClientOnce = null;                    // 定位一次
    private static AMapLocationClientOption locationClientOptionOnce = null;

    private static AMapLocationClient locationClientNormal = null;                 // 正常普通模式
    private static AMapLocationClientOption locationOptionNormal = null;

    private static AMapLocationClient locationClientTracking = null;               // 运行Tracking模式
    private static AMapLocationClientOption locationOptionTracking = null;

    /**
     * Built only by startLocationClientUpload and released by destroyLocationClient.
     */
    private static AMapLocationClient locationClientUpload = null;
    private static AMapLocationClientOption locationClientOptionUpload = null;

    private static List<AMapLocationListener> mTrackingListenerList = new ArrayList<>();

    private static Intent alarmIntent = null;

    private static PendingIntent alarmPi = null;

    private static AlarmManager alarm = null;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, used as the polling interval of the upload
     * client.
     */
    private static long updateGeoInterval = 24 * 60 * 60 * 1000;
    private static long updateGeoAlarmInterval = 6 * 60 * 1000;

    /**
     * Reports whether each of the once, normal and tracking clients exists and is started; the
     * upload client is not reported.
     */
    private static void doLog() {
        LogUtils.i(TAG, "ClientNormal: " + (locationClientNormal == null ? "NO" : "OK, " + "Service:" + (locationClientNormal.isStarted() ? "started" : "stopped")));
        LogUtils.i(TAG, "ClientTracing: " + (locationClientTracking == null ? "NO" : "OK, " + "Service:" + (locationClientTracking.isStarted() ? "started" : "stopped")));
        LogUtils.i(TAG, "ClientOnce: " + (locationClientOnce == null ? "NO" : "OK, " + "Service:" + (locationClientOnce.isStarted() ? "started" : "stopped")));
    }

    /**
     * Picks its source by priority: a started tracking client, else a started normal client, else
     * the one-shot client. For example, if tracking exists but is stopped and normal is started,
     * the normal client's fix is returned. It returns null when none of the three has been built.
     */
    public static AMapLocation getLastKnownLocation() {
        doLog();

        AMapLocation location = null;
        if (locationClientTracking != null && locationClientTracking.isStarted()) {
            location = locationClientTracking.getLastKnownLocation();
        } else if (locationClientNormal != null && locationClientNormal.isStarted()) {
            location = locationClientNormal.getLastKnownLocation();
        } else if (locationClientOnce != null) {
            location = locationClientOnce.getLastKnownLocation();
        }
        return location;
    }

    /**
     * Starts the default one-shot client, so the lookups have a fallback source right away.
     */
    public static void initLocationController() {
        startLocationClientOnce();
    }

    /**
     * Uses the same priority as getLastKnownLocation and returns null when no client has been
     * built.
     */
    public static AMapLocationClient getLocationClient() {
        doLog();
        AMapLocationClient client = null;
        if (locationClientTracking != null && locationClientTracking.isStarted()) {
            client = locationClientTracking;
        } else if (locationClientNormal != null && locationClientNormal.isStarted()) {
            client = locationClientNormal;
        } else if (locationClientOnce != null) {
            client = locationClientOnce;
        }
        return client;
    }

    /**
     * Each call destroys the stored one-shot client and builds a fresh one.
     */
    public static void startLocationClientOnce(AMapLocationListener listener) {
        // Without this onDestroy, the old client would keep its resources after the field is
        // overwritten.
        if (locationClientOnce != null) {
            locationClientOnce.onDestroy();
        }
        locationClientOnce = new AMapLocationClient(GlobalContext.getGlobalContext());
        locationClientOptionOnce = new AMapLocationClientOption();
        locationClientOptionOnce.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);             // 设置定位模式为低功耗模式。
        locationClientOptionOnce.setOnceLocation(true);                                                                 // 设置为单次定位
        locationClientOptionOnce.setNeedAddress(true);                                                                  // 设置是否需要显示地址信息
        locationClientOptionOnce.setInterval(1000);                                                                     // 设置定位时间间隔
        locationClientOnce.setLocationOption(locationClientOptionOnce);                                                 // 设置定位参数
        locationClientOnce.startLocation();                                                                             // 启动定位
        locationClientOnce.setLocationListener(listener);
    }

    /**
     * Same setup as the overload above, but the listener only logs whether the fix succeeded.
     */
    public static void startLocationClientOnce() {
        if (locationClientOnce != null) {
            locationClientOnce.onDestroy();
        }
        locationClientOnce = new AMapLocationClient(GlobalContext.getGlobalContext());
        locationClientOptionOnce = new AMapLocationClientOption();
        locationClientOptionOnce.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);             // 设置定位模式为低功耗模式。
        locationClientOptionOnce.setOnceLocation(true);                                                                 // 设置为单次定位
        locationClientOptionOnce.setNeedAddress(true);                                                                  // 设置是否需要显示地址信息
        locationClientOptionOnce.setInterval(1000);                                                                     // 设置定位时间间隔
        locationClientOnce.setLocationOption(locationClientOptionOnce);                                                 // 设置定位参数
        locationClientOnce.startLocation();                                                                             // 启动定位
        locationClientOnce.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // An AMap error code of 0 means success; the null check keeps a missing fix from
                // throwing here.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    LogUtils.d(TAG, "get location good");
                } else {
                    LogUtils.d(TAG, "no location found yet, error:" + (aMapLocation != null ? aMapLocation.getErrorInfo() : ""));
                }
            }
        });
    }

    private static void startLocationClientUpload() {
        locationClientUpload = new AMapLocationClient(GlobalContext.getGlobalContext());
        locationClientOptionUpload = new AMapLocationClientOption();
        locationClientOptionUpload.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);             // 设置定位模式为低功耗模式。
        locationClientOptionUpload.setNeedAddress(true);                                                                  // 设置是否需要显示地址信息
        // Polls once a day (86,400,000 ms), and, unlike the one-shot client, does not set
        // once-location.
        locationClientOptionUpload.setInterval(updateGeoInterval);                                                                     // 设置定位时间间隔
        locationClientUpload.setLocationOption(locationClientOptionUpload);                                                 // 设置定位参数
        locationClientUpload.startLocation();                                                                             // 启动定位
        locationClientUpload.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    LogUtils.d(TAG, "location upload");
                }
            }
        });
    }

    /**
     * Destroys each of the four clients and nulls its field, so the next start call rebuilds that
     * client through its init method. Until then, getLastKnownLocation returns null.
     */
    public static void destroyLocationClient() {
        if (locationClientNormal != null) {
            locationClientNormal.onDestroy();
            locationClientNormal = null;
        }
        if (locationClientTracking != null) {
            locationClientTracking.onDestroy();
            locationClientTracking = null;
        }

        if (locationClientOnce != null) {
            locationClientOnce.onDestroy();
            locationClientOnce = null;
        }

        if (locationClientUpload != null) {
            locationClientUpload.onDestroy();
            locationClientUpload = null;
        }
    }

    /**
     * The interval only applies when the client is first built. For example, startTracking(l,
     * 5000), then stopTracking, then startTracking(l, 1000) still polls at 5000 ms, because
     * stopTracking keeps the client.
     */
    public static void startTracking(AMapLocationListener listener, long interval) {
        LogUtils.d(TAG, "location client startTracking mode");
        if (locationClientTracking == null) {
            initTrackingLocationClient(interval);
        }
        locationClientTracking.startLocation();
        locationClientTracking.setLocationListener(listener);

        // Stops the normal client while tracking runs; stopTracking restarts it through
        // restoreNormal.
        pauseNormal();
        doLog();
    }

    /**
     * Unregisters only the given listener and stops the client, keeping it for reuse. If tracking
     * was never built, the normal client is not touched.
     */
    public static void stopTracking(AMapLocationListener listener) {
        LogUtils.d(TAG, "location client stopTracking mode");
        if (locationClientTracking != null) {
            locationClientTracking.unRegisterLocationListener(listener);
            locationClientTracking.stopLocation();

            restoreNormal();
        }
        doLog();
    }

    /**
     * Builds the client on first use, with a 60 s interval and addresses on.
     */
    public static void startNormal(AMapLocationListener listener) {
        LogUtils.d(TAG, "location client startNormal mode");
        if (locationClientNormal == null) {
            initNormalLocationClient();
        }
        locationClientNormal.startLocation();
        locationClientNormal.setLocationListener(listener);
        doLog();
    }

    /**
     * Stops the client and removes the listener but keeps the client object, so startNormal reuses
     * it.
     */
    public static void stopNormal(AMapLocationListener listener) {
        LogUtils.d(TAG, "location client stopNormal mode");
        if (locationClientNormal != null) {
            locationClientNormal.stopLocation();
            locationClientNormal.unRegisterLocationListener(listener);
        }
        doLog();
    }

    private static void pauseNormal() {
        if (locationClientNormal != null) {
            locationClientNormal.stopLocation();
        }
    }

    /**
     * Restarts the normal client whenever it exists, even if stopNormal stopped it earlier. For
     * example, the sequence startNormal, stopNormal, startTracking, stopTracking leaves the normal
     * client running.
     */
    private static void restoreNormal() {
        if (locationClientNormal != null) {
            locationClientNormal.startLocation();
        }
    }

    /**
     * Only configures the client; startTracking starts it. Addresses are off for this client.
     */
    private static void initTrackingLocationClient(long interval) {
        locationClientTracking = new AMapLocationClient(GlobalContext.getGlobalContext());
        locationOptionTracking = new AMapLocationClientOption();
        locationOptionTracking.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);             // 设置定位模式为低功耗模式。
        locationOptionTracking.setOnceLocation(false);
        locationOptionTracking.setNeedAddress(false);
        locationOptionTracking.setInterval(interval);

        locationClientTracking.setLocationOption(locationOptionTracking);
    }

    /**
     * Configures a 60,000 ms (one minute) repeating client with addresses on; startNormal starts
     * it.
     */
    private static void initNormalLocationClient() {
        locationClientNormal = new AMapLocationClient(GlobalContext.getGlobalContext());
        locationOptionNormal = new AMapLocationClientOption();
        locationOptionNormal.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);             // 设置定位模式为低功耗模式。
        locationOptionNormal.setOnceLocation(false);
        locationOptionNormal.setNeedAddress(true);
        locationOptionNormal.setInterval(60000);

        locationClientNormal.setLocationOption(locationOptionNormal);
    }

    /**
     * Formats the fix as "lat,lng" from the two doubles, for example "39.08662,117.203887", and
     * returns an empty string when there is no fix.
     */
    public static String getLocationString() {
        String locString = "";
        AMapLocation location = getLastKnownLocation();
        if (location != null) {
            locString = String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
        }
        return locString;
    }

    /**
     * Uses the same source as getLastKnownLocation; the tracking client is built with
     * setNeedAddress(false), while the normal and one-shot clients request addresses.
     */
    public static String getLocationAddress() {
        String addressString = "";
        AMapLocation location = getLastKnownLocation();
        if (location != null) {
            addressString = location.getAddress();
        }
        return addressString;
    }
}
