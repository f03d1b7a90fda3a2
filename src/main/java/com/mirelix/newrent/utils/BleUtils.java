/*
 * Drives a Bluetooth LE link to nearby vehicles through the FastBle BleManager. It scans for
 * devices whose names start with "SITA", connects, finds the control characteristic, enables
 * notifications and sends hex-encoded commands. All state is static, so scans and connections
 * share the device lists, the found characteristic, the GATT handle and the index into the device
 * list. Steps are timed by posting delayed runnables to one handler, whose numbered messages
 * perform notify, write and stop steps; these delays set the order of connect, discover, notify
 * and write. Vehicle replies arrive in characteristic-changed callbacks, become uppercase hex
 * strings through byteTX, and are dispatched to callbacks and an EventBus event.
 */
package com.mirelix.newrent.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.conn.BleCharacterCallback;
import com.clj.fastble.conn.BleGattCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.ListScanCallback;
import com.mirelix.newrent.BlueTooth.BaseValue;
import com.mirelix.newrent.event.VehicleStateEvent;
import com.mirelix.newrent.support.GlobalContext;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 蓝牙核心处理类
 */

public class BleUtils {

    private static final String LOG = "FaseBlueLog";
    /**
     * Assigned only in getInstance, while every other method dereferences it directly, so
     * getInstance must run before any scan, connect, write or disconnect call.
     */
    private static BleManager bleManager;
    /**
     * SITA devices found by scanDevice, unique by address; cleared at the start of each such scan
     * and walked in order by connectNextBle through deviceIndex.
     */
    private static List<BluetoothDevice> devices = new ArrayList<>();
    /**
     * Results of scanDeviceSimple; the same list object is handed to the callback and is cleared
     * again by the next simple scan, so anyone holding it sees that change.
     */
    private static List<ScanResult> scanResults = new ArrayList<>();
    /**
     * Created when the class is first loaded; a Handler built without arguments binds to that
     * thread's looper, so all delayed steps and numbered messages run there.
     */
    private static MyHandler handler = new MyHandler();
    /**
     * Position in devices of the device currently being tried; reset to zero when scanDevice ends
     * and advanced only when a reply carries the pass field 41414141.
     */
    private static int deviceIndex;
    /**
     * Ten-hex-character head of the last reply seen in connectMacDevice; reset at the start of
     * each connectMacDevice call.
     */
    private static String backMsg;
    /**
     * Last characteristic reported changed during a connectMacDevice session; it is only stored
     * here.
     */
    private static BluetoothGattCharacteristic characteristicChange;

    /**
     * connectTime and findServiceTime are used only to log the time from connection to finding the
     * control characteristic.
     */
    private static long connectTime;
    private static long findServiceTime;
    /**
     * Control characteristic found during connectMacDevice; while it is non-null, connection
     * success skips service discovery and discovery skips the search, which is why
     * connectMacDevice clears it first.
     */
    private static BluetoothGattCharacteristic characteristics;
    /**
     * GATT of the connectMacDevice session; closed at the start of the next connectMacDevice call.
     */
    private static BluetoothGatt bluetoothGatt;
    /**
     * Rebuilt on every getVehicleState call and posted through EventBus.
     */
    private static VehicleStateEvent stateEvent;


    /**
     * Lazily creates the shared BleManager from the global context, checking for null both before
     * and inside the class lock; later calls return the same instance.
     */
    public static BleManager getInstance() {
        if (bleManager == null) {
            synchronized (BleUtils.class) {
                if (bleManager == null) {
                    bleManager = new BleManager(GlobalContext.getGlobalContext());
                }
            }
        }
        return bleManager;
    }

