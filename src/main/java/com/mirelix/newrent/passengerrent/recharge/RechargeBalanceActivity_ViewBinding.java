/*
 * Connects RechargeBalanceActivity to its layout. Each view id is looked up under a root view,
 * cast to the expected type and stored in the activity's fields, and click listeners forward taps
 * to the matching click methods. Views that carry listeners are kept in fields so that unbind can
 * detach them. unbind clears the activity's view fields and every listener, and it can run only
 * once because a second call finds target null and throws.
 */
package com.mirelix.newrent.passengerrent.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class RechargeBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is what unbind checks to reject a repeat call.
   */
  private RechargeBalanceActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131755387;

  private View view2131755389;

  private View view2131755390;

  private View view2131755392;

  private View view2131755393;

  private View view2131755273;

  private View view2131755267;

  private View view2131755270;

  private View view2131755394;

  @UiThread
  public RechargeBalanceActivity_ViewBinding(RechargeBalanceActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeBalanceActivity_ViewBinding(final RechargeBalanceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.edit_value, "field 'valueEdit' and method 'clickEdit'");
    target.valueEdit = Utils.castView(view, R.id.edit_value, "field 'valueEdit'", EditText.class);
    view2131755387 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_10, "field 'btn10' and method 'click10'");
    target.btn10 = Utils.castView(view, R.id.btn_10, "field 'btn10'", Button.class);
    view2131755389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click10();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_20, "field 'btn20' and method 'click20'");
    target.btn20 = Utils.castView(view, R.id.btn_20, "field 'btn20'", Button.class);
    view2131755390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click20();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_50, "field 'btn50' and method 'click50'");
    target.btn50 = Utils.castView(view, R.id.btn_50, "field 'btn50'", Button.class);
    view2131755392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click50();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_100, "field 'btn100' and method 'click100'");
    target.btn100 = Utils.castView(view, R.id.btn_100, "field 'btn100'", Button.class);
    view2131755393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click100();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure_recharge, "field 'sureRecharge' and method 'clickRecharge'");
    target.sureRecharge = Utils.castView(view, R.id.btn_sure_recharge, "field 'sureRecharge'", TextView.class);
    view2131755273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecharge();
      }
    });
    // The selection images have no click handler, so they are only cast and assigned, not stored
    // for unbind.
    target.wxSelectImg = Utils.findRequiredViewAsType(source, R.id.weixin_select_img, "field 'wxSelectImg'", ImageView.class);
    target.aliSelectImg = Utils.findRequiredViewAsType(source, R.id.zhifubao_select_img, "field 'aliSelectImg'", ImageView.class);
    // The method rows only carry a click handler, so no activity field is assigned for them.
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
    view = Utils.findRequiredView(source, R.id.agreement_txt, "method 'clickAgreement'");
    view2131755394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeBalanceActivity target = this.target;
    // A second unbind throws here instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to its views.
    target.valueEdit = null;
    target.btn10 = null;
    target.btn20 = null;
    target.btn50 = null;
    target.btn100 = null;
    target.sureRecharge = null;
    target.wxSelectImg = null;
    target.aliSelectImg = null;

    // Detaching each listener removes the views' references, through the anonymous listeners, to
    // the activity.
    view2131755387.setOnClickListener(null);
    view2131755387 = null;
    view2131755389.setOnClickListener(null);
    view2131755389 = null;
    view2131755390.setOnClickListener(null);
    view2131755390 = null;
    view2131755392.setOnClickListener(null);
    view2131755392 = null;
    view2131755393.setOnClickListener(null);
    view2131755393 = null;
    view2131755273.setOnClickListener(null);
    view2131755273 = null;
    view2131755267.setOnClickListener(null);
    view2131755267 = null;
    view2131755270.setOnClickListener(null);
    view2131755270 = null;
    view2131755394.setOnClickListener(null);
    view2131755394 = null;
  }
}
