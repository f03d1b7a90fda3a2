/*
 * RecyclerView adapter listing rental trips by start and end time, with an optional delete icon
 * per row. setData replaces the contents and setCarEdit shows or hides the delete icons on every
 * row. Row and delete-icon clicks go to listeners the host registers, passing the view, position
 * and trip.
 */
package com.mirelix.newrent.passengerperinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.RentTrip;

import java.util.ArrayList;
import java.util.List;

public class RentRouteListAdapter extends RecyclerView.Adapter<RentRouteListAdapter.ViewHolder> {
    /**
     * The adapter owns this list. setData clears it and copies the given items in, so later
     * changes to the caller's list do not reach the adapter.
     */
    private List<RentTrip> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnDeleteCarListener deleteCarListener;
    /**
     * Edit-mode flag read on every bind. setCarEdit flips it and rebinds all rows.
     */
    private boolean isShown = false;
    private Context context;

    public RentRouteListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RentTrip> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnDeleteCarListener(OnDeleteCarListener deleteCarListener) {
        this.deleteCarListener = deleteCarListener;
    }

    public void setCarEdit(boolean isShown) {
        this.isShown = isShown;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rent_route, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final RentTrip rentTrip = data.get(position);
        // Listeners are rebuilt on each bind and capture that bind's position and trip. Any
        // setData call rebinds every row, so the captured values stay current.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item listener is optional: with none set, a row click does nothing.
                if (itemClickListener != null) itemClickListener.onItemClick(v, position, rentTrip);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete listener is used without a null check, so setOnDeleteCarListener must
                // be called before any delete icon can be tapped.
                deleteCarListener.onDeleteCar(v, position, rentTrip);
            }
        });
        // Visibility is set on both branches because holders are reused across rows.
        if (isShown)
            holder.delete.setVisibility(View.VISIBLE);
        else
            holder.delete.setVisibility(View.GONE);

        holder.routeStart.setText(rentTrip.startTime);
        holder.routeEnd.setText(rentTrip.overTime);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView routeStart;
        public TextView routeEnd;
        public ImageView delete;

        public ViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            routeStart = (TextView) view.findViewById(R.id.route_start);
            routeEnd = (TextView) view.findViewById(R.id.route_end);
            delete = (ImageView) view.findViewById(R.id.delete_img);
        }
    }

    /**
     * Callback for a tap on a row's item layout.
     */
    public interface OnItemClickListener {
        public abstract void onItemClick(View view, int position, RentTrip rentTrip);
    }

    /**
     * Callback for a tap on a row's delete icon, which is visible only while setCarEdit(true) is
     * in effect.
     */
    public interface OnDeleteCarListener {
        public abstract void onDeleteCar(View view, int position, RentTrip rentTrip);
    }


}
