// Stand-in for AMap navi's INaviInfoCallback (AMap's navigation SDK is not served): the navigation
// page's progress callback; the app passes none, so it has no members here.
package com.amap.api.navi;

public interface INaviInfoCallback {
}
