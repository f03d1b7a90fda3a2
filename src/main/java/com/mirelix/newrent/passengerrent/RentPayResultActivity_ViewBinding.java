/*
 * Connects RentPayResultActivity's annotated fields to views in its layout and sends clicks on
 * share, confirm and "more" to its handler methods. The one-argument constructor searches the
 * activity window's decor view, and unbind undoes everything once.
 */
package com.mirelix.newrent.passengerrent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.mirelix.newrent.R;

public class RentPayResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private RentPayResultActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View shareBtnView;
  private View confirmBtnView;
  private View moreTxtView;

  @UiThread
  public RentPayResultActivity_ViewBinding(RentPayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentPayResultActivity_ViewBinding(final RentPayResultActivity target, View source) {
    this.target = target;

    View view;
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money_txt, "field 'totalMoney'", TextView.class);
    // A required lookup throws with the field and method names in the message when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'share' and method 'clickShare'");
    target.share = Utils.castView(view, R.id.share_btn, "field 'share'", ImageView.class);
    shareBtnView = view;
    // A debouncing listener ignores a second click that arrives before the first is handled, so a
    // double tap runs clickShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm' and method 'clickConfirm'");
    target.confirm = Utils.castView(view, R.id.confirm_btn, "field 'confirm'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    target.evaluateMsg = Utils.findRequiredViewAsType(source, R.id.evlauate_msg, "field 'evaluateMsg'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_state, "field 'ratingBar'", XLHRatingBar.class);
    target.evaluatetx = Utils.findRequiredViewAsType(source, R.id.evlauate_text, "field 'evaluatetx'", EditText.class);
    // more_txt has a click method but no field, so only its view is stored.
    view = Utils.findRequiredView(source, R.id.more_txt, "method 'clickMore'");
    moreTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the popup can anchor below it.
        target.clickMore(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RentPayResultActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbind.
    target.totalMoney = null;
    target.share = null;
    target.confirm = null;
    target.evaluateMsg = null;
    target.ratingBar = null;
    target.evaluatetx = null;

    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    moreTxtView.setOnClickListener(null);
    moreTxtView = null;
  }
}
