/*
 * Event holding one state string, set and read through accessors; null until set.
 */
package com.mirelix.newrent.event;

public class VehicleStateEvent {
    String nowState;

    public String getNowState() {
        return nowState;
    }

    public void setNowState(String nowState) {
        this.nowState = nowState;
    }
}
