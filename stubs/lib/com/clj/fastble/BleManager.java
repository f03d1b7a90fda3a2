// Stand-in for FastBle's BleManager (FastBleLib 1.0.x is not served): one BLE connection over the
// platform's BluetoothAdapter and BluetoothGatt. Scans use BluetoothAdapter.startLeScan and stop
// after their time on the main thread; a connection is BluetoothDevice.connectGatt with a callback
// of its own that forwards every framework callback to the current BleGattCallback, reports
// STATE_CONNECTED as onConnectSuccess and anything else as onConnectFailure, and answers the
// notify/write callbacks registered per characteristic UUID. closeBluetoothGatt() closes the
// connection without further callbacks from it.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.conn.BleCharacterCallback;
import com.clj.fastble.conn.BleGattCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.ListScanCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    private static final String TAG = "BleManager";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int CODE_NOT_CONNECTED = 1001;
    private static final int CODE_NO_CHARACTERISTIC = 1002;
    private static final int CODE_REFUSED = 1003;

    private final Context context;
    private final BluetoothAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BleCharacterCallback> notifyCallbacks = new HashMap<>();
    private final Map<String, BleCharacterCallback> writeCallbacks = new HashMap<>();
    private BleGattCallback connectCallback;
    private Connection connection;

    public BleManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBlueEnable() {
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        if (adapter != null) {
            adapter.enable();
        }
    }

    public boolean scanDevice(final ListScanCallback callback) {
        if (adapter == null || !adapter.startLeScan(callback)) {
            return false;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.stopLeScan(callback);
                callback.onScanTimeout();
            }
        }, callback.getTimeoutMillis());
        return true;
    }

    /** Scans for a device with exactly this name, stops at the first one and connects to it. */
    public boolean scanNameAndConnect(final String name, long timeoutMillis, final boolean autoConnect, final BleGattCallback callback) {
        if (adapter == null) {
            return false;
        }
        final Runnable[] timeout = new Runnable[1];
        final BluetoothAdapter.LeScanCallback scan = new BluetoothAdapter.LeScanCallback() {
            private boolean found;

            @Override
            public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                synchronized (this) {
                    if (found || device == null || name == null || !name.equals(device.getName())) {
                        return;
                    }
                    found = true;
                }
                adapter.stopLeScan(this);
                mainHandler.removeCallbacks(timeout[0]);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFoundDevice(device);
                        connectDevice(device, autoConnect, callback);
                    }
                });
            }
        };
        timeout[0] = new Runnable() {
            @Override
            public void run() {
                adapter.stopLeScan(scan);
                callback.onNotFoundDevice();
            }
        };
        if (!adapter.startLeScan(scan)) {
            return false;
        }
        mainHandler.postDelayed(timeout[0], timeoutMillis);
        return true;
    }

    public void connectDevice(BluetoothDevice device, boolean autoConnect, BleGattCallback callback) {
        closeBluetoothGatt();
        connectCallback = callback;
        Connection next = new Connection();
        connection = next;
        next.gatt = device.connectGatt(context, autoConnect, next);
        if (next.gatt == null) {
            connection = null;
            callback.onConnectFailure(new BleException(CODE_REFUSED, "connectGatt refused"));
        }
    }

    public boolean isConnected() {
        return connection != null && connection.connected;
    }

    public void getBluetoothState() {
        Log.i(TAG, "bluetooth " + (isBlueEnable() ? "on" : "off") + ", " + (isConnected() ? "connected" : "not connected"));
    }

    public boolean notify(String serviceUuid, String characteristicUuid, BleCharacterCallback callback) {
        BluetoothGattCharacteristic characteristic = find(serviceUuid, characteristicUuid, callback);
        if (characteristic == null || !setNotification(characteristic, true)) {
            return false;
        }
        notifyCallbacks.put(characteristicUuid.toLowerCase(), callback);
        return true;
    }

    public boolean stopNotify(String serviceUuid, String characteristicUuid) {
        BluetoothGattCharacteristic characteristic = find(serviceUuid, characteristicUuid, null);
        return characteristic != null && setNotification(characteristic, false);
    }

    @SuppressWarnings("deprecation")
    public boolean writeDevice(String serviceUuid, String characteristicUuid, byte[] data, BleCharacterCallback callback) {
        BluetoothGattCharacteristic characteristic = find(serviceUuid, characteristicUuid, callback);
        if (characteristic == null) {
            return false;
        }
        writeCallbacks.put(characteristicUuid.toLowerCase(), callback);
        characteristic.setValue(data);
        if (!connection.gatt.writeCharacteristic(characteristic)) {
            writeCallbacks.remove(characteristicUuid.toLowerCase());
            if (callback != null) {
                callback.onFailure(new BleException(CODE_REFUSED, "write refused"));
            }
            return false;
        }
        return true;
    }

    public void stopListenConnectCallback() {
        connectCallback = null;
    }

    public void stopListenCharacterCallback(String characteristicUuid) {
        notifyCallbacks.remove(characteristicUuid.toLowerCase());
        writeCallbacks.remove(characteristicUuid.toLowerCase());
    }

    /** Asks the platform to forget the services it cached for the connected device (hidden BluetoothGatt.refresh). */
    public void refreshDeviceCache() {
        if (connection == null) {
            return;
        }
        try {
            connection.gatt.getClass().getMethod("refresh").invoke(connection.gatt);
        } catch (Exception e) {
            Log.i(TAG, "refresh not available: " + e);
        }
    }

    public void closeBluetoothGatt() {
        Connection old = connection;
        connection = null;
        if (old != null) {
            old.closed = true;
            old.connected = false;
            old.gatt.disconnect();
            old.gatt.close();
        }
    }

    private BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid, BleCharacterCallback callback) {
        if (connection == null || !connection.connected) {
            if (callback != null) {
                callback.onFailure(new BleException(CODE_NOT_CONNECTED, "not connected"));
            }
            return null;
        }
        BluetoothGattService service = connection.gatt.getService(UUID.fromString(serviceUuid));
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        if (characteristic == null && callback != null) {
            callback.onFailure(new BleException(CODE_NO_CHARACTERISTIC, "no characteristic " + characteristicUuid));
        }
        return characteristic;
    }

    @SuppressWarnings("deprecation")
    private boolean setNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        if (!connection.gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CONFIG);
        if (config != null) {
            config.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            connection.gatt.writeDescriptor(config);
        }
        return true;
    }

    /** The framework callback of one connection; silent once that connection is closed. */
    private class Connection extends BluetoothGattCallback {
        BluetoothGatt gatt;
        volatile boolean connected;
        volatile boolean closed;

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (closed) {
                return;
            }
            if (this.gatt == null) {
                this.gatt = gatt;
            }
            BleGattCallback callback = connectCallback;
            if (callback != null) {
                callback.onConnectionStateChange(gatt, status, newState);
            }
            connected = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED;
            if (callback != null) {
                if (connected) {
                    callback.onConnectSuccess(gatt, status);
                } else {
                    callback.onConnectFailure(new BleException(status, "connection state " + newState + ", status " + status));
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BleGattCallback callback = connectCallback;
            if (!closed && callback != null) {
                callback.onServicesDiscovered(gatt, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (closed) {
                return;
            }
            BleGattCallback callback = connectCallback;
            if (callback != null) {
                callback.onCharacteristicChanged(gatt, characteristic);
            }
            BleCharacterCallback listener = notifyCallbacks.get(characteristic.getUuid().toString().toLowerCase());
            if (listener != null) {
                listener.onSuccess(characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (closed) {
                return;
            }
            BleGattCallback callback = connectCallback;
            if (callback != null) {
                callback.onCharacteristicWrite(gatt, characteristic, status);
            }
            BleCharacterCallback listener = writeCallbacks.get(characteristic.getUuid().toString().toLowerCase());
            if (listener != null) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    listener.onSuccess(characteristic);
                } else {
                    listener.onFailure(new BleException(status, "write failed, status " + status));
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            BleGattCallback callback = connectCallback;
            if (!closed && callback != null) {
                callback.onDescriptorWrite(gatt, descriptor, status);
            }
        }
    }
}
