/*
 * Connects BalanceActivity's annotated fields and click methods to real views. The one-argument
 * constructor uses the activity's decor view as the root. The two-argument constructor finds each
 * id, assigns the fields and installs listeners that forward to clickRecharge, clickRefund,
 * clickRefundBalance and clickDetail. It keeps each view that has a listener so unbind can detach
 * it later. unbind may run only once per binding.
 */
package com.mirelix.newrent.passengerrent.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class BalanceActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, and checked there to catch a second call.
     */
    private BalanceActivity target;
    private View rechargeView;
    private View refundView;
    private View refundBalanceView;
    private View detailView;

    @UiThread
    public BalanceActivity_ViewBinding(BalanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
        this.target = target;
        View view;
        // Throws if the id is absent from the layout; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'recharge' and method 'clickRecharge'");
        target.recharge = Utils.castView(view, R.id.recharge_btn, "field 'recharge'", TextView.class);
        rechargeView = view;
        // ButterKnife's debouncing listener drops clicks that follow one another too quickly, so a
        // double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.clickRecharge();
            }
        });
        // These views get no listener, so only the field is set.
        target.balanceTxt = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'balanceTxt'", TextView.class);
        target.depositTxt = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'depositTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.refund_txt, "field 'refund' and method 'clickRefund'");
        target.refund = Utils.castView(view, R.id.refund_txt, "field 'refund'", TextView.class);
        refundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.clickRefund();
            }
        });
        view = Utils.findRequiredView(source, R.id.refund_balance_layout, "field 'refundBalance' and method 'clickRefundBalance'");
        target.refundBalance = Utils.castView(view, R.id.refund_balance_layout, "field 'refundBalance'", LinearLayout.class);
        refundBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.clickRefundBalance();
            }
        });
        // detail_txt has a handler but no field, so only its view is kept for unbinding.
        view = Utils.findRequiredView(source, R.id.detail_txt, "method 'clickDetail'");
        detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.clickDetail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind fails at the check above instead of
        // touching cleared state.
        this.target = null;
        target.recharge = null;
        target.balanceTxt = null;
        target.depositTxt = null;
        target.refund = null;
        target.refundBalance = null;
        // Removing the listeners stops the views from holding the anonymous classes, which still
        // reference the activity.
        rechargeView.setOnClickListener(null);
        rechargeView = null;
        refundView.setOnClickListener(null);
        refundView = null;
        refundBalanceView.setOnClickListener(null);
        refundBalanceView = null;
        detailView.setOnClickListener(null);
        detailView = null;
    }
}
