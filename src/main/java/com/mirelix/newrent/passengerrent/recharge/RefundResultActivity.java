/*
 * Shows the refund amount passed in the "deposit" intent extra, prefixed with a yuan sign, and
 * offers a button that closes the screen and a link that opens MoneyDetailActivity.
 */
package com.mirelix.newrent.passengerrent.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.R;
import com.mirelix.newrent.ui.activity.ActivityBase;

public class RefundResultActivity extends ActivityBase {

    @BindView(R.id.refund_value_txt)
    TextView refundValueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_result);
        // Binding must follow setContentView, since the annotated views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);
        initToolbar("退款结果");
        String deposit = getIntent().getStringExtra("deposit");
        // A missing or empty extra falls back to "0.01", so the text then reads "¥0.01".
        if (deposit == null || deposit.isEmpty()) {
            deposit = "0.01";
        }
        refundValueText.setText("¥" + deposit);
    }

    @OnClick(R.id.sure_btn)
    void clickSure() {
        finish();
    }

    @OnClick(R.id.scan_detail_txt)
    void clickScanDetail() {
        // This activity is not finished here, so Back from the detail screen returns to it.
        Intent intent = new Intent(this, MoneyDetailActivity.class);
        startActivity(intent);
    }

}
