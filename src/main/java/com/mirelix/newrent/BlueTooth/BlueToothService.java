/*
 * A bound Android service that connects to a Bluetooth LE device over GATT and exchanges
 * hex-string commands with it. A client calls MyBinder.connectionBt, which opens the link and
 * starts a 6-second watchdog timer. Once connected, services are discovered after 200 ms,
 * notifications are enabled on a fixed characteristic, and MyHandler writes a status query. Each
 * notification goes to getVehicleStatus, which stops the watchdog, sets BaseValue.BlueConnection,
 * may queue follow-up writes and posts a VehicleStateEvent on EventBus. The GATT callback, binder
 * and handler share bluetoothGatt, Nowcharacteristic and the connection flag, and a DisBtEvent or
 * onDestroy tears the link down.
 */
package com.mirelix.newrent.BlueTooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.mirelix.newrent.event.DisBtEvent;
import com.mirelix.newrent.event.VehicleStateEvent;

import de.greenrobot.event.EventBus;

import java.util.Locale;
import java.util.UUID;

public class BlueToothService extends Service {
    private static String TAG = "BlueToothService";
    private BluetoothDevice nowDevice;
    private BluetoothGatt bluetoothGatt;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGattCharacteristic Nowcharacteristic;
    /**
     * One instance is reused for every reply, and its state is overwritten before each post, so
     * all subscribers receive the same object.
     */
    private VehicleStateEvent stateEvent;

    @Override
    public void onCreate() {
        super.onCreate();
        stateEvent=new VehicleStateEvent();
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Registration is what lets EventBus deliver DisBtEvent to onEventMainThread; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the watchdog and closes any open GATT link when the service is destroyed.
        myBinder.disConnected();
    }

    /**
     * Watchdog started by connectionBt, ticking once a second for 6 s. A status reply cancels it
     * through getVehicleStatus; otherwise onFinish sends the failure broadcast.
     */
    private CountDownTimer timer = new CountDownTimer(6000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.e("1000000111000", "连接倒计时：" + millisUntilFinished / 1000);
            if (BaseValue.BlueConnection) {
                timer.cancel();
            }
        }

