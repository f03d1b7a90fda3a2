package com.mirelix.newrent.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * The bitmap scaled to width x height pixels.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
