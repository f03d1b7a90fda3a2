/*
 * Binds CouponActivity's views by resource id. It fills couponList and mWebView from the given
 * source view, which is the window's decor view when none is passed. Clicks on the introduce
 * layout reach clickIntroduce through a debouncing listener. unbind reverses this exactly once,
 * nulling the fields and detaching that click listener.
 */
package com.mirelix.newrent.calltaxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  /**
   * Kept so unbind can detach the click listener it set on the introduce layout.
   */
  private View view2131755259;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    target.couponList = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponList'", ListView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.pay_detail_msg_view, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.introduce_layout, "method 'clickIntroduce'");
    view2131755259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIntroduce();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails fast here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponList = null;
    target.mWebView = null;

    view2131755259.setOnClickListener(null);
    view2131755259 = null;
  }
}
