/*
 * Binds Park items for a BaseQuickAdapter list. Each row shows name, address, distance in km, a
 * free or paid label with the charge, and a background that marks the selected park. A button on
 * the row opens the AMap route page for walking to that park's coordinates.
 */
package com.mirelix.newrent.passengerperinfo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.response.Park;

import java.util.List;

public class ParkListAdapter extends BaseQuickAdapter<Park,BaseViewHolder> {
    private Context mContext;

    public ParkListAdapter(@LayoutRes int layoutResId, @Nullable List<Park> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Park item) {

        helper.setText(R.id.park_name_item , item.parkName);
        helper.setText(R.id.park_locat_item , item.address);
        helper.setText(R.id.park_distance_item , item.parkDistance + "km");
        // An ifCharge of 0 shows the free-parking label. Any other value shows the paid label with
        // parkCharge.
        if(item.ifCharge == 0){
            helper.setText(R.id.park_type_item,"免费停车场");
        }else{
            helper.setText(R.id.park_type_item,"需收费" + item.parkCharge + "元");
        }

        // Both branches set a colour, so a recycled row never keeps the previous item's highlight.
        // selectView 0 gives white; any other value gives grey.
        if(item.selectView == 0){
            helper.setBackgroundColor(R.id.parkitem_view_layout, Color.parseColor("#ffffff"));
        }else{
            helper.setBackgroundColor(R.id.parkitem_view_layout, Color.parseColor("#eeeeee"));
        }

        // A new listener is set on every bind and captures the final item, so the click always
        // routes to the park this row currently shows.
        helper.getView(R.id.go_to_thispark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Poi start = new Poi( "我的位置", null, "");

                Poi end =
                        new Poi(item.parkName,new LatLng(item.lat,item.lng),"");
                // The destination Poi uses the park's lat and lng, and AmapNaviType.WALK asks for
                // a walking route.
                AmapNaviPage.getInstance().showRouteActivity(mContext, new AmapNaviParams
                        (null, null,end, AmapNaviType.WALK),null);
            }
        });
    }
}
