/*
 * Wires a RechargeDepositActivity to its layout: the constructor stores three selection images and
 * the confirm button into the activity's fields, then attaches debounced click listeners to the
 * balance row, the confirm button and the weixin and zhifubao rows, each forwarding to a handler
 * on the activity. Each clickable view is kept in a field so unbind can detach its listener.
 * unbind works once; a second call throws because the target reference is already cleared.
 */
package com.mirelix.newrent.passengerrent.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class RechargeDepositActivity_ViewBinding implements Unbinder {
  private RechargeDepositActivity target;

  private View view2131755265;

  private View view2131755273;

  private View view2131755267;

  private View view2131755270;

  @UiThread
  public RechargeDepositActivity_ViewBinding(RechargeDepositActivity target) {
    // Using the window's decor view as the root lets the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeDepositActivity_ViewBinding(final RechargeDepositActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.wxSelectImg = Utils.findRequiredViewAsType(source, R.id.weixin_select_img, "field 'wxSelectImg'", ImageView.class);
    target.aliSelectImg = Utils.findRequiredViewAsType(source, R.id.zhifubao_select_img, "field 'aliSelectImg'", ImageView.class);
    target.balanceSelectImg = Utils.findRequiredViewAsType(source, R.id.balance_select_img, "field 'balanceSelectImg'", ImageView.class);
    // The whole balance row toggles the choice. Its view is kept in a field so unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.balance_select_layout, "method 'clickBalanceImg'");
    view2131755265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBalanceImg();
      }
    });
    // The confirm button is both a field and a click target, so it is looked up once, cast to
    // TextView for the field, then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_sure_recharge, "field 'sureRecharge' and method 'clickRecharge'");
    target.sureRecharge = Utils.castView(view, R.id.btn_sure_recharge, "field 'sureRecharge'", TextView.class);
    view2131755273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_layout, "method 'clickWeixin'");
    view2131755267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.zhifubao_layout, "method 'clickAli'");
    view2131755270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAli();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDepositActivity target = this.target;
    // Clearing target right after the check makes unbind one-shot and stops later use of the
    // activity through this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxSelectImg = null;
    target.aliSelectImg = null;
    target.balanceSelectImg = null;
    target.sureRecharge = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from holding
    // it after unbind.
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131755273.setOnClickListener(null);
    view2131755273 = null;
    view2131755267.setOnClickListener(null);
    view2131755267 = null;
    view2131755270.setOnClickListener(null);
    view2131755270 = null;
  }
}
