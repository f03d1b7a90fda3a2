/*
 * Connects LoginActivity's annotated fields and click methods to the views of its layout. The
 * constructor looks up each required view, stores it in the activity's fields or in its own
 * fields, and attaches debounced click listeners that call the activity's handler methods. unbind
 * undoes this in the opposite direction: it clears the activity's view fields, removes every
 * listener it added and drops its own references. It can run only once.
 */
package com.mirelix.newrent.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners later.
   */
  private View resendCheckCodeView;
  private View loginView;
  private View registerView;
  private View forgetView;
  private View userRulesView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mCheckCode = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'mCheckCode'", EditText.class);
    // The resend button is both a field and a click target, so one lookup serves both, and
    // castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.button_resend_check_code, "field 'mBtnGetCheckCode' and method 'onClickResendCheckCode'");
    target.mBtnGetCheckCode = Utils.castView(view, R.id.button_resend_check_code, "field 'mBtnGetCheckCode'", Button.class);
    resendCheckCodeView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResendCheckCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'clickLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'clickRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget, "method 'clickForget'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForget();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_user_rules, "method 'clickUserRules'");
    userRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserRules();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.mMobile = null;
    target.mPassword = null;
    target.mCheckCode = null;
    target.mBtnGetCheckCode = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // at the activity.
    resendCheckCodeView.setOnClickListener(null);
    resendCheckCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    userRulesView.setOnClickListener(null);
    userRulesView = null;
  }
}
