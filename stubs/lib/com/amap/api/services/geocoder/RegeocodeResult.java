// Stand-in for AMap search's RegeocodeResult (AMap's web services cannot be reached here): the
// answer type of a reverse geocode, which the app's listeners do not read.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    RegeocodeResult() {
    }
}
