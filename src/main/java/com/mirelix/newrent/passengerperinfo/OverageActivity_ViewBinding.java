/*
 * Connects an OverageActivity to its inflated views. It stores the overage_value text view in the
 * activity's overageValue field and attaches debounced click listeners that forward taps to
 * clickWithDraw or clickRecord. The three clickable views are kept in fields so unbind can detach
 * their listeners. unbind may run only once, and it clears the target.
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

public class OverageActivity_ViewBinding implements Unbinder {
  private OverageActivity target;

  private View view2131755294;

  private View view2131755295;

  private View view2131755296;

  @UiThread
  public OverageActivity_ViewBinding(OverageActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OverageActivity_ViewBinding(final OverageActivity target, View source) {
    this.target = target;

    View view;
    target.overageValue = Utils.findRequiredViewAsType(source, R.id.overage_value, "field 'overageValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.with_draw_txt, "method 'clickWithDraw'");
    view2131755294 = view;
    // The debouncing listener drops extra taps that arrive before the first has been handled, so
    // one quick double press does not call clickWithDraw twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithDraw();
      }
    });
    // The record image and the record text both call clickRecord, so either one opens the same
    // action.
    view = Utils.findRequiredView(source, R.id.img_with_draw, "method 'clickRecord'");
    view2131755295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_with_draw, "method 'clickRecord'");
    view2131755296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OverageActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overageValue = null;

    view2131755294.setOnClickListener(null);
    view2131755294 = null;
    view2131755295.setOnClickListener(null);
    view2131755295 = null;
    view2131755296.setOnClickListener(null);
    view2131755296 = null;
  }
}
