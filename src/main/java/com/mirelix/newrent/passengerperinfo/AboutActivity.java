/*
 * Shows a static about page whose version line is filled with the app's version name, which
 * VersionUtils reads through this context.
 */
package com.mirelix.newrent.passengerperinfo;

import android.os.Bundle;
import android.widget.TextView;

import com.mirelix.newrent.R;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.VersionUtils;

/**
 * About screen: the app's name and version.
 */
public class AboutActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Sets the toolbar title; the version text is placed into the R.string.about_version
        // format.
        initToolbar("关于我们");
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, VersionUtils.getVersionName(this)));
    }
}
