/*
 * Shows a list of Coupon objects received through the starting Intent, one row per coupon with its
 * money, description and validity period. When the caller asks for it, the screen works as a
 * picker and returns the tapped coupon through setResult. A header tap shows or hides an HTML
 * rules panel in a WebView.
 */
package com.mirelix.newrent.calltaxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.Coupon;
import com.mirelix.newrent.ui.activity.ActivityBase;

import java.util.List;

/**
 * Lists the coupons passed as "list". With "clickable" true a tap returns the coupon's id and
 * money to the caller.
 */
public class CouponActivity extends ActivityBase {
    @BindView(R.id.coupon_list)
    ListView couponList;
    @BindView(R.id.pay_detail_msg_view)
    WebView mWebView;

    /**
     * Filled once in onCreate from the "list" extra and read by the adapter and the click
     * listener.
     */
    private List<Coupon> coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        initToolbar("优惠券");
        // The adapter calls size() on this list, so callers are expected to pass a "list" extra.
        coupons = (List<Coupon>) getIntent().getSerializableExtra("list");
        couponList.setAdapter(new CouponAdapter());
        // The item listener is installed only in picking mode; without the flag, tapping a row
        // does nothing.
        if (getIntent().getBooleanExtra("clickable", false)) {
            couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The result carries "couponId" and "money" from the tapped row, and finish()
                    // hands it back to the caller's onActivityResult with RESULT_OK.
                    Intent data = new Intent();
                    data.putExtra("couponId", coupons.get(position).couponId);
                    data.putExtra("money", coupons.get(position).money);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }

    /**
     * Shows or hides the coupon rules.
     */
    @OnClick(R.id.introduce_layout)
    void clickIntroduce() {
        // Toggles the panel. The rules HTML is loaded again each time the panel is opened, and
        // hiding it only changes visibility.
        if (mWebView.getVisibility() == View.VISIBLE) {
            mWebView.setVisibility(View.GONE);
        } else {
            // The HTML comes from a string resource; with a null base URL, relative links in it
            // have nothing to resolve against.
            mWebView.loadDataWithBaseURL(null, getString(R.string.coupon_rules_html), "text/html", "utf-8", null);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter over the coupons field, whose row ids are simply the row positions.
     */
    private class CouponAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Coupon getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused when one is offered, and a new row is inflated only
            // when convertView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(CouponActivity.this).inflate(R.layout.item_coupon, parent, false);
            }
            Coupon coupon = getItem(position);
            ((TextView) convertView.findViewById(R.id.coupon_money)).setText(getString(R.string.coupon_item_money, String.valueOf(coupon.money)));
            ((TextView) convertView.findViewById(R.id.coupon_inform)).setText(coupon.inform);
            ((TextView) convertView.findViewById(R.id.coupon_validity)).setText(getString(R.string.coupon_item_validity, coupon.expiryStartTime, coupon.expiryEndTime));
            return convertView;
        }
    }
}
