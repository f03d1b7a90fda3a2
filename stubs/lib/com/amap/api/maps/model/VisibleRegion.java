// Stand-in for AMap's VisibleRegion (the AMap map SDK renders with native code that cannot run here):
// the box of the map the MapView shows, as computed by the stand-in Projection.
package com.amap.api.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
