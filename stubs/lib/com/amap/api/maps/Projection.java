// Stand-in for AMap's Projection (the AMap map SDK renders with native code that cannot run here):
// Web-Mercator math between coordinates and the MapView's pixels for the current camera (256 px
// world at zoom 0, north up; tilt and bearing are not drawn).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    static final double TILE = 256;
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize(camera.zoom);
        double x = lngToX(camera.target.longitude) * world + point.x - width / 2.0;
        double y = latToY(camera.target.latitude) * world + point.y - height / 2.0;
        return new LatLng(yToLat(y / world), xToLng(x / world));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(new Point(0, height));
        LatLng northeast = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    static double worldSize(float zoom) {
        return TILE * Math.pow(2, zoom);
    }

    /** Longitude as a fraction 0..1 of the world's width. */
    static double lngToX(double lng) {
        return (lng + 180) / 360;
    }

    /** Latitude as a fraction 0..1 of the world's height, north at 0. */
    static double latToY(double lat) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double xToLng(double x) {
        return x * 360 - 180;
    }

    static double yToLat(double y) {
        return 90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
    }

    static float clampZoom(double zoom) {
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
