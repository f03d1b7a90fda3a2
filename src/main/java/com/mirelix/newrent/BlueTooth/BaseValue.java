/*
 * Static fields shared by the Bluetooth code, such as the connection flag and the current pass and
 * name, plus a helper that reads the screen size from display metrics.
 */
package com.mirelix.newrent.BlueTooth;

import android.content.Context;
import android.util.DisplayMetrics;

public class BaseValue {
    /**
     * BlueToothService sets this true on each status reply, and false on disconnect or connection
     * failure.
     */
    public static boolean BlueConnection =false;
    public static String nowPass;
    public static String nowName;
    public static boolean lockstatus =true;


    /**
     * Returns screen height in pixels when isHeight is true, otherwise width.
     */
    public static int getPhonesize(Context context, boolean isHeight) {
        DisplayMetrics dm2;
        dm2 = context.getResources().getDisplayMetrics();
        if (isHeight){
            return dm2.heightPixels;
        }else {
            return  dm2.widthPixels;
        }
    }


}
