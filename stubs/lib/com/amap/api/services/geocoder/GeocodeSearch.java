// Stand-in for AMap search's GeocodeSearch (AMap's web services cannot be reached here): a reverse
// geocode answers, on the main thread with code 1000, an address text made from the asked
// coordinates ("北纬…°, 东经…°").
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    LatLonPoint point = query.point;
                    String text = String.format(Locale.US, "%s%.6f°, %s%.6f°",
                            point.getLatitude() >= 0 ? "北纬" : "南纬", Math.abs(point.getLatitude()),
                            point.getLongitude() >= 0 ? "东经" : "西经", Math.abs(point.getLongitude()));
                    listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(text)), 1000);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
