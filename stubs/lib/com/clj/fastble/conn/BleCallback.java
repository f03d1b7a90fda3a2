// Stand-in for FastBle's BleCallback (FastBleLib 1.0.x is not served): the failure side of a
// characteristic operation.
package com.clj.fastble.conn;

import com.clj.fastble.exception.BleException;

public abstract class BleCallback {
    public abstract void onFailure(BleException exception);
}
