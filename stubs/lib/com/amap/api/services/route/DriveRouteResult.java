// Stand-in for AMap search's DriveRouteResult (AMap's web services cannot be reached here): the answer
// type of a route search the app never asks for.
package com.amap.api.services.route;

public class DriveRouteResult extends RouteResult {
    DriveRouteResult() {
        super(null, null);
    }
}
