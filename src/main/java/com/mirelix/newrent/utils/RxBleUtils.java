/*
 * Scans for a BLE device by exact name, connects to it, enables notifications on one
 * characteristic and sends hex commands to that same characteristic. All state is static: five
 * subscriptions, the live connection and a shared BleMsgUtils that builds command strings. Only
 * the constructor assigns that BleMsgUtils, so an instance must exist before any command is built.
 * Callers run ScanBLe, then pass the delivered ScanResult to ConnectBle, which listens for state,
 * connects after 100 ms and enables notifications 200 ms later. Each notification becomes a
 * VehicleStateEvent on EventBus, some states queue a follow-up command through the handler, and
 * disConnectBle releases the connection, state, notification and write subscriptions.
 */
package com.mirelix.newrent.utils;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.polidea.rxandroidble.NotificationSetupMode;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.scan.ScanFilter;
import com.polidea.rxandroidble.scan.ScanResult;
import com.polidea.rxandroidble.scan.ScanSettings;
import com.mirelix.newrent.bleinterface.BleStateCallBack;
import com.mirelix.newrent.bleinterface.RxScanResultCallBack;
import com.mirelix.newrent.event.VehicleStateEvent;
import com.mirelix.newrent.support.GlobalContext;

import de.greenrobot.event.EventBus;

import java.util.Comparator;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RxBleUtils {

    public static final String SERVICE_UUID="0000ffe0-0000-1000-8000-00805f9b34fb";
    private static String BLE_PASS=null;
    /**
     * Public and non-final; setNotification and WriteMsg both read it on every call, so
     * notifications and writes share this one characteristic and changing it redirects both.
     */
    public static String CHARACTERISTIC_UUID ="0000ffe1-0000-1000-8000-00805f9b34fb";
    private static final String SEND_FindPass="18181818";
    private static final String SEND_MSG="18180D03383331380100000D0A";
    private static final int BLE_ONERROR=5;
    private static final int SEND_SHEFANG_Msg=6;
    private static final int SEND_OPEN_Msg=7;

    /**
     * Unsubscribing connectionSub ends the RxAndroidBle connection, which is how disConnectBle
     * disconnects.
     */
    private static Subscription connectionSub;
    private static Subscription notifySub;
    private static Subscription stateSub;
    /**
     * Overwritten by every WriteMsg call, so disConnectBle can cancel only the most recent write.
     */
    private static Subscription writeSub;
    private static Subscription scanSubscription;

    /**
     * scanResultNow is set by the first scan match and cleared by disConnectBle; connectNow is set
     * when a connection is emitted and read by WriteMsg, which writes nothing while it is null.
     */
    private static ScanResult scanResultNow;
    private static RxBleConnection connectNow;
    private static BleMsgUtils sendMsgbean;

    /**
     * Replaced by every parsed notification, so it holds only the latest state.
     */
    private static VehicleStateEvent stateEvent;

    private static final String BLE_LOG="Ble----";

    public RxBleUtils(){         //构造函数 初始化基本信息
        // Assigns the shared static builder, so each new instance replaces the one used by all
        // static methods and drops any pass stored on it through setPass.
        sendMsgbean=new BleMsgUtils(null);
    }


//-----------------------------------------------------------------------------------------
//    蓝牙的连接部分 及 蓝牙的异常处理
//-----------------------------------------------------------------------------------------

    public static void ScanBLe(final String name, int time, final RxScanResultCallBack callBack){

        // Low-latency scan reporting all matches with an empty filter, so every advertiser is seen
        // and selection happens in the name filter below; distinct drops repeats of results
        // already emitted.
        scanSubscription = GlobalContext.getRxBleClient(GlobalContext.getGlobalContext()).scanBleDevices(
                new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .build(),
                new ScanFilter.Builder()
                        .build()
        )
        .distinct()
        .filter(new Func1<ScanResult, Boolean>() {
            @Override
            public Boolean call(ScanResult scanResult) {
                // Exact, case-sensitive match; a device with no advertised name gives null and
                // never matches, because equals with a null argument returns false.
                return name.equals(scanResult.getBleDevice().getName());
            }
        })
        .subscribe(new Subscriber<ScanResult>() {
            @Override
            public void onCompleted() {
                Log.e("Ble-Scan","onComplete");
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Ble-Scan",e.toString());
            }

            @Override
            public void onNext(final ScanResult scanResult) {        //发现并返回 对象
                // Stopping on the first match delivers at most one device per call, and the
                // timeout task below then finds the subscription closed and does nothing.
                scanSubscription.unsubscribe();
                scanResultNow=scanResult;
                Log.e("Ble_Scan","Rx-取消扫描");
                callBack.RxScanResult(scanResult);
            }
        });
//--------------------------- 到点 停止scan
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // RxScanZero fires only when no match arrived within time milliseconds; time goes
                // straight to postDelayed, so 5000 means five seconds.
                if(scanSubscription!=null && !scanSubscription.isUnsubscribed()){
                    Log.e("Ble_Scan","Rx-超时，停止扫描");
                    scanSubscription.unsubscribe();
                    callBack.RxScanZero();
                }
            }
        },time);
