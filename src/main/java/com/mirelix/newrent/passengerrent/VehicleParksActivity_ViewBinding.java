/*
 * Connects VehicleParksActivity's map view and park list to its fields, and its locate-me image to
 * onLocationMe. The constructor looks each view up by id under the given root. unbind clears the
 * fields and the click listener, after which another unbind call throws.
 */
package com.mirelix.newrent.passengerrent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.mirelix.newrent.R;

public class VehicleParksActivity_ViewBinding implements Unbinder {
  private VehicleParksActivity target;

  /**
   * Kept so unbind can remove the click listener from this exact view.
   */
  private View view2131755814;

  @UiThread
  public VehicleParksActivity_ViewBinding(VehicleParksActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleParksActivity_ViewBinding(final VehicleParksActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.parkMap = Utils.findRequiredViewAsType(source, R.id.parks_map, "field 'parkMap'", MapView.class);
    target.parksList = Utils.findRequiredViewAsType(source, R.id.parks_list, "field 'parksList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.parks_location_img, "method 'onLocationMe'");
    view2131755814 = view;
    // The debouncing listener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationMe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleParksActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parkMap = null;
    target.parksList = null;

    view2131755814.setOnClickListener(null);
    view2131755814 = null;
  }
}
