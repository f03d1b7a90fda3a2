/*
 * Connects the layout's views to TripMapActivity's annotated fields. The constructor looks up each
 * required id in the source view, which is the window's decor view by default, and assigns it with
 * the expected type. unbind clears the same fields and may run only once: a second call throws,
 * because the target reference is already null.
 */
package com.mirelix.newrent.passengerperinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.mirelix.newrent.R;

public class TripMapActivity_ViewBinding implements Unbinder {
    private TripMapActivity target;

    @UiThread
    public TripMapActivity_ViewBinding(TripMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TripMapActivity_ViewBinding(TripMapActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and puts
        // the quoted field name in the message.
        target.tripMapView = Utils.findRequiredViewAsType(source, R.id.trap_mapview, "field 'tripMapView'", MapView.class);
        target.tripMoney = Utils.findRequiredViewAsType(source, R.id.trip_money, "field 'tripMoney'", TextView.class);
        target.tripTime = Utils.findRequiredViewAsType(source, R.id.trip_time, "field 'tripTime'", TextView.class);
        target.tripMileage = Utils.findRequiredViewAsType(source, R.id.trip_mileage, "field 'tripMileage'", TextView.class);
        target.tripStartTime = Utils.findRequiredViewAsType(source, R.id.trip_start_time, "field 'tripStartTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TripMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tripMapView = null;
        target.tripMoney = null;
        target.tripTime = null;
        target.tripMileage = null;
        target.tripStartTime = null;
    }
}