//--------------------------- 扫描 并返回 对象
    }

    /**
     * The state listener is registered before connecting so the transitions caused by this attempt
     * reach callBack.onConnectStateChange; the connection itself starts 100 ms later.
     */
    public static void ConnectBle(final ScanResult result, final BleStateCallBack callBack){
//-------------------------     注册 连接状态监听

          connectStateChange(result, callBack);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // establishConnection(false) requests a direct connection rather than waiting for
                // the device to appear; a failure reaches callBack.onError and nothing here
                // retries.
                connectionSub = result.getBleDevice().establishConnection(false)
                        .subscribe(new Subscriber<RxBleConnection>() {
                            @Override
                            public void onCompleted() {
                                callBack.onCompleted();
                                Log.e("Ble_ConnectBle","onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("onError","Connect"+e.toString());
                                callBack.onError();
                            }

                            @Override
                            public void onNext(final RxBleConnection rxBleConnection) {
                                // Stored before notifications are set up because the state request
                                // sent from setNotification goes through WriteMsg, which reads
                                // this field and not the method parameter.
                                connectNow = rxBleConnection;
                                Log.e("Ble_ConnectBle","OnRxConnection");
//-----------------------                       ------------------------------------------------收到连接 后 开启 通知
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs 200 ms after the connection is emitted, so
                                        // notifications start at least 300 ms after ConnectBle is
                                        // called (100 ms plus 200 ms).
                                        setNotification(rxBleConnection,callBack);
                                    }
                                },200);
                            }
                        });
            }
        },100);  //每次连接前稍作等待
//--------------------------  连接蓝牙
    }

    /**
     * Created at class load with the no-argument constructor, so it is bound to the looper of the
     * thread that first loads this class and every delayed task here runs there. Only
     * SEND_SHEFANG_Msg and SEND_OPEN_Msg are acted on; other what codes fall through the switch.
     */
    private static Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SEND_SHEFANG_Msg:
                    // Goes through WriteMsg, so the command is dropped without notice if
                    // connectNow was cleared before the delay elapsed.
                    WriteMsg(sendMsgbean.getFORTIFY_VEHICLE_Msg());
                    break;
                case SEND_OPEN_Msg:
                    WriteMsg(sendMsgbean.getSTART_VEHICLE_Msg());
                    break;
            }
        }
    };

    public static void setNotification(RxBleConnection connectNow, final BleStateCallBack callBack){
        Log.e(BLE_LOG,"+++++开启通知+++++");
        notifySub = connectNow.setupNotification(UUID.fromString(CHARACTERISTIC_UUID), NotificationSetupMode.COMPAT)
                .doOnNext(new Action1<Observable<byte[]>>() {
                    @Override
                    public void call(Observable<byte[]> observable) {
                        // The state request is written once the notification is set up, so the
                        // reply is not missed.
                        WriteMsg(sendMsgbean.getBLE_STATE_Msg());
                    }
                })
                .flatMap(new Func1<Observable<byte[]>, Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call(Observable<byte[]> observable) {
                        // Identity flatMap that flattens the single inner Observable so the
                        // subscriber receives each notification's byte array directly.
                        return observable;
                    }
                })
                .subscribe(new Subscriber<byte[]>() {
                    @Override
                    public void onCompleted() {
                        // The same callBack also gets onCompleted and onError from the connection
                        // and state subscriptions, so it cannot tell which stream ended.
                        callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("onError","Notification"+e.toString());
                        callBack.onError();
                    }

                    @Override
                    public void onNext(byte[] bytes) {
                        // Only the first 10 characters are parsed; shorter replies are skipped.
                        if (bytes.length < 5) {
                            return;
                        }
                        String notificaMsg=BleUtils.byteTX(bytes).substring(0,10);
                        Log.e(BLE_LOG,"~~~~~蓝牙反馈~~~~~"+notificaMsg);
                        // The first 8 characters act as the command prefix; a reply 18180A0D41
                        // gives passOrder 18180A0D, which getVehicleState uses to suppress the
                        // EventBus post.
                        String passOrder=notificaMsg.substring(0,8);
                        getVehicleState(notificaMsg,passOrder);
                    }
                });
    }

    /**
     * Starts DISCONNECTED, follows every emission of the state listener and is forced back to
     * DISCONNECTED by disConnectBle.
     */
    public static RxBleConnection.RxBleConnectionState nowBleState=RxBleConnection.RxBleConnectionState.DISCONNECTED;  //检测连接状态的
