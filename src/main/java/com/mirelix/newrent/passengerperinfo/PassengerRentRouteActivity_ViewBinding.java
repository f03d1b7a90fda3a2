/*
 * Binds PassengerRentRouteActivity's rentRouteList and editCar fields to the rent_route_list
 * SuperRecyclerView and the edit_car_txt TextView, and nulls both in unbind. No click listeners
 * are attached, and unbind throws if the bindings were already cleared.
 */
package com.mirelix.newrent.passengerperinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.newrent.R;

public class PassengerRentRouteActivity_ViewBinding implements Unbinder {
  private PassengerRentRouteActivity target;

  @UiThread
  public PassengerRentRouteActivity_ViewBinding(PassengerRentRouteActivity target) {
    // Falls back to the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerRentRouteActivity_ViewBinding(PassengerRentRouteActivity target, View source) {
    this.target = target;

    target.rentRouteList = Utils.findRequiredViewAsType(source, R.id.rent_route_list, "field 'rentRouteList'", SuperRecyclerView.class);
    target.editCar = Utils.findRequiredViewAsType(source, R.id.edit_car_txt, "field 'editCar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerRentRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rentRouteList = null;
    target.editCar = null;
  }
}
