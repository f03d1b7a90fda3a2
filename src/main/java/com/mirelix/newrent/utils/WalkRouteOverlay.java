/*
 * Base for a walking route drawn on an AMap map. A subclass's addToMap draws through addMarker and
 * addPolyline, which record every marker, polyline and route vertex they add. removeFromMap takes
 * the recorded markers and lines off the map and empties all three lists. zoomToSpan frames the
 * start, the end and the recorded vertices. The constructor converts start and end once, from
 * search-result LatLonPoints to map LatLngs.
 */
package com.mirelix.newrent.utils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A walking route drawn on the map: keeps what it drew so it can remove it again and frame it.
 * Subclasses draw the route itself in addToMap.
 */
public abstract class WalkRouteOverlay {

    protected final Context context;
    protected final AMap aMap;
    protected final LatLng startPoint;
    protected final LatLng endPoint;
    /**
     * Whether addToMap marks the turning points of the route.
     */
    protected boolean nodeIconVisible = true;

    /**
     * Filled only by addMarker and addPolyline. points holds every vertex of every drawn polyline
     * so that zoomToSpan can frame them.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<LatLng> points = new ArrayList<>();

    public WalkRouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.aMap = aMap;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
    }

    public abstract void addToMap();

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        // The lists are emptied after removal, so a later addToMap starts with no stale markers,
        // lines or framing points.
        markers.clear();
        polylines.clear();
        points.clear();
    }

    /**
     * Moves the camera so the whole route is in view.
     */
    public void zoomToSpan() {
        // Start and end are always included, so there is something to frame even before addToMap
        // has drawn anything.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(startPoint);
        builder.include(endPoint);
        for (LatLng point : points) {
            builder.include(point);
        }
        // The 100 is the padding kept around the bounds, in pixels.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    protected void addMarker(MarkerOptions options) {
        markers.add(aMap.addMarker(options));
    }

    protected void addPolyline(List<LatLng> line, int color) {
        PolylineOptions options = new PolylineOptions().width(18).color(color);
        for (LatLng point : line) {
            options.add(point);
        }
        polylines.add(aMap.addPolyline(options));
        points.addAll(line);
    }

    protected static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
