// Stand-in for FastBle's BleCharacterCallback (FastBleLib 1.0.x is not served): told when a written
// characteristic was accepted or a notifying characteristic changed.
package com.clj.fastble.conn;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleCharacterCallback extends BleCallback {
    public abstract void onSuccess(BluetoothGattCharacteristic characteristic);
}