//----------------------------------------------------------连接状态的监听
    private static void connectStateChange(ScanResult result, final BleStateCallBack callBack){
         // Kept in its own field so disConnectBle can stop the state listener independently of
         // connectionSub.
         stateSub = result.getBleDevice().observeConnectionStateChanges()
                        .subscribe(new Subscriber<RxBleConnection.RxBleConnectionState>() {
                            @Override
                            public void onCompleted() {
                                callBack.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("onError","StateChange"+e.toString());
                                callBack.onError();
                            }

                            @Override
                            public void onNext(RxBleConnection.RxBleConnectionState rxBleConnectionState) {
                               nowBleState=rxBleConnectionState;
                                callBack.onConnectStateChange(rxBleConnectionState);
                            }
                        });
    }

//----------------------------------------------------------写数据的

    public static void WriteMsg(String sendMsg){
        // With no live connection the call returns without writing or reporting anything. sendMsg
        // must be a hex string, converted by BleUtils.hexStringToBytes; write results are ignored
        // and failures are only logged.
        if(connectNow!=null)
        writeSub = connectNow.writeCharacteristic(UUID.fromString(CHARACTERISTIC_UUID), BleUtils.hexStringToBytes(sendMsg))
                .subscribe(new Subscriber<byte[]>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Ble_WriteMsg",e.toString());
                    }

                    @Override
                    public void onNext(byte[] bytes) {
                    }
                });
    }

//-----------------------------------------------------------断开连接
    public static void disConnectBle(){
        Log.e(BLE_LOG,"-------主动断开了------");
        // Reset first, so nowBleState reads DISCONNECTED even when no connection was ever made.
        nowBleState=RxBleConnection.RxBleConnectionState.DISCONNECTED;
        // connectNow and scanResultNow are cleared only when a connection subscription exists; the
        // subscription fields are kept, and unsubscribing an already unsubscribed RxJava
        // Subscription again does nothing.
        if(connectionSub!=null) {
            connectNow=null;
            connectionSub.unsubscribe();
            scanResultNow=null;
        }
        if(stateSub!=null) stateSub.unsubscribe();
        if(notifySub!=null) notifySub.unsubscribe();
        if(writeSub!=null) writeSub.unsubscribe();
    }

//----------------------------------------------------------------解析数据------------------------------------

//------------------------------------------------------------------------反馈数据解析
    private static void getVehicleStatus(String Value,BleStateCallBack callBack){
        String pass=Value.substring(8,16);
        String backMsg=Value.substring(0,10);
        Log.e(BLE_LOG,"车辆返回数据------"+backMsg);
        if(Value.substring(0,8).equals("18180A0D")){
            if(!pass.equals("41414141")){
                 Log.e(BLE_LOG,"密码正确");
                 BLE_PASS=pass;
                 sendMsgbean.setPass(pass);
            }
        }else {
            callBack.onDataChange(Value);
        }
    }
//----------------------------------------------------------------获取发送指令的 实例
    public static BleMsgUtils getSendMSg(){
        return sendMsgbean;
    }

//--------------------------------Comparator 排序   根据蓝牙的强度---------------------------
    public static class SortByRssi implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ScanResult s1 = (ScanResult)o1;
            ScanResult s2 = (ScanResult)o2;

            int result = s1.getRssi() - s2.getRssi();
            if(result > 0){
                return -1;
            }else if(result < 0){
                return 1;
            }else {
                return 0;
            }

        }
    }

    /**
     * Builds a fresh event holding the raw 10-character state, schedules a follow-up command for
     * two states and posts the event unless it is filtered out at the end.
     */
    private static void getVehicleState(String state,String passOrder){
             stateEvent=new VehicleStateEvent();
             stateEvent.setNowState(state);

            switch (state) {
                case "18180A0101":         //已开机
                    Log.e("1000000111000","车辆启动了================");
                    break;

                case "18180A0100":
                    Log.e("1000000111000","车辆关闭了了================");     //已关机 需要自动发送设防指令
                    // For state 18180A0100 the fortify command from sendMsgbean is written 500 ms
                    // later through the handler.
                    delayMsg(SEND_SHEFANG_Msg,500);
                    break;

                case "18180A0200":
                    // State 18180A0200 sends the start command 500 ms later; 18180A0101 above only
                    // logs.
                    delayMsg(SEND_OPEN_Msg,500);
                    break;
            }

        // Posting needs both tests to pass: state 18180D0438 and any reply whose first 8
        // characters are 18180A0D are not published, although their event was still built and kept
        // in stateEvent.
        if(!state.equals("18180D0438")&&!passOrder.equals("18180A0D"))
         EventBus.getDefault().post(stateEvent);
    }

    private static void delayMsg(int type,int time){
        // Sends an empty message whose what is type after time milliseconds; handleMessage maps
        // that code to the command to write.
        handler.sendEmptyMessageDelayed(type,time);
    }

//--------------------------------------------关闭蓝牙-----------------------------
    public static boolean turnOffBluetooth(){
        // getDefaultAdapter returns null on devices without Bluetooth, giving false; otherwise the
        // result is that of disable(), which is true once turning off has started.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if(adapter != null)
            return adapter.disable();

        return false;
    }

}
