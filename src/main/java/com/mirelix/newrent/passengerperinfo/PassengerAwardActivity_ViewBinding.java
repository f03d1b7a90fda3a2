/*
 * Wires PassengerAwardActivity to its views. Seven view fields are looked up from the source root
 * and cast to their declared types, and both to_share and to_share_layout get debounced listeners
 * that call clickShare. The two clickable views are also held here so unbind can remove their
 * listeners after clearing every field. A second unbind throws.
 */
package com.mirelix.newrent.passengerperinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class PassengerAwardActivity_ViewBinding implements Unbinder {
  private PassengerAwardActivity target;

  private View view2131755302;

  private View view2131755303;

  @UiThread
  public PassengerAwardActivity_ViewBinding(PassengerAwardActivity target) {
    // Falls back to the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerAwardActivity_ViewBinding(final PassengerAwardActivity target, View source) {
    this.target = target;

    View view;
    target.awardList = Utils.findRequiredViewAsType(source, R.id.award_list, "field 'awardList'", ListView.class);
    target.friendShareNum = Utils.findRequiredViewAsType(source, R.id.friend_share_num, "field 'friendShareNum'", TextView.class);
    target.friendShareMoney = Utils.findRequiredViewAsType(source, R.id.friend_share_money, "field 'friendShareMoney'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // One lookup serves both the toShare field and the click binding. castView then checks that
    // the view is a Button and throws if the layout declares another type.
    view = Utils.findRequiredView(source, R.id.to_share, "field 'toShare' and method 'clickShare'");
    target.toShare = Utils.castView(view, R.id.to_share, "field 'toShare'", Button.class);
    view2131755302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_share_layout, "field 'toShareLayout' and method 'clickShare'");
    target.toShareLayout = Utils.castView(view, R.id.to_share_layout, "field 'toShareLayout'", RelativeLayout.class);
    view2131755303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerAwardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.awardList = null;
    target.friendShareNum = null;
    target.friendShareMoney = null;
    target.money = null;
    target.toShare = null;
    target.toShareLayout = null;
    target.title = null;

    // Listeners are cleared through the saved views, not through target, because the target's
    // fields were nulled just above.
    view2131755302.setOnClickListener(null);
    view2131755302 = null;
    view2131755303.setOnClickListener(null);
    view2131755303 = null;
  }
}
