/*
 * Connects UserRulesActivity's back button to clickBack() through a debouncing listener and
 * removes that listener on unbind; no activity fields are bound.
 */
package com.mirelix.newrent.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class UserRulesActivity_ViewBinding implements Unbinder {
  private UserRulesActivity target;

  private View backView;

  @UiThread
  public UserRulesActivity_ViewBinding(UserRulesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRulesActivity_ViewBinding(final UserRulesActivity target, View source) {
    this.target = target;

    // The id must exist under the root or ButterKnife throws, quoting the given text.
    View view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No activity fields need clearing, so only the target is checked and dropped; a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
