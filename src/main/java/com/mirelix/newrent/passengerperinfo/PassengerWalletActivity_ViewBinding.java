/*
 * Attaches PassengerWalletActivity's two count TextViews and three row click handlers to its
 * layout when ButterKnife.bind(this) runs, and detaches them in unbind. Each view that gets a
 * listener is kept in a field so that unbind can clear that listener.
 */
package com.mirelix.newrent.passengerperinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class PassengerWalletActivity_ViewBinding implements Unbinder {
  private PassengerWalletActivity target;

  private View view2131755343;

  private View view2131755345;

  private View view2131755348;

  @UiThread
  public PassengerWalletActivity_ViewBinding(PassengerWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerWalletActivity_ViewBinding(final PassengerWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView. A layout
    // mismatch therefore fails here instead of at the activity's later setText calls.
    target.couponNum = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'couponNum'", TextView.class);
    target.overageNum = Utils.findRequiredViewAsType(source, R.id.overage_num, "field 'overageNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_payway, "method 'clickPayWay'");
    view2131755343 = view;
    // Each listener is debounced, so a rapid second tap is dropped until the first has been handed
    // off.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPayWay();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_coupon, "method 'clickCoupon'");
    view2131755345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_overage, "method 'clickOverage'");
    view2131755348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOverage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerWalletActivity target = this.target;
    // A second unbind fails at once instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and removing the listeners lets the views and the activity be
    // released independently of each other.
    target.couponNum = null;
    target.overageNum = null;

    view2131755343.setOnClickListener(null);
    view2131755343 = null;
    view2131755345.setOnClickListener(null);
    view2131755345 = null;
    view2131755348.setOnClickListener(null);
    view2131755348 = null;
  }
}
