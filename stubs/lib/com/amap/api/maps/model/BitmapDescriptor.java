// Stand-in for AMap's BitmapDescriptor (the AMap map SDK renders with native code that cannot run
// here): the marker/texture image, kept as the Bitmap given or the drawable resource id named.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
