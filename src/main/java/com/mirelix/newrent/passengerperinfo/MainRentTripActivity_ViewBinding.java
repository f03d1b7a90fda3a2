/*
 * Binds the trip list view onto a MainRentTripActivity and clears it on unbind; with no click
 * handlers, it keeps no views of its own.
 */
package com.mirelix.newrent.passengerperinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.newrent.R;

public class MainRentTripActivity_ViewBinding implements Unbinder {
  private MainRentTripActivity target;

  @UiThread
  public MainRentTripActivity_ViewBinding(MainRentTripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainRentTripActivity_ViewBinding(MainRentTripActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view is not a SuperRecyclerView.
    target.superRecyclerView = Utils.findRequiredViewAsType(source, R.id.trip_listView, "field 'superRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRentTripActivity target = this.target;
    // A second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecyclerView = null;
  }
}
