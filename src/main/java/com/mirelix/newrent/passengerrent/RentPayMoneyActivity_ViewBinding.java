/*
 * Connects RentPayMoneyActivity's @BindView fields and @OnClick methods to views in its layout.
 * The constructor looks up each id in the source view, stores the view into the matching field,
 * and sends clicks through DebouncingOnClickListener. Clicks on to_coupon_layout, confirm_pay_btn
 * and more_txt go to clickToCoupon, clickConfirmPay and clickMore. unbind reverses this by nulling
 * fields and listeners, and it may run only once.
 */
package com.mirelix.newrent.passengerrent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class RentPayMoneyActivity_ViewBinding implements Unbinder {
  private RentPayMoneyActivity target;

  /**
   * These three view fields keep the clickable views so unbind can clear their listeners.
   */
  private View view2131755477;

  private View view2131755482;

  private View view2131755458;

  @UiThread
  public RentPayMoneyActivity_ViewBinding(RentPayMoneyActivity target) {
    // Uses the decor view as the source, so lookups search the whole window; this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentPayMoneyActivity_ViewBinding(final RentPayMoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if an id is missing or has another view
    // type. A layout change that drops one of these ids therefore fails at binding time.
    target.msgTx = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msgTx'", TextView.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.save_msg_layout, "field 'saveLayout'", LinearLayout.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.pay_msg_layout, "field 'payLayout'", LinearLayout.class);
    target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.money_info_layout, "field 'moneyLayout'", LinearLayout.class);
    target.payMsgLayout = Utils.findRequiredViewAsType(source, R.id.pay_msg, "field 'payMsgLayout'", LinearLayout.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money_txt, "field 'totalMoney'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time_txt, "field 'totalTime'", TextView.class);
    target.realPayMoney = Utils.findRequiredViewAsType(source, R.id.real_pay_money_txt, "field 'realPayMoney'", TextView.class);
    target.couponSelect = Utils.findRequiredViewAsType(source, R.id.coupon_select_txt, "field 'couponSelect'", TextView.class);
    // Looked up once and used both for the field cast and for the click listener.
    view = Utils.findRequiredView(source, R.id.to_coupon_layout, "field 'toCouponLayout' and method 'clickToCoupon'");
    target.toCouponLayout = Utils.castView(view, R.id.to_coupon_layout, "field 'toCouponLayout'", RelativeLayout.class);
    view2131755477 = view;
    // DebouncingOnClickListener ignores further clicks until its reset has been posted to the main
    // thread, so a rapid double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToCoupon();
      }
    });
    target.couponSelectMoney = Utils.findRequiredViewAsType(source, R.id.coupon_select_money, "field 'couponSelectMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_pay_btn, "field 'confirmPay' and method 'clickConfirmPay'");
    target.confirmPay = Utils.castView(view, R.id.confirm_pay_btn, "field 'confirmPay'", TextView.class);
    view2131755482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirmPay();
      }
    });
    target.popParent = Utils.findRequiredViewAsType(source, R.id.activity_rent_pay_money, "field 'popParent'", LinearLayout.class);
    target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unit_price, "field 'unitPrice'", TextView.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeLayout'", LinearLayout.class);
    target.countMoney = Utils.findRequiredViewAsType(source, R.id.count_money_txt, "field 'countMoney'", TextView.class);
    target.rentMoneyTx = Utils.findRequiredViewAsType(source, R.id.rent_money_tx, "field 'rentMoneyTx'", TextView.class);
    target.rentParkTx = Utils.findRequiredViewAsType(source, R.id.rent_park_tx, "field 'rentParkTx'", TextView.class);
    // more_txt has no field; only its click is wired, and the tapped view is passed on so the
    // popup can be placed under it.
    view = Utils.findRequiredView(source, R.id.more_txt, "method 'clickMore'");
    view2131755458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RentPayMoneyActivity target = this.target;
    // A second call throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTx = null;
    target.saveLayout = null;
    target.payLayout = null;
    target.moneyLayout = null;
    target.payMsgLayout = null;
    target.totalMoney = null;
    target.totalTime = null;
    target.realPayMoney = null;
    target.couponSelect = null;
    target.toCouponLayout = null;
    target.couponSelectMoney = null;
    target.confirmPay = null;
    target.popParent = null;
    target.unitPrice = null;
    target.noticeLayout = null;
    target.countMoney = null;
    target.rentMoneyTx = null;
    target.rentParkTx = null;

    // Removing the listeners drops their references to the activity along with the views.
    view2131755477.setOnClickListener(null);
    view2131755477 = null;
    view2131755482.setOnClickListener(null);
    view2131755482 = null;
    view2131755458.setOnClickListener(null);
    view2131755458 = null;
  }
}
