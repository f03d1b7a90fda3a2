/*
 * Binds PassengerCallTaxiRouteActivity's routeList field to the route_list ListView, using the
 * decor view when no root is given, and clears it in unbind, which throws if called a second time.
 */
package com.mirelix.newrent.passengerperinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class PassengerCallTaxiRouteActivity_ViewBinding implements Unbinder {
  private PassengerCallTaxiRouteActivity target;

  @UiThread
  public PassengerCallTaxiRouteActivity_ViewBinding(PassengerCallTaxiRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerCallTaxiRouteActivity_ViewBinding(PassengerCallTaxiRouteActivity target,
      View source) {
    this.target = target;

    // Throws if the layout has no route_list or if that view is not a ListView.
    target.routeList = Utils.findRequiredViewAsType(source, R.id.route_list, "field 'routeList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerCallTaxiRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.routeList = null;
  }
}
