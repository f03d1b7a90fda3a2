/*
 * Checks whether a package is installed by asking PackageManager for its info; a
 * NameNotFoundException means it is not.
 */
package com.mirelix.newrent.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAvailable(Context context, String packageName) {
        try {
            // Flags 0 asks for basic info only; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
