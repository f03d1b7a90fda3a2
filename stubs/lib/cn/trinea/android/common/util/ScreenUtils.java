// Stand-in for trinea android-common's ScreenUtils (not served): dp to pixels by the screen density.
package cn.trinea.android.common.util;

import android.content.Context;

public class ScreenUtils {
    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            return -1;
        }
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
