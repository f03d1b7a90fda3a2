// Stand-in for FastBle's BleGattCallback (FastBleLib 1.0.x is not served): a BluetoothGattCallback
// that BleManager also tells whether the device was found and whether the connection came up
// (onConnectSuccess) or failed/dropped (onConnectFailure). The framework callbacks are forwarded to
// it unchanged.
package com.clj.fastble.conn;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import com.clj.fastble.exception.BleException;

public abstract class BleGattCallback extends BluetoothGattCallback {
    public abstract void onNotFoundDevice();

    public abstract void onFoundDevice(BluetoothDevice device);

    public abstract void onConnectSuccess(BluetoothGatt gatt, int status);

    public abstract void onConnectFailure(BleException exception);
}
