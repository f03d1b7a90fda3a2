/*
 * Binds the password-reset screen's views and clicks onto a ForgetActivity, and undoes that on
 * unbind. The constructor looks up each required view under the given root and stores it in the
 * activity's field. For the three clickable views it also keeps its own reference and installs a
 * ButterKnife debouncing listener that calls the matching activity method. unbind() may run only
 * once, after construction: it nulls the activity's fields and detaches those three listeners.
 */
package com.mirelix.newrent.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View resetPasswordView;
  private View resendCheckCodeView;
  private View backView;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mConfirmPassword'", EditText.class);
    // One lookup serves both the field and the click method; the quoted text is what ButterKnife
    // reports if the id is missing.
    View view = Utils.findRequiredView(source, R.id.btn_reset_password, "field 'mResetPassword' and method 'clickResetPassword'");
    target.mResetPassword = Utils.castView(view, R.id.btn_reset_password, "field 'mResetPassword'", TextView.class);
    // Kept so unbind() can remove the listener even after the activity's field has been cleared.
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickResetPassword();
      }
    });
    target.mCheckCode = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'mCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_resend_check_code, "field 'mBtnGetCheckCode' and method 'onClickResendCheckCode'");
    target.mBtnGetCheckCode = Utils.castView(view, R.id.button_resend_check_code, "field 'mBtnGetCheckCode'", Button.class);
    resendCheckCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResendCheckCode();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    // This view has no matching field, so only this holder references it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind() fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobile = null;
    target.mPassword = null;
    target.mConfirmPassword = null;
    target.mResetPassword = null;
    target.mCheckCode = null;
    target.mBtnGetCheckCode = null;
    target.title = null;

    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    resendCheckCodeView.setOnClickListener(null);
    resendCheckCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
