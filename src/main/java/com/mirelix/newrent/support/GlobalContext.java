package com.mirelix.newrent.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.mirelix.newrent.utils.RxBleUtils;
import com.polidea.rxandroidble.RxBleClient;

/**
 * The Application. Holds the app-wide context, the app's SharedPreferences and the one RxBleClient.
 */
public class GlobalContext extends Application {

    private static final String LOCAL_STORAGE_NAME = "local_storage";

    private static Context context;
    private static RxBleClient rxBleClient;

    @Override
    public void onCreate() {
        // Set before anything else: LocalStorage and Constants read it when their classes load.
        context = this;
        super.onCreate();
        // RxBleUtils.getSendMSg() stays null until this runs; every Bluetooth command goes through it.
        new RxBleUtils();
    }

    public static Context getGlobalContext() {
        return context;
    }

    public static SharedPreferences getLocalStorage() {
        return context.getSharedPreferences(LOCAL_STORAGE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One client for the whole app, created on first use.
     */
    public static synchronized RxBleClient getRxBleClient(Context context) {
        if (rxBleClient == null) {
            rxBleClient = RxBleClient.create(context.getApplicationContext());
        }
        return rxBleClient;
    }
}
