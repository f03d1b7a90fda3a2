/*
 * Shows the fixed recharge agreement layout under a toolbar titled with the agreement heading,
 * with no other logic.
 */
package com.mirelix.newrent.passengerrent.recharge;

import android.os.Bundle;

import com.mirelix.newrent.R;
import com.mirelix.newrent.ui.activity.ActivityBase;

public class AgreementActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initToolbar("充值协议");
    }
}
