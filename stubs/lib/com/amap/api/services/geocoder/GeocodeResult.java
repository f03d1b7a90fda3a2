// Stand-in for AMap search's GeocodeResult (AMap's web services cannot be reached here): the answer
// type of a forward geocode, which the app never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    GeocodeResult() {
    }
}
