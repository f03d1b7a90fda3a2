/*
 * Callback contract for a BLE connection: completion, incoming string data, errors and
 * connection-state changes.
 */
package com.mirelix.newrent.bleinterface;

import com.polidea.rxandroidble.RxBleConnection;

public interface BleStateCallBack {
    void onCompleted();

    void onDataChange(String data);

    void  onError();
    void onConnectStateChange(RxBleConnection.RxBleConnectionState state);
}
