// Stand-in for AMap's Marker (the AMap map SDK renders with native code that cannot run here):
// a marker kept in its AMap's list with its options, position, icon, object and rotation.
// remove() takes it off the map; showInfoWindow() asks the map's InfoWindowAdapter for the window
// and puts it into the MapView; setToTop() moves it to the end of the map's drawing order.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public final class Marker {
    private final AMap map;
    private final List<Marker> owner;
    private final MarkerOptions options;
    private LatLng position;
    private BitmapDescriptor icon;
    private Object object;
    private float rotateAngle;
    private Animation animation;

    /** Made by AMap.addMarker, which passes its own marker list. */
    public Marker(AMap map, List<Marker> owner, MarkerOptions options) {
        this.map = map;
        this.owner = owner;
        this.options = options;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setToTop() {
        if (owner.remove(this)) {
            owner.add(this);
        }
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing is drawn, so an animation ends as soon as it starts; false when none was set. */
    public boolean startAnimation() {
        return animation != null;
    }

    public void showInfoWindow() {
        if (owner.contains(this)) {
            map.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public void remove() {
        hideInfoWindow();
        owner.remove(this);
    }
}
