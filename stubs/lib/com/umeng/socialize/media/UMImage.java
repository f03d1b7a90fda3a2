// Stand-in for Umeng's UMImage (the Umeng share SDK is not available here): the image of a share, as
// a Bitmap, encoded bytes or a URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap bitmap;
    private final byte[] bytes;
    private final String url;

    public UMImage(Context context, Bitmap bitmap) {
        this(bitmap, null, null);
    }

    public UMImage(Context context, byte[] bytes) {
        this(null, bytes, null);
    }

    public UMImage(Context context, String url) {
        this(null, null, url);
    }

    private UMImage(Bitmap bitmap, byte[] bytes, String url) {
        this.bitmap = bitmap;
        this.bytes = bytes;
        this.url = url;
    }
}
