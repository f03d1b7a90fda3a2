/*
 * Binds a RefundResultActivity to its layout: the constructor fills the refund amount text field
 * and attaches debounced click listeners to the sure button and the detail link, which call
 * clickSure and clickScanDetail. Both clickable views are kept in fields so unbind can remove
 * their listeners and drop every reference to the activity. unbind may run only once.
 */
package com.mirelix.newrent.passengerrent.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class RefundResultActivity_ViewBinding implements Unbinder {
  private RefundResultActivity target;

  private View view2131755401;

  private View view2131755400;

  @UiThread
  public RefundResultActivity_ViewBinding(RefundResultActivity target) {
    // The decor view is the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundResultActivity_ViewBinding(final RefundResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or is not a TextView, naming the field in the message.
    target.refundValueText = Utils.findRequiredViewAsType(source, R.id.refund_value_txt, "field 'refundValueText'", TextView.class);
    // Only the listener is needed for this view, so no activity field is set and the view is only
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'clickSure'");
    view2131755401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSure();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_detail_txt, "method 'clickScanDetail'");
    view2131755400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScanDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundResultActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refundValueText = null;

    // The listeners capture the activity, so they are removed before the view references are
    // dropped.
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
    view2131755400.setOnClickListener(null);
    view2131755400 = null;
  }
}
