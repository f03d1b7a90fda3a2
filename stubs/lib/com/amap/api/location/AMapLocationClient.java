// Stand-in for AMap's AMapLocationClient (AMap's positioning service cannot run here): hands on to
// android.location.LocationManager. startLocation() answers on the main thread with the newest
// last-known location of the enabled providers, then (unless the option is one-shot, which stops
// after that answer) requests updates from each enabled provider (but "passive") at the option's
// interval and passes every update on. No location gives error code 13, a refused permission error code 12.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    static final int ERROR_NO_PERMISSION = 12;
    static final int ERROR_NO_FIX = 13;

    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastLocation;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started) {
                deliver(fromFix(location));
            }
        }
    };

    private final Runnable firstAnswer = new Runnable() {
        @Override
        public void run() {
            deliver(currentFix());
            if (option.onceLocation) {
                stopLocation();
            }
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(firstAnswer);
        if (!option.onceLocation) {
            for (String provider : enabledProviders()) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue; // it only repeats the other providers' updates
                }
                try {
                    // The option's location mode is never read, so every enabled provider except
                    // passive is asked whatever the mode is; AMap itself uses the mode to choose
                    // between GPS and network positioning.
                    locationManager.requestLocationUpdates(provider, option.interval, 0f, updates, Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException e) {
                    // the provider cannot be used; the others still answer
                }
            }
        }
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(firstAnswer);
        locationManager.removeUpdates(updates);
    }

    public boolean isStarted() {
        return started;
    }

    /** The last fix this client answered, else the device's current one, else null. */
    public AMapLocation getLastKnownLocation() {
        if (lastLocation != null) {
            return lastLocation;
        }
        AMapLocation current = currentFix();
        return current.getErrorCode() == 0 ? current : null;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private List<String> enabledProviders() {
        List<String> providers = locationManager.getProviders(true);
        return providers != null ? providers : new ArrayList<String>();
    }

    private AMapLocation currentFix() {
        Location newest = null;
        try {
            for (String provider : enabledProviders()) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return failure(ERROR_NO_PERMISSION, "缺少定位权限");
        }
        return newest == null ? failure(ERROR_NO_FIX, "定位失败，没有可用的定位信息") : fromFix(newest);
    }

    private AMapLocation fromFix(Location location) {
        AMapLocation fix = new AMapLocation(location);
        if (option.needAddress) {
            // The address is only the coordinates as hemisphere-labelled text, e.g. 北纬39.909230°,
            // 东经116.397428°, where AMap gives a reverse-geocoded street address.
            fix.address = String.format(Locale.US, "%s%.6f°, %s%.6f°",
                    location.getLatitude() >= 0 ? "北纬" : "南纬", Math.abs(location.getLatitude()),
                    location.getLongitude() >= 0 ? "东经" : "西经", Math.abs(location.getLongitude()));
        }
        return fix;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation failure = new AMapLocation("lbs");
        failure.errorCode = code;
        failure.errorInfo = info;
        return failure;
    }

    private void deliver(AMapLocation location) {
        if (location.getErrorCode() == 0) {
            lastLocation = location;
        }
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
    }
}
