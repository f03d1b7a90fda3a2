// Stand-in for AMap's AMapLocationListener (AMap's positioning service cannot run here): receives
// each location answer on the main thread.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
