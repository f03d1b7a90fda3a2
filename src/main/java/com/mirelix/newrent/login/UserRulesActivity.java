/*
 * Shows the user rules layout; the back button, bound through ButterKnife, finishes the activity.
 */
package com.mirelix.newrent.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.R;

public class UserRulesActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rules);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_back)
    void clickBack(){
        finish();
    }
}
