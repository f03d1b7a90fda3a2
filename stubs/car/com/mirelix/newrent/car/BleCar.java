/*
 * Stands in for the car's Bluetooth module (a device), through Robolectric's Bluetooth shadows.
 * It advertises under its controller id, accepts a GATT connection, offers service ffe0 with the
 * characteristic ffe1 (write and notify), and answers the commands BleMsgUtils builds
 * ("18180D" + command + pass + on/off + "0000" + "0D0A") by a notification on ffe1
 * ("18180A" + command + result + "0D0A"), only when the pass is the hex of its own password:
 * 01 start (01) / end (00), 02 fortify (01) / withdraw (00), 03 find (answers 01),
 * 04 state query (answers 01 fortified and off, 02 withdrawn and off, 03 started).
 * Answers come from the main looper 100 ms after the write, as a module's turnaround; send() has
 * the car notify a value of its own the same way.
 */
package com.mirelix.newrent.car;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BleCar {

    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final long ANSWER_DELAY = 100;
    private static int count;

    private final String controllerId;
    private final byte[] pass;
    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic characteristic;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> received = new ArrayList<>();
    private volatile boolean fortified = true;
    private volatile boolean started;
    private volatile BluetoothGatt link;
    private volatile BluetoothGattCallback linkPhone;

    /** A parked car (fortified, engine off) in range of the phone, advertising controllerId. */
    public BleCar(String controllerId, String password) {
        this.controllerId = controllerId;
        this.pass = password.getBytes(StandardCharsets.US_ASCII);
        count++;
        String mac = String.format(Locale.US, "C0:FF:EE:00:%02X:%02X", (count >> 8) & 0xFF, count & 0xFF);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(controllerId);
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(characteristic);
        shadowDevice.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                accept(gatt);
            }
        });
        advertise(adapter);
    }

    public boolean isFortified() {
        return fortified;
    }

    public boolean isStarted() {
        return started;
    }

    /** A notification on ffe1 on the current link, after the usual turnaround: an answer, or a value of the car's own. */
    public void send(final byte[] value) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                characteristic.setValue(value);
                linkPhone.onCharacteristicChanged(link, characteristic);
            }
        }, ANSWER_DELAY);
    }

    /** Every write the phone made, as upper-case hex, in order (wrong passes and keep-alives too). */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    private void advertise(BluetoothAdapter adapter) {
        byte[] name = controllerId.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[5 + name.length];
        record[0] = 2;      // flags: LE general discoverable, no BR/EDR
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (name.length + 1);
        record[4] = 0x09;   // complete local name
        System.arraycopy(name, 0, record, 5, name.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -60, System.nanoTime());
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        // Every scan started from now on sees the car.
        scanner.addScanResult(result);
    }

    /** The phone's connectGatt reached the car: offer the service, link up, and hear its writes. */
    private void accept(BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(characteristic);
        final BluetoothGattCallback phone = shadowGatt.getGattCallback();
        link = gatt;
        linkPhone = phone;
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                phone.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                phone.onCharacteristicWrite(g, c, status);
                heard(c.getValue());
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                phone.onCharacteristicChanged(g, c);
            }

            @Override
            public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                phone.onDescriptorRead(g, d, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                phone.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                phone.onReadRemoteRssi(g, rssi, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                phone.onMtuChanged(g, mtu, status);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                shadowGatt.notifyConnection(device.getAddress());
            }
        });
    }

    private void heard(byte[] msg) {
        synchronized (this) {
            received.add(hex(msg));
        }
        // 18 18 0D cmd pass... flag 00 00 0D 0A
        if (msg == null || msg.length < 9 || msg[0] != 0x18 || msg[1] != 0x18 || msg[2] != 0x0D
                || msg[msg.length - 2] != 0x0D || msg[msg.length - 1] != 0x0A
                || !Arrays.equals(Arrays.copyOfRange(msg, 4, msg.length - 5), pass)) {
            return;
        }
        boolean on = msg[msg.length - 5] == 0x01;
        int result;
        switch (msg[3]) {
            case 0x01:
                started = on;
                result = on ? 1 : 0;
                break;
            case 0x02:
                fortified = on;
                result = on ? 1 : 0;
                break;
            case 0x03:
                result = 1;
                break;
            case 0x04:
                result = started ? 3 : fortified ? 1 : 2;
                break;
            default:
                return;
        }
        send(new byte[] {0x18, 0x18, 0x0A, msg[3], (byte) result, 0x0D, 0x0A});
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }
}
