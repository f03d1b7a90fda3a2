// Stand-in for Umeng's share BitmapUtils (the Umeng share SDK is not available here): a Bitmap as
// PNG bytes, and image bytes re-encoded as JPEG - lower quality first, then half size - until they
// fit the given number of bytes.
package com.umeng.socialize.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static byte[] compressBitmap(byte[] bytes, int maxBytes) {
        if (bytes == null || bytes.length <= maxBytes) {
            return bytes;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return bytes;
        }
        byte[] best = bytes;
        while (true) {
            for (int quality = 90; quality >= 10; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                byte[] encoded = out.toByteArray();
                if (encoded.length < best.length) {
                    best = encoded;
                }
                if (encoded.length <= maxBytes) {
                    return encoded;
                }
            }
            if (bitmap.getWidth() < 2 || bitmap.getHeight() < 2) {
                return best;
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        }
    }
}
