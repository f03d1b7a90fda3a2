// Stand-in for AMap navi's AmapNaviType (AMap's navigation SDK is not served): how the route is
// travelled.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER, WALK, RIDE
}
