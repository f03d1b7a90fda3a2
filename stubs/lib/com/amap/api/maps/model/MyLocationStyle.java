// Stand-in for AMap's MyLocationStyle (the AMap map SDK renders with native code that cannot run
// here): how the own-location dot would be drawn, kept as plain values.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int myLocationType;
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private float strokeWidth;
    private int radiusFillColor;
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }
}
