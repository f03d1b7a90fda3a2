// Stand-in for AMap's CameraUpdateFactory (the AMap map SDK renders with native code that cannot
// run here): camera changes to a position, a point, a point and zoom, or the highest zoom that fits
// a box into the map (or into a given width/height) with padding, using Projection's Mercator math.
// A box from an empty LatLngBounds.Builder leaves the camera where it is.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return fit(bounds, -1, -1, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return fit(bounds, width, height, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        return fit(bounds, -1, -1, paddingLeft, paddingRight, paddingTop, paddingBottom);
    }

    /** boxWidth/boxHeight -1 mean the map's own size. */
    private static CameraUpdate fit(final LatLngBounds bounds, final int boxWidth, final int boxHeight,
                                    final int left, final int right, final int top, final int bottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double west = Projection.lngToX(bounds.southwest.longitude);
                double east = Projection.lngToX(bounds.northeast.longitude);
                double north = Projection.latToY(bounds.northeast.latitude);
                double south = Projection.latToY(bounds.southwest.latitude);
                if (Double.isNaN(west + east + north + south)) {
                    return current;
                }
                int w = boxWidth < 0 ? width : boxWidth;
                int h = boxHeight < 0 ? height : boxHeight;
                double innerWidth = Math.max(1, w - left - right);
                double innerHeight = Math.max(1, h - top - bottom);
                double spanX = (east - west) * Projection.TILE;
                double spanY = (south - north) * Projection.TILE;
                double zoom = Projection.MAX_ZOOM;
                if (spanX > 0) {
                    zoom = Math.min(zoom, Math.log(innerWidth / spanX) / Math.log(2));
                }
                if (spanY > 0) {
                    zoom = Math.min(zoom, Math.log(innerHeight / spanY) / Math.log(2));
                }
                float newZoom = Projection.clampZoom(zoom);
                // The box's centre goes to the centre of the padded area, which sits off the map's
                // centre by half the difference of opposite paddings.
                double world = Projection.worldSize(newZoom);
                double centreX = (west + east) / 2 * world - (left - right) / 2.0;
                double centreY = (north + south) / 2 * world - (top - bottom) / 2.0;
                LatLng target = new LatLng(Projection.yToLat(centreY / world), Projection.xToLng(centreX / world));
                return new CameraPosition(target, newZoom, 0, 0);
            }
        };
    }
}
