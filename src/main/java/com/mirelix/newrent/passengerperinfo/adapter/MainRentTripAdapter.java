/*
 * Shows rental trips in a RecyclerView using two row layouts: one with a route picture, used when
 * routePic is non-null, and a plainer one without it. getItemViewType chooses the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in start time,
 * distance, duration and payment. Duration comes from the difference of the two times after
 * DateUtils.dateSeconds. Each holder remembers its bound position so its click listener can find
 * the trip. If the trip has routeInfoZip, the click opens TripMapActivity with that value and the
 * texts shown in the row; otherwise it shows a toast.
 */
package com.mirelix.newrent.passengerperinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerperinfo.TripMapActivity;
import com.mirelix.newrent.rest.model.RentTrip;
import com.mirelix.newrent.ui.view.RoundImageView;
import com.mirelix.newrent.utils.CommonToast;
import com.mirelix.newrent.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MainRentTripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * setData stores the caller's list itself, not a copy. A later addData therefore appends into
     * that same caller-owned list.
     */
    private List<RentTrip> rentTripList;

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder. Their values
     * only need to differ.
     */
    private static int IMG = 0;
    private static int NO_IMG = 1;

    public MainRentTripAdapter(Context context) {
        this.context = context;
        rentTripList = new ArrayList<>();

    }

    public void setData(List<RentTrip> rentTripLists) {
        this.rentTripList = rentTripLists;
        notifyDataSetChanged();
    }

    public void addData(List<RentTrip> rentTripLists) {
        rentTripList.addAll(rentTripLists);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int pos) {
        int type = 0;
        // The type depends only on routePic being non-null, so an empty string still counts as an
        // image row.
        if (rentTripList.get(pos).routePic != null) {
            type = IMG;
        } else {
            type = NO_IMG;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Both branches yield the list size. An empty list gives 0 rows.
        return rentTripList.size() == 0 ? 0 : rentTripList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than IMG or NO_IMG, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == IMG) {
            View view = LayoutInflater.from(context).inflate(R.layout.mainrent_item, parent, false);
            holder = new MyViewHolder(view);


        } else if (viewType == NO_IMG) {
            View view = LayoutInflater.from(context).inflate(R.layout.tripmoimg_item, parent, false);
            holder = new MyViewNoImgHolder(view);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyViewHolder) {
            if (holder != null) {
                ((MyViewHolder) holder).position = position;
                if (holder != null) {
                    // A MyViewHolder is only created for IMG rows, so routePic is non-null here.
                    // The picture view is made visible and loaded every time.
                    if (rentTripList.get(position).routePic != null) {
                        ((MyViewHolder) holder).mapImg.setVisibility(View.VISIBLE);
                        // fit() sizes the image to the view and centerCrop() fills it, trimming
                        // any overflow.
                        Picasso.with(context).load(rentTripList.get(position).routePic).centerCrop().fit().into(((MyViewHolder) holder).mapImg);
                    }
                    ((MyViewHolder) holder).startTime.setText("" + rentTripList.get(position).startTime.substring(0, 16));

                    ((MyViewHolder) holder).totalTx.setText(DateUtils.totalmile(rentTripList.get(position).distance) + "公里");
                    // Both times go through DateUtils.dateSeconds and are parsed as longs. The
                    // formatting below treats the difference as seconds. A null overTime falls
                    // back to startTime, so the duration is 0 and shows "0秒".
                    Long start = Long.parseLong(DateUtils.dateSeconds(rentTripList.get(position).startTime));
                    long end = Long.parseLong(DateUtils.dateSeconds(rentTripList.get(position).overTime != null ? rentTripList.get(position).overTime : rentTripList.get(position).startTime));
                    long seconds = end - start;
                    // Under one hour the text is minutes and seconds. For example, 45 shows as
                    // "45秒" and 125 gives 125/60 = 2 minutes and 125 - 120 = 5 seconds, so "2分5秒".
                    if (seconds / 3600 == 0) {
                        if (seconds / 60 == 0) {
                            ((MyViewHolder) holder).totalTime.setText(seconds + "秒");
                        } else {
                            ((MyViewHolder) holder).totalTime.setText((seconds / 60) + "分" + (seconds - ((seconds / 60) * 60)) + "秒");
                        }
                    } else {

                        // From one hour up, leftover seconds round the minutes up. For example,
                        // 3720 shows as "1时2分", 3725 shows as "1时3分" and 7170 as "2时0分".
                        if (seconds % 60 == 0) {
                            ((MyViewHolder) holder).totalTime.setText((seconds / 3600) + "时" + ((seconds - ((seconds / 3600) * 3600)) / 60) + "分");
                        } else {
                            long up = (seconds / 60 + 1) * 60;
                            ((MyViewHolder) holder).totalTime.setText((up / 3600) + "时" + ((up - ((up / 3600) * 3600)) / 60) + "分");

                        }
                    }

                    ((MyViewHolder) holder).allMoney.setText("¥ " + rentTripList.get(position).paymentActual);
                }
            }
        } else if (holder instanceof MyViewNoImgHolder) {

            if (holder != null) {
                ((MyViewNoImgHolder) holder).position = position;
                if (holder != null) {
                    ((MyViewNoImgHolder) holder).tripMoney.setText("¥ " + rentTripList.get(position).paymentActual);
                    ((MyViewNoImgHolder) holder).startTime.setText("" + rentTripList.get(position).startTime.substring(0, 16));
                    // Same duration calculation as the picture row. startTime must have at least
                    // 16 characters for the substring above, or it throws.
                    Long start = Long.parseLong(DateUtils.dateSeconds(rentTripList.get(position).startTime));
                    long end = Long.parseLong(DateUtils.dateSeconds(rentTripList.get(position).overTime != null ? rentTripList.get(position).overTime : rentTripList.get(position).startTime));
                    long seconds = end - start;

                    if (seconds / 3600 == 0) {

                        if (seconds / 60 == 0) {
                            ((MyViewNoImgHolder) holder).allTime.setText(seconds + "秒");
                        } else {
                            ((MyViewNoImgHolder) holder).allTime.setText((seconds / 60) + "分" + (seconds - ((seconds / 60) * 60)) + "秒");

                        }
                    } else {

                        // A whole number of minutes shows exactly, e.g. 3720 becomes "1时2分".
                        // Otherwise one is added to the minute count, so 3725 also shows "1时3分".
                        if (seconds % 60 == 0) {
                            ((MyViewNoImgHolder) holder).allTime.setText((seconds / 3600) + "时" + ((seconds - (seconds / 3600) * 3600) / 60) + "分");
                        } else {
                            ((MyViewNoImgHolder) holder).allTime.setText((seconds / 3600) + "时" + (((seconds - (seconds / 3600) * 3600) / 60) + 1) + "分");
                        }
                    }
                    ((MyViewNoImgHolder) holder).totalTx.setText(DateUtils.totalmile(rentTripList.get(position).distance) + "公里");

                }

            }


        }


    }


    /**
     * Holder for rows with a route picture. position is set on each bind, before any click can
     * read it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView allMoney;
        LinearLayout tripItemLayout;
        RoundImageView mapImg;
        TextView startTime;
        TextView totalTx;
        TextView totalTime;
        int position;


        public MyViewHolder(View itemView) {
            super(itemView);
            mapImg = (RoundImageView) itemView.findViewById(R.id.map_img);
            totalTx = (TextView) itemView.findViewById(R.id.total_mile);
            startTime = (TextView) itemView.findViewById(R.id.start_time);
            totalTime = (TextView) itemView.findViewById(R.id.trip_all_time);
            tripItemLayout = (LinearLayout) itemView.findViewById(R.id.trip_item_layout);
            allMoney = (TextView) itemView.findViewById(R.id.trip_all_money);
            // Installed once per holder, not per bind. It reads position and the row's current
            // texts when the click happens.
            tripItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rentTripList.get(position).routeInfoZip != null) {
                        // Passes the already formatted money, duration, distance and start-time
                        // texts, so the map screen shows exactly what the row shows.
                        TripMapActivity.
                                jumpTripActivity(context, rentTripList.get(position).routeInfoZip, allMoney.getText().toString(), totalTime.getText().toString(), totalTx.getText().toString(), startTime.getText().toString());
                    } else {
                        // Shown when the trip has no routeInfoZip, so there is no route to draw.
                        CommonToast.createToast().ToastShow(2, "该行程无具体路线显示");
                    }
                }
            });

        }

    }


    /**
     * Holder for rows without a picture. Its click behaviour matches MyViewHolder but reads this
     * layout's views.
     */
    public class MyViewNoImgHolder extends RecyclerView.ViewHolder {
        TextView totalTx;
        TextView startTime;
        TextView allTime;
        TextView tripMoney;
        int position;

        LinearLayout tripItemLayout;

        public MyViewNoImgHolder(View itemView) {
            super(itemView);
            totalTx = (TextView) itemView.findViewById(R.id.total_no_mile);
            startTime = (TextView) itemView.findViewById(R.id.start_no_time);
            allTime = (TextView) itemView.findViewById(R.id.trip_time);
            tripMoney = (TextView) itemView.findViewById(R.id.trip_money);
            tripItemLayout = (LinearLayout) itemView.findViewById(R.id.trip_item_nolayout);
            tripItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rentTripList.get(position).routeInfoZip != null) {
                        TripMapActivity.jumpTripActivity(context, rentTripList.get(position).routeInfoZip, tripMoney.getText().toString(), allTime.getText().toString(), totalTx.getText().toString(), startTime.getText().toString());

                    } else {
                        CommonToast.createToast().ToastShow(2, "该行程无具体路线显示");
                    }
                }
            });
        }
    }

}