    /**
     * 扫描获取附近的车辆
     *
     * @param scanTime
     * @param scanResultCallBack
     */
    public static void scanDeviceSimple(int scanTime, final ScanResultCallBack scanResultCallBack) {
        // Clears the shared list, then scans for scanTime as given to ListScanCallback; the
        // caller's callback runs only when the scan times out, with results sorted strongest
        // signal first.
        scanResults.clear();
        bleManager.scanDevice(new ListScanCallback(scanTime) {
            @Override
            public void onDeviceFound(final BluetoothDevice[] devices) {
                Log.e(LOG, "发现蓝牙设备" + devices.length);

            }

            //rssi值：信号强度
            @Override
            public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                super.onLeScan(device, rssi, scanRecord);
                Log.e(LOG, "发现蓝牙设备" + device.getName());
                ScanResult result = new ScanResult(device, rssi);
                if (device.getName() != null && device.getName().startsWith("SITA")) {
                    // ScanResult equality compares device names, so contains drops any later
                    // advert from a name already listed and keeps the RSSI of the first sighting;
                    // only non-null SITA names reach this check.
                    if (!scanResults.contains(result)) {
                        Log.e(LOG, "list add 蓝牙设备" + device.getName());
                        scanResults.add(result);
                    }
                }

            }

            @Override
            public void onScanTimeout() {
                super.onScanTimeout();
                Log.e(LOG, "扫描结束" + scanResults.size());
                // SortByRssi sorts in descending order, so RSSI -45 comes before -70.
                Collections.sort(scanResults, new SortByRssi());
                scanResultCallBack.getScanResults(scanResults);
            }
        });
    }


    /**
     * 扫描可用的蓝牙设备
     *
     * @param scanTime
     */
    public static void scanDevice(int scanTime, final BlueDevicesCallBack blueDevicesCallBack, final BindVehicleCallBack bindVehicleCallBack, final VehicleStateCallBack callBack) {
        // Clears the static device list; inside this scan callback the onDeviceFound parameter
        // shadows the field, while onLeScan refers to the static list.
        devices.clear();
        bleManager.scanDevice(new ListScanCallback(scanTime) {
            @Override
            public void onDeviceFound(final BluetoothDevice[] devices) {
                // 扫描到设备
                Log.e(LOG, "发现蓝牙设备" + devices.length);
            }

            @Override
            public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                super.onLeScan(device, rssi, scanRecord);
                Log.e(LOG, "发现蓝牙设备" + device.getName());

                // Both branches add only SITA-named devices: the first skips an address already
                // listed, and the else branch covers an empty list, where no duplicate can exist.
                // A device with a null name is never added.
                if (devices.size() > 0 && device.getName() != null) {
                    int in = 0;
                    for (int i = 0; i < devices.size(); i++) {
                        if (devices.get(i).getAddress().equals(device.getAddress())) {
                            in = 1;
                        }
                    }

                    if (in == 0 && device.getName() != null && device.getName().startsWith("SITA")) {
                        devices.add(device);
                    }
                } else {
                    if (device.getName() != null && device.getName().startsWith("SITA")) {
                        devices.add(device);
                    }
                }

            }

            @Override
            public void onScanTimeout() {
                super.onScanTimeout();
                Log.e(LOG, "扫描结束" + devices.size());
                blueDevicesCallBack.getBlueDevices(devices);
                // Resets the index and starts the chain at the first device, after the caller has
                // received the list; later devices are tried only through connectNextBle after a
                // password reply.
                deviceIndex = 0;
                if (devices.size() > 0) {
                    ConnectDevice(devices.get(0), false, bindVehicleCallBack, callBack);
                } else {
                    CommonToast.createToast().ToastShow(2, "未查询到周围的车辆");
                }

            }
        });
    }


    /**
     * 链接蓝牙设备
     *
     * @param connectDevice      蓝牙设备
     * @param isAutoConnect      是否自动连接
     * @param bindVehicleCallBack 绑定车辆回调
     */
    private static void ConnectDevice(final BluetoothDevice connectDevice, final boolean isAutoConnect, final BindVehicleCallBack bindVehicleCallBack, final VehicleStateCallBack callBack) {
        // Message 6, delivered about 100 ms in, stops the earlier connect and notify listeners
        // before the connect itself runs at 500 ms.
        delaySendMsg(100, 6);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bleManager.connectDevice(connectDevice, isAutoConnect, new BleGattCallback() {
                    @Override
                    public void onNotFoundDevice() {
                        // 蓝牙设备没有找到
                        Log.e(LOG, "未发现设备");
                    }

                    @Override
                    public void onFoundDevice(BluetoothDevice device) {
                        // 发现设备
                        Log.e(LOG, "连接的设备" + device.getName());
                    }

                    @Override
                    public void onConnectSuccess(final BluetoothGatt gatt, int status) {
                        // 连接成功
                        Log.e(LOG, "连接成功");
                        // Service discovery waits 500 ms after the connection is reported.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gatt.discoverServices();
                            }
                        }, 500);
                    }

                    @Override
                    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                        super.onServicesDiscovered(gatt, status);
                        bleManager.getBluetoothState();

                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            Log.e(LOG, "蓝牙获取服务成功---------------" + status);
                            // Any earlier notification on the control characteristic is stopped
                            // first. Message 0 then re-enables it at 100 ms, and message 1 sends
                            // the query command at 500 ms, after the notify request.
                            bleManager.stopNotify(SERVICE_UUID, CHARACTERISTIC_UUID);
                            delaySendMsg(100, 0);
                            delaySendMsg(500, 1);
                        }
                    }

                    @Override
                    public void onConnectFailure(BleException exception) {
                        // 连接失败
                        Log.e(LOG, "连接失败或连接中断：" + exception.getCode());
                        // The chain over scanned devices ends here, because deviceIndex is
                        // advanced only in the password branch of getVehicleStatus, not on
                        // failure.
                        bleManager.refreshDeviceCache();
                        callBack.SITAVehicleDisConnected();
                    }

                    @Override
                    public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                        super.onCharacteristicChanged(gatt, characteristic);
                        Log.e(LOG, "蓝牙回馈值=" + "+++" + byteTX(characteristic.getValue()));

                        // Every notification goes to the password check, together with the bind
                        // callback and the device being connected.
                        getVehicleStatus(characteristic, bindVehicleCallBack, connectDevice, callBack);
                    }


                });

            }
        }, 500);

    }


    /**
     * 根据设备的名称去链接蓝牙设备
     *
     * @param name
     * @param callBack
     */
    public static void connectMacDevice(final String name, final VehicleStateCallBack callBack) {

        // Tears down any earlier session before scanning by name. A connected link is disconnected
        // after 100 ms, the cached characteristic and GATT are dropped, the device cache is
        // refreshed, and the scan starts only at 300 ms, so the disconnect is queued first.
        backMsg = "";
        if (bleManager.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DisConnected();
                }
            }, 100);
        }

        if (characteristics != null) {
            characteristics = null;
        }

        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        bleManager.refreshDeviceCache();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scans for up to 8 seconds for a device with this name and connects without
                // auto-connect; IsFindSITABLeDevice receives null when nothing is found, otherwise
                // the device.
                bleManager.scanNameAndConnect(name, 8 * 1000, false, new BleGattCallback() {

                    @Override
                    public void onNotFoundDevice() {
                        //没有发现设备
                        callBack.IsFindSITABLeDevice(null);
                    }

                    @Override
                    public void onFoundDevice(BluetoothDevice device) {
                        Log.e(LOG, "发现了连接的设备" + device.getName());
                        callBack.IsFindSITABLeDevice(device);
                    }

                    @Override
                    public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                                        int newState) {
                        super.onConnectionStateChange(gatt, status, newState);
                        // With status 133 the GATT is closed; any other status only passes to the
                        // base callback.
                        if (status == 133) {
                            //状态133时关闭GATT
                            Log.e("BLe--States", status + "==========" + gatt.toString());
                            bleManager.closeBluetoothGatt();
                        }
                    }

                    // 连接成功的回调
                    @Override
                    public void onConnectSuccess(BluetoothGatt gatt, int status) {
                        bluetoothGatt = gatt;
                        Log.e("Ble_Now_SUCCESS", System.currentTimeMillis() / 1000 + "");
                        Log.e("Gatt名称------", gatt.toString());
                        // Discovery runs only while no characteristic is cached, which holds after
                        // the reset at the start of connectMacDevice.
                        if (characteristics == null) {
                            //还没有特征值，去获取服务
                            connectTime = System.currentTimeMillis();

                            Log.e(LOG, "蓝牙获取服务---------------" + status);
                            gatt.discoverServices();
                        }
                    }

                    // 服务发现的回调
                    @Override
                    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                        super.onServicesDiscovered(gatt, status);
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            if (characteristics == null) {
                                //找到服务
                                for (BluetoothGattService gattService : gatt.getServices()) {
                                    List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                                    for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                                        if (gattCharacteristic.getUuid().toString().equalsIgnoreCase(CHARACTERISTIC_UUID)) {
                                            findServiceTime = System.currentTimeMillis();
                                            Log.e(LOG, "蓝牙特征值成功现在的时间:" + findServiceTime + "----时间差:" + (findServiceTime - connectTime));
                                            characteristics = gattCharacteristic;
                                        }
                                    }
                                }

                            }
                            // Without the control characteristic, the link is dropped and the
                            // caller is told of a disconnect; no command is written.
                            if (characteristics == null) {
                                //没有控车的特征值，断开连接
                                DisConnected();
                                callBack.SITAVehicleDisConnected();
                                return;
                            }
                            bluetoothGatt = gatt;
                            Log.e("Gatt名称------", gatt.toString() + "-----" + characteristics.getUuid().toString());
                            bleManager.getBluetoothState();

                            //开启通知（同时写入特征值的通知描述符）
                            delaySendMsg(0, 0);
                            delaySendMsg(500, 3);

                        }
                    }

                    // 连接失败的回调
                    @Override
                    public void onConnectFailure(BleException exception) {
                        Log.e(LOG, "蓝牙断开了");
                        // Message 6 clears the listeners with zero delay before the caller is told
                        // of the disconnect.
                        delaySendMsg(0, 6);
                        callBack.SITAVehicleDisConnected();

                    }

                    //特征值被改变了，车辆回复消息了
                    @Override
                    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                        super.onCharacteristicChanged(gatt, characteristic);
                        bluetoothGatt = gatt;
                        Log.e("Gatt名称------", gatt.toString());
                        characteristicChange = characteristic;
                        Log.e("sdfsdfsdf---", characteristics.toString() + "===" + characteristic.toString());

                        // Replies are handled only from the cached control characteristic and only
                        // with at least five bytes, because the head taken next is ten hex
                        // characters. For example, bytes 18 18 0A 01 01 give backMsg 18180A0101
                        // and passOrder 18180A01.
                        if (characteristic.getValue() == null) {
                            return;
                        }
                        if (characteristic.equals(characteristics)) {
                            if (characteristic.getValue().length < 5) {
                                return;
                            }
                            backMsg = byteTX(characteristic.getValue()).substring(0, 10);
                            String passOrder = byteTX(characteristic.getValue()).substring(0, 8);
                            Log.e(LOG, "车辆状态的回调" + characteristic.getValue());
                            getVehicleState(backMsg, passOrder, callBack);

                        }
                    }

                });
            }
        }, 300);


    }


    /**
     * 获取当前车辆控制状态
     *
     * @param state
     */
    private static void getVehicleState(String state, String passOrder, VehicleStateCallBack vehicleStateCallBack) {
        // Wraps the ten-character reply head in a new event. Two heads schedule follow-up writes
        // 500 ms later: 18180A0100 sends message 4 and 18180A0200 sends message 5.
        stateEvent = new VehicleStateEvent();
        stateEvent.setNowState(state);
        switch (state) {
            case "18180A0101":
                //启动成功
                Log.e("1000000111000", "车辆启动了================");
                break;
            case "18180A0100":
                //关闭成功
                Log.e("1000000111000", "车辆关闭了了================");
                delaySendMsg(500, 4);
                break;
            case "18180A0200":
                delaySendMsg(500, 5);
                break;
            case "18180D0438":

                break;
        }

        // The event is posted for every head except 18180D0438, and except replies whose first
        // eight characters are 18180A0D.
        if (!state.equals("18180D0438") && !passOrder.equals("18180A0D")) {
            EventBus.getDefault().post(stateEvent);
        }
    }

    /**
     * 处理车辆回复的密码校验结果
     *
     * @param characteristic
     */

    private static void getVehicleStatus(BluetoothGattCharacteristic characteristic, final BindVehicleCallBack bindVehicleCallBack, BluetoothDevice device, final VehicleStateCallBack callBack) {
        byte[] value = characteristic.getValue();
        // At least eight bytes are needed, because the pass field is hex characters 8 to 16, that
        // is, the fifth to eighth bytes.
        if (value == null || value.length < 8) {
            return;
        }
        String pass = byteTX(characteristic.getValue()).substring(8, 16);
        String backMsg = byteTX(characteristic.getValue()).substring(0, 10);
        String passOrder = byteTX(characteristic.getValue()).substring(0, 8);
        // Only replies starting 18180A0D are handled. Pass 41414141 closes the GATT and moves to
        // the next scanned device; any other pass schedules message 2 after 200 ms, reports the
        // device as bound and passes the head to getVehicleState.
        if (passOrder.equals("18180A0D")) {
            if (pass.equals("41414141")) {
                bleManager.closeBluetoothGatt();
                // The pre-increment updates the static index before the call, so a further
                // 41414141 reply continues from the following device.
                connectNextBle(++deviceIndex, bindVehicleCallBack, callBack);
            } else {
                delaySendMsg(200, 2);
                bindVehicleCallBack.bindVehicleListener(device);

                getVehicleState(backMsg, passOrder, callBack);
            }

        }

    }

    /**
     * 连接下一个蓝牙设备
     *
     * @param deviceIndex
     * @param bindVehicleCallBack
     */

    private static void connectNextBle(int deviceIndex, final BindVehicleCallBack bindVehicleCallBack, final VehicleStateCallBack callBack) {
        // Past the end of the list, message 7 shows the prompt toast instead of connecting;
        // otherwise the device at that index is connected the same way as the first one.
        if (deviceIndex >= devices.size()) {
            delaySendMsg(0, 7);
        } else {
            Log.e(LOG, "需要连接的设备" + "---" + devices.get(deviceIndex).getName());
            ConnectDevice(devices.get(deviceIndex), false, bindVehicleCallBack, callBack);
        }
    }


    /**
     * Service and characteristic used for every notify and write here; the search in
     * connectMacDevice matches only the characteristic UUID.
     */
    public static String SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static String CHARACTERISTIC_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";

    /**
     * Each pair of hex characters becomes one byte, high nibble first; for example, 1A gives (1 <<
     * 4) | 10 = 26. The length is halved with integer division, so an odd final character is
     * ignored, and null or empty input gives null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Uppercasing first lets the uppercase lookup in charToByte match lowercase input too.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private static byte charToByte(char c) {
        // The result is the character's position in the hex alphabet, 0 to 15, looked up in
        // uppercase first and then in lowercase.
        int index = "0123456789ABCDEF".indexOf(c);
        if (index == -1)
            index = "0123456789abcdef".indexOf(c);
        return (byte) index;
    }


    /**
     * 定义循环handler
     */
    private static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message number selects one step; callers choose the step and its delay through
            // delaySendMsg. Messages 3, 4 and 5 put BaseValue.nowPass between a fixed prefix and
            // suffix, so it has to be hex text for hexStringToBytes.
            switch (msg.what) {
                case 0:
                    bleManager.notify(SERVICE_UUID, CHARACTERISTIC_UUID,
                            new BleCharacterCallback() {

                                @Override
                                public void onSuccess(BluetoothGattCharacteristic characteristic) {
                                }

                                @Override
                                public void onFailure(BleException exception) {
                                    // A failed notify request is only logged; later replies then
                                    // do not arrive through this notification.
                                    Log.e(LOG, "通知获取失败");
                                }
                            });
                    break;
                case 1:
                    //主动查询
                    WriteDevice("18180D0D010000000000000D0A");
                    break;
                case 2:
                    //寻找车辆
                    Log.e(LOG, "寻找车辆");
                    WriteDevice("18180D03383834380100000D0A");

                    break;
                case 3:
                    //启动车辆
                    WriteDevice("18180D04" + BaseValue.nowPass + "0100000D0A");
                    break;
                case 4:

                    //关闭车辆
                    WriteDevice("18180D02" + BaseValue.nowPass + "0100000D0A");
                    break;
                case 5:
                    //打开舱门
                    WriteDevice("18180D01" + BaseValue.nowPass + "0100000D0A");
                    break;
                case 6:
                    // Stops the connect callback, the notification and the characteristic
                    // listener; DisConnected, ConnectDevice and the connect-failure path all
                    // schedule this cleanup.
                    bleManager.stopListenConnectCallback();
                    bleManager.stopNotify(SERVICE_UUID, CHARACTERISTIC_UUID);
                    bleManager.stopListenCharacterCallback(CHARACTERISTIC_UUID);
                    break;
                case 7:
                    CommonToast.createToast().ToastShow(2, "请长按遥控器开启连接模式");
                    break;
            }
        }
    }


    /**
     * 将byte[]数组转化为String类型之二
     *
     * @param arg 需要转换的byte[]数组
     * @return 转换后的字符串
     */
    public static String byteTX(byte[] arg) {
        // Each byte is masked to 0 to 255 and written as two uppercase hex digits, with a leading
        // 0 for single digits; for example, bytes 0x18 and 0x0A give 180A. A null array throws.
        String str = "";
        for (byte anArg : arg) {
            String hex = Integer.toHexString(anArg & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            str += hex.toUpperCase(Locale.CANADA);
        }
        return str;

    }


    /**
     * 向蓝牙写入消息
     */

    public static void WriteDevice(final String msg) {
        // Converts the hex command to bytes and writes it to the control characteristic; success
        // and failure are only logged, and nothing is retried.
        bleManager.writeDevice(SERVICE_UUID, CHARACTERISTIC_UUID, hexStringToBytes(msg), new BleCharacterCallback() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                Log.e(LOG, "写入成功" + msg);
                // 发送数据到设备成功
            }

            @Override
            public void onFailure(BleException exception) {
                Log.e(LOG, "写入失败" + exception.getDescription());
                // 发送数据到设备失败
            }
        });
    }


    /**
     * 断开蓝牙链接
     */
    public static void DisConnected() {
        Log.e(LOG, "断开连接");
        // The cleanup message is queued through the handler, while the GATT is closed right away.
        delaySendMsg(0, 6);
        bleManager.closeBluetoothGatt();

    }

    /**
     * 延时执行的Handle的message
     *
     * @param time
     * @param type
     */
    private static void delaySendMsg(final int time, final int type) {
        // Uses two hops: a runnable is posted with the delay, then it sends an empty message, so
        // handleMessage sees the step after the delay plus one more pass through the queue. Even a
        // delay of 0 defers the step.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(type);
                }
            }, time);
        }

    }

    /**
     * Orders ScanResult objects by descending RSSI using the sign of the difference; for example,
     * -40 against -70 gives 30, which returns -1, so -40 sorts first. Other element types fail the
     * cast.
     */
    public static class SortByRssi implements Comparator {
        public int compare(Object arg0, Object arg1) {
            ScanResult p1 = (ScanResult) arg0;
            ScanResult p2 = (ScanResult) arg1;
            int one = p1.getRssi() - p2.getRssi();
            if (one > 0)
                return -1;
            else if (one < 0)
                return 1;
            else
                return 0;
        }
    }

    /**
     * 扫描可用车辆的回调
     */
    public interface ScanResultCallBack {
        /**
         * Receives the sorted shared result list once per scanDeviceSimple run, when the scan
         * times out.
         */
        void getScanResults(List<ScanResult> scanResults);
    }


    /**
     * 扫描可用车辆设备的回调方法
     */
    public interface BlueDevicesCallBack {
        /**
         * Receives the static device list when a scanDevice run times out, before connection to
         * the first device starts.
         */
        void getBlueDevices(List<BluetoothDevice> bluetoothDevices);
    }

    /**
     * 绑定车辆完成的回调
     */
    public interface BindVehicleCallBack {
        /**
         * Called with the device whose 18180A0D reply carried a pass other than 41414141.
         */
        void bindVehicleListener(BluetoothDevice bluetoothDevice);
    }

    /**
     * 获取附近设备的基本信息，用该对象来存储
     */
    public static class ScanResult {
        private BluetoothDevice device;
        private int rssi;

        public ScanResult(BluetoothDevice device, int rssi) {
            this.device = device;
            this.rssi = rssi;
        }

        public void setDevice(BluetoothDevice device) {
            this.device = device;
        }

        public void setRssi(int rssi) {
            this.rssi = rssi;
        }

        public BluetoothDevice getDevice() {
            return device;
        }

        public int getRssi() {
            return rssi;
        }


        /**
         * Two results are equal when their device names are equal, regardless of address or RSSI;
         * scanDeviceSimple relies on this to remove duplicates.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ScanResult) {
                ScanResult result = (ScanResult) obj;
                return this.device.getName().equals(result.getDevice().getName());
            } else
                return super.equals(obj);
        }
    }


    public interface VehicleStateCallBack {
        /**
         * IsFindSITABLeDevice receives null when the name scan finds nothing, otherwise the
         * device. SITAVehicleDisConnected is called on connect failures and when the control
         * characteristic is missing.
         */
        void IsFindSITABLeDevice(BluetoothDevice device);

        void SITAVehicleStateListener(String nowState);

        void SITAVehicleDisConnected();
    }


}
