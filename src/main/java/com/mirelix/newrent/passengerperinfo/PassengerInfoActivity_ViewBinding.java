/*
 * Connects PassengerInfoActivity to its profile views. It fills six fields from the source root
 * and attaches debounced click listeners to five views, forwarding to onClickGender,
 * onClickAvatar, checkIdCard and clickUpdate. Each clickable view is kept in its own field so
 * unbind can remove its listener after nulling the activity fields. After one unbind the target is
 * null, and another call throws.
 */
package com.mirelix.newrent.passengerperinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PassengerInfoActivity_ViewBinding implements Unbinder {
  private PassengerInfoActivity target;

  private View view2131755317;

  private View view2131755311;

  private View view2131755324;

  private View view2131755318;

  private View view2131755322;

  @UiThread
  public PassengerInfoActivity_ViewBinding(PassengerInfoActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerInfoActivity_ViewBinding(final PassengerInfoActivity target, View source) {
    this.target = target;

    View view;
    // popParent is bound to the layout's root container id, activity_passenger_info.
    target.popParent = Utils.findRequiredViewAsType(source, R.id.activity_passenger_info, "field 'popParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.gender_txt, "field 'genderTxt' and method 'onClickGender'");
    target.genderTxt = Utils.castView(view, R.id.gender_txt, "field 'genderTxt'", TextView.class);
    view2131755317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onClickGender can tell gender_txt from choose_sex,
        // which share this handler.
        target.onClickGender(p0);
      }
    });
    // The car_img view fills the avatarImg field and must be a CircleImageView, or castView
    // throws.
    view = Utils.findRequiredView(source, R.id.car_img, "field 'avatarImg' and method 'onClickAvatar'");
    target.avatarImg = Utils.castView(view, R.id.car_img, "field 'avatarImg'", CircleImageView.class);
    view2131755311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    // nameTxt must be an EditText and phoneTxt only needs to be a TextView; a layout with other
    // view types fails here.
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", EditText.class);
    target.phoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'phoneTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_IDCard, "field 'idCardLayout' and method 'checkIdCard'");
    target.idCardLayout = Utils.castView(view, R.id.layout_IDCard, "field 'idCardLayout'", RelativeLayout.class);
    view2131755324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkIdCard();
      }
    });
    // choose_sex has a listener but no field, so it is reachable only through the view2131755318
    // reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.choose_sex, "method 'onClickGender'");
    view2131755318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGender(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'clickUpdate'");
    view2131755322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popParent = null;
    target.genderTxt = null;
    target.avatarImg = null;
    target.nameTxt = null;
    target.phoneTxt = null;
    target.idCardLayout = null;

    // Listeners are removed through the saved references because only the field-bound views are
    // reachable from target, and those fields were just nulled.
    view2131755317.setOnClickListener(null);
    view2131755317 = null;
    view2131755311.setOnClickListener(null);
    view2131755311 = null;
    view2131755324.setOnClickListener(null);
    view2131755324 = null;
    view2131755318.setOnClickListener(null);
    view2131755318 = null;
    view2131755322.setOnClickListener(null);
    view2131755322 = null;
  }
}
