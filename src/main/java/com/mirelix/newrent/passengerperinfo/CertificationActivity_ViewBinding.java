/*
 * Binds the certification form's root layout and four EditText fields onto a
 * CertificationActivity. It routes clicks on the save view to clickSave() through a debouncing
 * listener. unbind() reverses this once: it nulls those fields and detaches the listener, and a
 * second call throws IllegalStateException.
 */
package com.mirelix.newrent.passengerperinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  private View saveView;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    target.popParent = Utils.findRequiredViewAsType(source, R.id.activity_certification, "field 'popParent'", RelativeLayout.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.cardEdit = Utils.findRequiredViewAsType(source, R.id.card_edit, "field 'cardEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.nicknameEdit = Utils.findRequiredViewAsType(source, R.id.nickname_edit, "field 'nicknameEdit'", EditText.class);
    // Only the save view is stored here, because it has a listener to remove; the EditTexts are
    // held only by the activity.
    View view = Utils.findRequiredView(source, R.id.save_txt, "method 'clickSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the activity's fields can still be nulled after this.target is
    // cleared.
    CertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popParent = null;
    target.nameEdit = null;
    target.cardEdit = null;
    target.phoneEdit = null;
    target.nicknameEdit = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
