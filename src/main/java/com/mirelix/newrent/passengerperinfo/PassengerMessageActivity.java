/*
 * Shows a static passenger message screen: onCreate only sets the layout and the toolbar title,
 * binds no views and loads no data.
 */
package com.mirelix.newrent.passengerperinfo;

import android.os.Bundle;

import com.mirelix.newrent.R;
import com.mirelix.newrent.ui.activity.ActivityBase;

public class PassengerMessageActivity extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_message);
        initToolbar("消息中心");

    }
}
