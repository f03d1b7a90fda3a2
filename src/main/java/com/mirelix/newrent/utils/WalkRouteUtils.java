package com.mirelix.newrent.utils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.mirelix.newrent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The walking route of an AMap route search: a line from the start through every step to the end,
 * start and end markers, and a marker where each step begins while node icons are visible.
 */
public class WalkRouteUtils extends WalkRouteOverlay {

    private final WalkPath walkPath;

    public WalkRouteUtils(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.walkPath = walkPath;
    }

    @Override
    public void addToMap() {
        List<LatLng> line = new ArrayList<>();
        line.add(startPoint);
        for (WalkStep step : walkPath.getSteps()) {
            List<LatLonPoint> polyline = step.getPolyline();
            if (nodeIconVisible && !polyline.isEmpty()) {
                addMarker(new MarkerOptions().position(toLatLng(polyline.get(0))));
            }
            for (LatLonPoint point : polyline) {
                line.add(toLatLng(point));
            }
        }
        line.add(endPoint);
        addPolyline(line, context.getResources().getColor(R.color.app_third_color));
        addMarker(new MarkerOptions().position(startPoint).draggable(false)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_point)));
        addMarker(new MarkerOptions().position(endPoint).draggable(false)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_point)));
    }
}
