// Stand-in for AMap's marker Animation (the AMap map SDK renders with native code that cannot run
// here): an animation with its duration; nothing is drawn.
package com.amap.api.maps.model.animation;

public abstract class Animation {
    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
