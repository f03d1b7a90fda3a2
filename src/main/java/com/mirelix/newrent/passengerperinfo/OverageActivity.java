/*
 * Wallet screen that shows the balance passed in as the double extra "overage". It forwards that
 * same value to the withdrawal screen, and either of two views opens the withdrawal record screen.
 */
package com.mirelix.newrent.passengerperinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.R;
import com.mirelix.newrent.ui.activity.ActivityBase;

public class OverageActivity extends ActivityBase {
    @BindView(R.id.overage_value)
    TextView overageValue;

    private double overage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overage);
        ButterKnife.bind(this);
        initToolbar("钱包");
        // A missing extra shows "0.0"; String.valueOf prints the raw double with no currency
        // formatting.
        overage = getIntent().getDoubleExtra("overage",0);
        overageValue.setText(String.valueOf(overage));
    }

    @OnClick(R.id.with_draw_txt)
    void clickWithDraw(){
        Intent intent = new Intent(this,WithdrawalsActivity.class);
        intent.putExtra("overage",overage);
        startActivity(intent);
    }

    /**
     * Both the icon and the text trigger this same handler.
     */
    @OnClick({R.id.img_with_draw,R.id.txt_with_draw})
    void clickRecord(){
        Intent intent = new Intent(this,WithdrawalsRecordActivity.class);
        startActivity(intent);
    }


}
