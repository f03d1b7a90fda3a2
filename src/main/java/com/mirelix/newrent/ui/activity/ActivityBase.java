package com.mirelix.newrent.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.mirelix.newrent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: the shared toolbar (layout/common_toolbar) and closing every screen at
 * once.
 */
public class ActivityBase extends AppCompatActivity {

    /**
     * Screens between their onCreate and onDestroy, for exitAppComplete.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    /**
     * Call after setContentView: shows the title and makes the back button close this screen.
     */
    protected void initToolbar(String title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Closes every screen of the app.
     */
    protected void exitAppComplete() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
