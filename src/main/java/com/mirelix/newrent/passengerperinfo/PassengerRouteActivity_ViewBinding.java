/*
 * Links PassengerRouteActivity's annotated fields and click methods to the views in its layout,
 * and removes those links again. ButterKnife.bind(this) in the activity creates it. The
 * constructor looks up each view by id, stores it in the activity's field, and attaches the
 * activity's click methods to the two row layouts. It keeps those rows in fields so that unbind
 * can remove their listeners.
 */
package com.mirelix.newrent.passengerperinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class PassengerRouteActivity_ViewBinding implements Unbinder {
  private PassengerRouteActivity target;

  private View view2131755331;

  private View view2131755334;

  @UiThread
  public PassengerRouteActivity_ViewBinding(PassengerRouteActivity target) {
    // With no explicit root view, lookups search the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerRouteActivity_ViewBinding(final PassengerRouteActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, findRequiredView throws IllegalStateException with this
    // description, so a layout change fails when the screen starts rather than later.
    view = Utils.findRequiredView(source, R.id.layout_call_taxi_route, "field 'toCallTaxiRoute' and method 'clickToCallTaxiRoute'");
    target.toCallTaxiRoute = Utils.castView(view, R.id.layout_call_taxi_route, "field 'toCallTaxiRoute'", RelativeLayout.class);
    view2131755331 = view;
    // A debounced listener drops a tap that arrives before the previous debounced tap has been
    // handed off, so a double tap opens the trip screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToCallTaxiRoute();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_rent_route, "field 'toRentRoute' and method 'clickToRentRoute'");
    target.toRentRoute = Utils.castView(view, R.id.layout_rent_route, "field 'toRentRoute'", RelativeLayout.class);
    view2131755334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToRentRoute();
      }
    });
    target.callTaxiRouteNum = Utils.findRequiredViewAsType(source, R.id.call_taxi_route_num, "field 'callTaxiRouteNum'", TextView.class);
    target.rentRouteNum = Utils.findRequiredViewAsType(source, R.id.rent_route_num, "field 'rentRouteNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerRouteActivity target = this.target;
    // A second unbind call fails at once instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toCallTaxiRoute = null;
    target.toRentRoute = null;
    target.callTaxiRouteNum = null;
    target.rentRouteNum = null;

    // Clearing the listeners releases the anonymous classes, which hold the activity.
    view2131755331.setOnClickListener(null);
    view2131755331 = null;
    view2131755334.setOnClickListener(null);
    view2131755334 = null;
  }
}
