// Stand-in for AMap navi's AmapNaviPage (AMap's navigation SDK is not served, and its route page
// cannot run here): showRouteActivity records the route it was asked to show; getLastRoute gives it.
package com.amap.api.navi;

import android.content.Context;
import android.util.Log;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviParams lastRoute;

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        lastRoute = params;
        Log.i("AmapNaviPage", "route " + params.getNaviType() + " to "
                + (params.getEnd() != null ? params.getEnd().getName() : null));
    }

    /** The route last asked for, or null. */
    public AmapNaviParams getLastRoute() {
        return lastRoute;
    }
}
