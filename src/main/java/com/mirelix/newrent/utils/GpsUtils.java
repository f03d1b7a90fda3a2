/*
 * Reports whether the GPS location provider is switched on, using the system LocationManager
 * reached through the global context.
 */
package com.mirelix.newrent.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.mirelix.newrent.support.GlobalContext;

public class GpsUtils {
    /**
     * 判断GPS是否开启
     *
     * @return true 表示开启
     */
    public static final boolean isOpen() {
        // Only the GPS provider is checked, so a device with network location on but GPS off
        // reports false.
        LocationManager locationManager
                = (LocationManager) GlobalContext.getGlobalContext().getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            return true;
        }
        return false;
    }

    // Builds the location settings intent without starting it
    public static final void openGPS(Context context) {
        new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
    }


}
