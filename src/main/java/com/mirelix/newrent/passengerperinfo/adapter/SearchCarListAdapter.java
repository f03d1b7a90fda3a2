/*
 * Binds Car items for a BaseQuickAdapter list, showing plate number, battery percentage and a
 * coloured rental-status label worked out from canRent and state.
 */
package com.mirelix.newrent.passengerperinfo.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.Car;

import java.util.List;

public class SearchCarListAdapter extends BaseQuickAdapter<Car,BaseViewHolder> {

    public SearchCarListAdapter(@LayoutRes int layoutResId, @Nullable List<Car> data){
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final Car item) {
        helper.setText(R.id.number_tx,item.plateNumber);
        helper.setText(R.id.last_electric,item.electric + "%");

        // A canRent value of 1 overrides state and always shows "维护中" in red.
        if(item.canRent == 1){
            helper.setText(R.id.search_car_state_tx,"维护中");
            helper.setTextColor(R.id.search_car_state_tx, Color.parseColor("#ff0000"));
        }else{
            // Otherwise state 0 gives "可租" in yellow and states 1 to 3 give "出租中" in red. Any
            // other state falls back to "维护中" in red, so every row gets a label and colour.
            if(item.state == 0){
                helper.setText(R.id.search_car_state_tx,"可租");
                helper.setTextColor(R.id.search_car_state_tx, Color.parseColor("#fbbf14"));
            }else if(item.state == 1 || item.state == 2 || item.state == 3){
                helper.setText(R.id.search_car_state_tx,"出租中");
                helper.setTextColor(R.id.search_car_state_tx, Color.parseColor("#ff0000"));
            }else{
                helper.setText(R.id.search_car_state_tx,"维护中");
                helper.setTextColor(R.id.search_car_state_tx, Color.parseColor("#ff0000"));
            }
        }
    }
}
