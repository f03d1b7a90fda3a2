// Stand-in for AMap's Polygon (the AMap map SDK renders with native code that cannot run here):
// an area kept in its AMap's list with its options until remove().
package com.amap.api.maps.model;

import java.util.List;

public final class Polygon {
    private final List<Polygon> owner;
    private final PolygonOptions options;

    /** Made by AMap.addPolygon, which passes its own polygon list. */
    public Polygon(List<Polygon> owner, PolygonOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void remove() {
        owner.remove(this);
    }
}
