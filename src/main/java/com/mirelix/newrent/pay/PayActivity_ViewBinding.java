/*
 * Attaches one debounced click listener to the pay button of a PayActivity so a tap calls
 * clickPay, keeping the button so unbind can remove the listener. No activity fields are bound.
 */
package com.mirelix.newrent.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View view2131755352;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists in the layout.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'clickPay'");
    view2131755352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // unbind runs only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131755352.setOnClickListener(null);
    view2131755352 = null;
  }
}
