/*
 * Binds WithdrawalsNewActivity's six view fields from the source view and routes clicks on the
 * submit and send-code buttons to clickSure and onClickResendCheckCode. The two clickable views
 * are kept in fields, so unbind can remove their listeners after clearing the activity's fields.
 * unbind throws if called a second time.
 */
package com.mirelix.newrent.passengerperinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class WithdrawalsNewActivity_ViewBinding implements Unbinder {
    private WithdrawalsNewActivity target;

    private View view2131755507;
    private View view2131755508;

    @UiThread
    public WithdrawalsNewActivity_ViewBinding(WithdrawalsNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawalsNewActivity_ViewBinding(final WithdrawalsNewActivity target, View source) {
        this.target = target;

        target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", EditText.class);
        target.cardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'cardNum'", EditText.class);
        target.withdrawValue = Utils.findRequiredViewAsType(source, R.id.withdraw_value, "field 'withdrawValue'", EditText.class);
        View view;
        // findRequiredView followed by castView lets one lookup serve both the field and the click
        // listener, and the message names both if the id is missing.
        view = Utils.findRequiredView(source, R.id.withdraw_sure, "field 'withdrawSure' and method 'clickSure'");
        target.withdrawSure = Utils.castView(view, R.id.withdraw_sure, "field 'withdrawSure'", Button.class);
        view2131755507 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a quick double tap calls clickSure only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSure();
            }
        });
        target.checkCodeTxt = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'checkCodeTxt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.send_check_code_btn, "field 'sendCheckCode' and method 'onClickResendCheckCode'");
        target.sendCheckCode = Utils.castView(view, R.id.send_check_code_btn, "field 'sendCheckCode'", Button.class);
        view2131755508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickResendCheckCode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawalsNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardName = null;
        target.cardNum = null;
        target.withdrawValue = null;
        target.withdrawSure = null;
        target.checkCodeTxt = null;
        target.sendCheckCode = null;

        // Removing the listeners stops the views from holding callbacks into the activity once the
        // bindings are cleared.
        view2131755507.setOnClickListener(null);
        view2131755507 = null;
        view2131755508.setOnClickListener(null);
        view2131755508 = null;
    }
}
