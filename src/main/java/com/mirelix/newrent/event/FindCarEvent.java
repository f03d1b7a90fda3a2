/*
 * Event carrying an int car status and a LatLng car position, both public fields.
 */
package com.mirelix.newrent.event;

import com.amap.api.maps.model.LatLng;

public class FindCarEvent {
    public int carStatus;
    public LatLng carLatlng;

    public FindCarEvent(int carStatus, LatLng carLatlng) {
        this.carStatus = carStatus;
        this.carLatlng = carLatlng;
    }
}
