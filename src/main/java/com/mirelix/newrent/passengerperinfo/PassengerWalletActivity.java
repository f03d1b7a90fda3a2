/*
 * Wallet screen that shows the number of coupons passed in the Intent and asks the server for the
 * account balance. From here the user can open the coupon list or the balance details. The balance
 * arrives asynchronously; it is both displayed and kept in a field that is later handed to the
 * balance screen.
 */
package com.mirelix.newrent.passengerperinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.R;
import com.mirelix.newrent.calltaxi.CouponActivity;
import com.mirelix.newrent.rest.model.Coupon;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.CallTaxiUtils;
import com.mirelix.newrent.utils.PersistUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PassengerWalletActivity extends ActivityBase {

    @BindView(R.id.coupon_num) TextView couponNum;
    @BindView(R.id.overage_num) TextView overageNum;
    private List<Coupon> couponList = new ArrayList<>();
    private double overageValue;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_wallet);
        ButterKnife.bind(this);
        initToolbar("钱包");
        couponList = (List<Coupon>) getIntent().getSerializableExtra("coupon");
        // The coupon count comes from the "coupon" extra; for example, three entries display "3张".
        couponNum.setText(String.valueOf(couponList.size()) + "张");
        long accountId = PersistUtils.getCurrentUser().getAccountId();
        CallTaxiUtils.getOverage(String.valueOf(accountId), new CallTaxiUtils.GetOverageCallback() {
            @Override
            public void getOverage(Double overage) {
                // A null balance leaves both the text and overageValue unchanged.
                if (overage != null) {
                    overageValue = overage;
                    overageNum.setText(overage + "元");
                }
            }
        });
    }

    @OnClick(R.id.layout_payway)
    void clickPayWay(){


    }

    @OnClick(R.id.layout_coupon)
    void clickCoupon(){
        Intent intent = new Intent(this, CouponActivity.class);
        intent.putExtra("list", (Serializable)couponList);
        intent.putExtra("clickable", false);
        startActivity(intent);
    }

    @OnClick(R.id.layout_overage)
    void clickOverage(){
        Intent intent = new Intent(this, OverageActivity.class);
        // A tap before the balance reply arrives, or after a null reply, passes 0.0, the field's
        // default value.
        intent.putExtra("overage", overageValue);
        startActivity(intent);
    }
}
