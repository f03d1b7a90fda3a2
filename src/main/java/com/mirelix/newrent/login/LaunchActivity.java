/*
 * Splash screen that shows a layout and waits one second. It then opens the rental main screen if
 * a session is logged in, or the login screen otherwise, and finishes itself so back does not
 * return to it.
 */
package com.mirelix.newrent.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;

import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerrent.RentMainActivity;
import com.mirelix.newrent.utils.SessionUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LaunchActivity extends AppCompatActivity{

    private String TAG = LaunchActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreateTime" + getTime());

        // Must come before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_launch);

        // The Handler is created on the main thread, so the runnable runs there after 1000 ms.
        new Handler().postDelayed(runnable, 1000);

    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            if (SessionUtils.isLoggedIn()) {
                intent.setClass(LaunchActivity.this, RentMainActivity.class);
                Log.e(TAG, "intentTime" + getTime());
            } else {
                intent.setClass(LaunchActivity.this, LoginActivity.class);
            }
            startActivity(intent);
            finish();
        }
    };

    /**
     * Formats the current wall-clock time as HH:mm:ss for log lines.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        return format.format(date);
    }
}
