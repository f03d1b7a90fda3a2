// Stand-in for AMap's Poi (the AMap map SDK renders with native code that cannot run here):
// a named place, as handed to the navi stand-in.
package com.amap.api.maps.model;

public class Poi {
    private final String name;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
