// Stand-in for AMap search's BusRouteResult (AMap's web services cannot be reached here): the answer
// type of a route search the app never asks for.
package com.amap.api.services.route;

public class BusRouteResult extends RouteResult {
    BusRouteResult() {
        super(null, null);
    }
}
