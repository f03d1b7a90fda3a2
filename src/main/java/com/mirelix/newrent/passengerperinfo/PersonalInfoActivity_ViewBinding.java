/*
 * Connects PersonalInfoActivity to its layout through ButterKnife. The constructor looks up three
 * display views and assigns them into the activity's fields. It then finds eight clickable views
 * and gives each a listener that forwards the click to a matching method on the activity. Each
 * clickable view is kept in a field here only so that unbind can detach its listener later. The
 * binding must be created after the activity's content view is set, and unbind may run only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private PersonalInfoActivity target;

  private View layoutUserInfo;

  private View layoutRoute;

  private View layoutPayway;

  private View layoutMessage;

  private View layoutAward;

  private View layoutSet;

  private View layoutCoupon;

  private View btnBack;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searches the window's decor view, so every required id must already be in the content view
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException quoting the given description if the id
    // is missing or the view is not of the requested class. Here avatar is read from car_img, and
    // the two text fields from plate_num_txt and coupon_num.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'avatar'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.plate_num_txt, "field 'nickname'", TextView.class);
    target.routeNum = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'routeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_user_info, "method 'clickUserInfo'");
    layoutUserInfo = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so clickUserInfo is not re-entered by a burst of taps. The same holds for the
    // seven listeners below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_route, "method 'clickRoute'");
    layoutRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoute();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_payway, "method 'clickWallet'");
    layoutPayway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message, "method 'clickMessage'");
    layoutMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_award, "method 'clickAward'");
    layoutAward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAward();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set, "method 'clickSet'");
    layoutSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_coupon, "method 'clickCoupon'");
    layoutCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    btnBack = view;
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
    PersonalInfoActivity target = this.target;
    // Target is read and nulled before anything is cleared, so a second unbind throws at once
    // instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.routeNum = null;

    // Removing each listener drops its reference to the activity, so these views cannot call into
    // it after unbinding.
    layoutUserInfo.setOnClickListener(null);
    layoutUserInfo = null;
    layoutRoute.setOnClickListener(null);
    layoutRoute = null;
    layoutPayway.setOnClickListener(null);
    layoutPayway = null;
    layoutMessage.setOnClickListener(null);
    layoutMessage = null;
    layoutAward.setOnClickListener(null);
    layoutAward = null;
    layoutSet.setOnClickListener(null);
    layoutSet = null;
    layoutCoupon.setOnClickListener(null);
    layoutCoupon = null;
    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
