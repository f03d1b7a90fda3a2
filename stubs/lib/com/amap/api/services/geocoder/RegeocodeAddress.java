// Stand-in for AMap search's RegeocodeAddress (AMap's web services cannot be reached here): the
// address text of a reverse geocode.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
