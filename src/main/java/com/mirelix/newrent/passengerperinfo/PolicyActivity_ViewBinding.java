/*
 * Connects PolicyActivity to its layout through ButterKnife. The constructor assigns sixteen views
 * into the activity's fields: the three rule texts, their arrows and the policy detail views. It
 * then attaches a listener to each of the three rule rows that forwards the tap to clickRule01,
 * clickRule02 or clickRule03. The row views are held here only so that unbind can detach their
 * listeners. unbind clears every field and may run only once.
 */
package com.mirelix.newrent.passengerperinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class PolicyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, whose null check uses it to reject a second call.
   */
  private PolicyActivity target;

  private View layoutRule01;

  private View layoutRule02;

  private View layoutRule03;

  @UiThread
  public PolicyActivity_ViewBinding(PolicyActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PolicyActivity_ViewBinding(final PolicyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent or the view is
    // of another class. A layout that drops one of these ids therefore fails at binding time, not
    // later in selectRule or the policy callback.
    target.ruleDetail01 = Utils.findRequiredViewAsType(source, R.id.rule_detail_01, "field 'ruleDetail01'", TextView.class);
    target.ruleDetail02 = Utils.findRequiredViewAsType(source, R.id.rule_detail_02, "field 'ruleDetail02'", TextView.class);
    target.ruleDetail03 = Utils.findRequiredViewAsType(source, R.id.rule_detail_03, "field 'ruleDetail03'", TextView.class);
    target.arrowImg01 = Utils.findRequiredViewAsType(source, R.id.arrow_img_01, "field 'arrowImg01'", ImageView.class);
    target.arrowImg02 = Utils.findRequiredViewAsType(source, R.id.arrow_img_02, "field 'arrowImg02'", ImageView.class);
    target.arrowImg03 = Utils.findRequiredViewAsType(source, R.id.arrow_img_03, "field 'arrowImg03'", ImageView.class);
    target.policyName = Utils.findRequiredViewAsType(source, R.id.policy_name, "field 'policyName'", TextView.class);
    target.policyOrderNum = Utils.findRequiredViewAsType(source, R.id.policy_order_num, "field 'policyOrderNum'", TextView.class);
    target.policyOrderNum01 = Utils.findRequiredViewAsType(source, R.id.policy_order_num_01, "field 'policyOrderNum01'", TextView.class);
    target.policyHolderName = Utils.findRequiredViewAsType(source, R.id.policy_holder_name, "field 'policyHolderName'", TextView.class);
    target.policyShareName = Utils.findRequiredViewAsType(source, R.id.policy_share_name, "field 'policyShareName'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.policyStatusImg = Utils.findRequiredViewAsType(source, R.id.policy_status_img, "field 'policyStatusImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rule_layout_01, "method 'clickRule01'");
    layoutRule01 = view;
    // The debouncing listener ignores further clicks until the main thread has handled this one,
    // so a single tap calls clickRule01 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRule01();
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_layout_02, "method 'clickRule02'");
    layoutRule02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRule02();
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_layout_03, "method 'clickRule03'");
    layoutRule03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRule03();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyActivity target = this.target;
    // Target is copied and nulled first, so calling unbind twice throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ruleDetail01 = null;
    target.ruleDetail02 = null;
    target.ruleDetail03 = null;
    target.arrowImg01 = null;
    target.arrowImg02 = null;
    target.arrowImg03 = null;
    target.policyName = null;
    target.policyOrderNum = null;
    target.policyOrderNum01 = null;
    target.policyHolderName = null;
    target.policyShareName = null;
    target.orderNum = null;
    target.orderMoney = null;
    target.startTime = null;
    target.endTime = null;
    target.policyStatusImg = null;

    // Detaching the listeners removes the rows' references back to the activity, so no rule tap
    // reaches it after unbinding.
    layoutRule01.setOnClickListener(null);
    layoutRule01 = null;
    layoutRule02.setOnClickListener(null);
    layoutRule02 = null;
    layoutRule03.setOnClickListener(null);
    layoutRule03 = null;
  }
}
