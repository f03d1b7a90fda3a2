/*
 * Reads this app's own version name and code from the package manager, giving an empty name or
 * code 0 when the package lookup fails. Both public getters go through the one private lookup.
 */
package com.mirelix.newrent.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * The newest version name the server announced.
     */
    public static String ServerVersionName;

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getSimpleAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static int getSimpleAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException becomes null, which each getter turns into its empty default.
            return null;
        }
    }
}
