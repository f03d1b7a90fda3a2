// Stand-in for FastBle's ListScanCallback (FastBleLib 1.0.x is not served): collects each device
// the scan sees once (by address) and, when the scan time is up, hands them to onDeviceFound.
package com.clj.fastble.scan;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

public abstract class ListScanCallback extends PeriodScanCallback {
    private final List<BluetoothDevice> devices = new ArrayList<>();

    public ListScanCallback(long timeoutMillis) {
        super(timeoutMillis);
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device == null) {
            return;
        }
        synchronized (devices) {
            for (BluetoothDevice seen : devices) {
                if (seen.getAddress().equals(device.getAddress())) {
                    return;
                }
            }
            devices.add(device);
        }
    }

    @Override
    public void onScanTimeout() {
        BluetoothDevice[] found;
        synchronized (devices) {
            found = devices.toArray(new BluetoothDevice[0]);
        }
        onDeviceFound(found);
    }

    public abstract void onDeviceFound(BluetoothDevice[] devices);
}
