// Stand-in for AMap's ScaleAnimation (the AMap map SDK renders with native code that cannot run
// here): a marker scale from (fromX, fromY) to (toX, toY).
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }
}
