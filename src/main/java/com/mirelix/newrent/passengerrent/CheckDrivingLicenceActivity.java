/*
 * Inflates the driving-licence photo submission layout, binds its annotated views, and titles the
 * inherited toolbar.
 */
package com.mirelix.newrent.passengerrent;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.mirelix.newrent.R;
import com.mirelix.newrent.ui.activity.ActivityBase;

/**
 * 检查驾驶证照片
 */

public class CheckDrivingLicenceActivity extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.check_driverlincense_activity);
        // Must follow setContentView, because the binding looks views up in the hierarchy that
        // call inflates.
        ButterKnife.bind(this);
        initToolbar("提交驾驶证照片");
    }
}
