// Stand-in for AMap's CameraUpdate (the AMap map SDK renders with native code that cannot run here):
// a change of camera, worked out from the camera it starts at and the map's size in pixels.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
