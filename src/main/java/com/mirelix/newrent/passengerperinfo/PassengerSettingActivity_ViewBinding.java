/*
 * Attaches the four settings rows to PassengerSettingActivity's click methods when
 * ButterKnife.bind(this) runs. Each view that gets a listener is kept in a field so that unbind
 * can detach it. The activity has no bound fields, so this class only sets and removes listeners.
 */
package com.mirelix.newrent.passengerperinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class PassengerSettingActivity_ViewBinding implements Unbinder {
  private PassengerSettingActivity target;

  private View view2131755338;

  private View view2131755339;

  private View view2131755340;

  private View view2131755341;

  @UiThread
  public PassengerSettingActivity_ViewBinding(PassengerSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerSettingActivity_ViewBinding(final PassengerSettingActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method. If the id is missing from the layout,
    // findRequiredView throws IllegalStateException carrying this text.
    view = Utils.findRequiredView(source, R.id.layout_change_password, "method 'clickChangePassword'");
    view2131755338 = view;
    // The listener is debounced, so a tap that comes before the earlier one has been handed off is
    // dropped. A double tap therefore does not start two screens or two version checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'clickAbout'");
    view2131755339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_update, "method 'clickUpdate'");
    view2131755340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'clickExit'");
    view2131755341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerSettingActivity target = this.target;
    // Unbinding twice throws rather than touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity.
    view2131755338.setOnClickListener(null);
    view2131755338 = null;
    view2131755339.setOnClickListener(null);
    view2131755339 = null;
    view2131755340.setOnClickListener(null);
    view2131755340 = null;
    view2131755341.setOnClickListener(null);
    view2131755341 = null;
  }
}
