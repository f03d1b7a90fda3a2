// Stand-in for FastBle's PeriodScanCallback (FastBleLib 1.0.x is not served): a LE scan callback
// that runs for a set time; BleManager stops the scan when it is up and calls onScanTimeout.
package com.clj.fastble.scan;

import android.bluetooth.BluetoothAdapter;

public abstract class PeriodScanCallback implements BluetoothAdapter.LeScanCallback {
    private final long timeoutMillis;

    PeriodScanCallback(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public abstract void onScanTimeout();
}
