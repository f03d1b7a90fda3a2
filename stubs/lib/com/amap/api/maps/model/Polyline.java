// Stand-in for AMap's Polyline (the AMap map SDK renders with native code that cannot run here):
// a line kept in its AMap's list with its options until remove().
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final PolylineOptions options;

    /** Made by AMap.addPolyline, which passes its own polyline list. */
    public Polyline(List<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void remove() {
        owner.remove(this);
    }
}