        @Override
        public void onFinish() {
            // Runs both when the timer expires and when it is called directly from the GATT
            // failure branch. The failure broadcast goes out only while BlueConnection is false.
            if (BaseValue.BlueConnection) {
                timer.cancel();
            } else {
                BaseValue.BlueConnection = false;
                sendDisconnectionCast();
            }
        }
    };

    private MyBinder myBinder = new MyBinder();
    /**
     * Handler() binds to the looper of the thread that creates the service, so delayed writes and
     * broadcasts run on that thread.
     */
    private MyHandler handler = new MyHandler();
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Only a success status goes through the state switch; any other status goes to the
            // else branch.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                bluetoothGatt = gatt;
                Log.e("1000000111000", "：" + newState);
                switch (newState) {
                    case BluetoothProfile.STATE_DISCONNECTED:
                        BaseValue.BlueConnection = false;
                        gatt.close();
                        bluetoothGatt = null;
                        Nowcharacteristic = null;
                        // Message 6 reaches sendDisconnectionCast, which broadcasts failure
                        // because BlueConnection was just set false.
                        handler.sendEmptyMessage(6);
                        Log.e("1000000111000", "--------------------------------------连接失败。断开连接");
                        break;
                    case BluetoothProfile.STATE_CONNECTING:
                        Log.e("1000000111000", "正在连接中..");
                        break;
                    case BluetoothProfile.STATE_CONNECTED:
                        // Waits 200 ms after connecting before starting service discovery, and
                        // runs discoverServices on the handler's thread.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gatt.discoverServices();
                            }
                        }, 200);
                        break;
                    case BluetoothProfile.STATE_DISCONNECTING:
                        Log.e("1000000111000", "连接失败中..");
                        break;
                }
            }else {
                // A non-success status closes the link and sends the failure broadcast at once
                // instead of waiting for the countdown.
                gatt.close();
                bluetoothGatt = null;
                Nowcharacteristic = null;
                BaseValue.BlueConnection = false;
                timer.cancel();
                timer.onFinish();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e("1000000111000", "蓝牙获取服务成功");
                // Looks up one fixed service and characteristic by UUID. If either is missing,
                // Nowcharacteristic stays null, no query is scheduled, and the watchdog later
                // reports failure.
                BluetoothGattService service = gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
                Nowcharacteristic = service != null ? service.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")) : null;
                Log.e("1000000111000", "蓝牙特征值获取成功");
                if (Nowcharacteristic != null) {
                    bluetoothGatt = null;
                    if (bluetoothGatt == null) {
                        bluetoothGatt = gatt;
                    }
                    // Enabling notifications routes device replies to onCharacteristicChanged;
                    // message 1 then writes the first status query 200 ms later.
                    bluetoothGatt.setCharacteristicNotification(Nowcharacteristic, true);
                    deploySendMsg(1, 200);

                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e("1000000111000","指令写入成功");
            } else {
                Log.e("1000000111000","指令写入失败");
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Null values and values shorter than 5 bytes are ignored and never reach
            // getVehicleStatus.
            if (characteristic != null && characteristic.getValue() != null && characteristic.getValue().length >= 5) {
                Log.e("1000000111000","获取车辆状态成功");
                getVehicleStatus(characteristic);
            }
        }
    };

    /**
     * Any status reply counts as a live connection: the timer stops and BlueConnection becomes
     * true.
     */
    private void getVehicleStatus(BluetoothGattCharacteristic characteristic) {
        timer.cancel();
        // Example: bytes 0x18 0x18 0x0A 0x01 0x00 0x0D become "18180A01000D", which is then cut to
        // "18180A0100".
        String backMsg = byteTX(characteristic.getValue());
        // Keeps the first 5 bytes as 10 hex digits; onCharacteristicChanged passes no shorter value.
        backMsg=backMsg.substring(0,10);
        stateEvent.setNowState(backMsg);
        BaseValue.BlueConnection=true;
        Log.e("1000000111000","车辆返回=========="+"   "+backMsg);
        // Two replies queue a follow-up write 600 ms later: "18180A0100" queues message 2 and
        // "18180A0200" queues message 3. "18180A0101" only logs, and other values fall through.
        switch (backMsg){
            case "18180A0100":
                deploySendMsg(2,600);
                break;
            case "18180A0101":
                Log.e("1000000111000","车辆启动了================");
                break;
            case "18180A0200":
                deploySendMsg(3,600);
                break;
        }
        // Only the exact replies "18180A0300" and "18180A0301" are withheld; every other reply is
        // posted to EventBus subscribers.
        if (!backMsg.equals("18180A0301")&&!backMsg.equals("18180A0300"))EventBus.getDefault().post(stateEvent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    public class MyBinder extends Binder {
        public void connectionBt(BluetoothDevice device) {
            // A device with a null name is skipped entirely: no connection attempt and no watchdog
            // start, so no failure broadcast follows either.
            if (device.getName() != null) {
                // autoConnect is false, so this is a direct connection attempt whose results
                // arrive in mGattCallback.
                bluetoothGatt = device.connectGatt(BlueToothService.this, false, mGattCallback);
                nowDevice = device;
                timer.start();
                Log.e("1000000111000",nowDevice.getName());
            }
        }

        public void disConnected() {
            // The watchdog is cancelled first so that no late failure broadcast follows. Without
            // an open link, nothing else happens.
            timer.cancel();
            if (bluetoothGatt != null){
                Log.e("1000000111000","连接失败2222。断开连接");
                BaseValue.BlueConnection = false;
                if (Nowcharacteristic != null) {
                    // Notifications are switched off before the link is disconnected and closed.
                    bluetoothGatt.setCharacteristicNotification(Nowcharacteristic, false);
                }
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                bluetoothGatt = null;
                Nowcharacteristic = null;
            }
        }

        public void CommunicationWrite(String Msg) {
            // A write is dropped silently when there is no link, no characteristic yet, or no
            // message. Each call issues at most one write.
            if (bluetoothGatt != null && Nowcharacteristic != null && Msg != null) {
                Log.e("1000000111000","写入指令--------------------"+Msg);
                Nowcharacteristic.setValue(hexStringToBytes(Msg));
                bluetoothGatt.writeCharacteristic(Nowcharacteristic);
            }
        }
    }

    /**
     * Each pair of hex digits becomes one byte, high digit first; for example "0d0a" is uppercased
     * and gives {0x0D, 0x0A}. Null or empty input returns null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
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
        // A digit's position in the table is its value; for example 'B' gives 11.
        int index = "0123456789ABCDEF".indexOf(c);

        if (index == -1) {
            index = "0123456789abcdef".indexOf(c);
        }
        return (byte) index;

    }

    /**
     * Each byte is masked with 0xFF so negative bytes print as two digits: (byte)0xAF gives "af",
     * then "AF". Single digits are padded, so 0x0A gives "0A".
     */
    public static String byteTX(byte[] x) {
        String ret = "";
        for (byte aByte : x) {
            String hex = Integer.toHexString(aByte & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase(Locale.CANADA);
        }
        return ret;
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages 1 to 3 write commands built from fixed hex text around BaseValue.nowPass,
            // messages 4 and 5 send broadcasts, and message 6 goes through the BlueConnection
            // check in sendDisconnectionCast.
            switch (msg.what) {
                case 1:
                    Log.e("1000000111000", "发送寻状态的指令");
                    // nowPass is spliced between hex digits, so it must itself be hex text for
                    // hexStringToBytes to convert it.
                    myBinder.CommunicationWrite("18180D04"+BaseValue.nowPass+"0100000D0A");
                    break;
                case 2:
                    myBinder.CommunicationWrite("18180D02"+BaseValue.nowPass+"0100000D0A");
                    break;
                case 3:
                    myBinder.CommunicationWrite("18180D01"+BaseValue.nowPass+"0100000D0A");
                    break;
                case 4:
                    Intent intent = new Intent("com.mirelix.passenger.DISCONNECTED");
                    sendBroadcast(intent);
                    break;
                case 5:
                    Intent intentsuccess = new Intent("com.mirelix.passenger.CONNECTEDSUCCESS");
                    sendBroadcast(intentsuccess);
                    break;
                case 6:
                    sendDisconnectionCast();
                    break;
            }

        }
    }

    /**
     * EventBus calls this on the main thread whenever a DisBtEvent is posted.
     */
    public void onEventMainThread(DisBtEvent event) {
        Log.e("010101001010101","cg");
        returnCarBt();

    }

    /**
     * Disconnects first, then calls SpUtils.remove for five keys.
     */
    public void returnCarBt() {
        if (myBinder != null) {
            myBinder.disConnected();
        }
        SpUtils.remove("BtPass");
        SpUtils.remove("NOWVehicle");
        SpUtils.remove("VehicleNowState");
        SpUtils.remove("RentTime");
        SpUtils.remove("BoDaoID");
        Log.e("1000000111000", "清除蓝牙数据");
    }

    private void sendDisconnectionCast() {
        // Callers that already got a status reply get no broadcast, because BlueConnection is true
        // by then.
        if (!BaseValue.BlueConnection){
            Intent intentfail = new Intent("com.mirelix.passenger.CONNECTEDFAIL");
            sendBroadcast(intentfail);
        }
    }

    /**
     * Sends an empty message of the given type after a delay in ms, so handleMessage runs it on
     * the handler's thread; for example deploySendMsg(1, 200) writes the status query 200 ms
     * later.
     */
    private void deploySendMsg(final int type, int time){
        if (handler!=null){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(type);
                }
            },time);
        }
    }

}
