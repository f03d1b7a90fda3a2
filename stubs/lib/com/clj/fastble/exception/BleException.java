// Stand-in for FastBle's BleException (FastBleLib 1.0.x is not served): why a Bluetooth operation
// failed, as a code (the GATT status where there is one) and a description.
package com.clj.fastble.exception;

import java.io.Serializable;

public class BleException implements Serializable {
    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
