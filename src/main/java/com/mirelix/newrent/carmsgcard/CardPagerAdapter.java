/*
 * Feeds a ViewPager with one car card per Car. addCardItem replaces the data and resets a parallel
 * list of CardView slots. instantiateItem inflates and binds a card, then fills its slot, and
 * getCardViewAt and getBaseElevation expose the cards through CardAdapter. bind fills each card
 * with photo, plate, charge, availability and price, and wires the call, insurance, rate-menu,
 * rent and find-vehicle taps. Rent and find-vehicle taps go out through listeners the host sets,
 * and the call button needs the context to be a RentMainActivity.
 */
package com.mirelix.newrent.carmsgcard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerrent.RentMainActivity;
import com.mirelix.newrent.rest.model.Car;
import com.mirelix.newrent.utils.CommonToast;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Cars in pager order, with the same index as their slot in mViews.
     */
    private List<Car> mData;
    /**
     * One slot per car, null until instantiateItem creates that page's CardView. getCount reads
     * this size, so it must stay as long as mData.
     */
    private List<CardView> mViews;
    /**
     * Taken from the first card inflated while it is still 0, so it reads 0 until any page has
     * been created.
     */
    private float mBaseElevation;
    /**
     * Used for Picasso, colours, dialogs and starting the call, and cast to RentMainActivity by
     * the call button.
     */
    private Context context;
    /**
     * Neither listener is null-checked, so the host must set both before the rent or find-vehicle
     * buttons are tapped.
     */
    private RentClickListener rentClickListener;
    private FindVehicleClickListener findVehicleClickListener;


    public CardPagerAdapter(Context context) {
        this.context = context;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    /**
     * Replaces the cars rather than appending them, and pads mViews with one null per car so
     * getCount matches the new list. For example, three cars give a count of 3 and slots [null,
     * null, null] until their pages are built.
     */
    public void addCardItem(List<Car> carList) {
        mData.clear();
        mData.addAll(carList);
        mViews.clear();
        for (Car car : carList) {
            mViews.add(null);
        }
        // Together with getItemPosition returning POSITION_NONE, this makes the pager drop and
        // rebuild every page already shown.
        notifyDataSetChanged();
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view itself as the page key, so an identity
        // check is enough.
        return view == object;
    }

    //刷新
    @Override
    public int getItemPosition(Object object) {

        // Reporting every page as gone forces the pager to recreate all pages after
        // notifyDataSetChanged, so cards rebind to the new cars instead of keeping stale views.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching and then added explicitly, because the pager needs this root
        // view back as the item key.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.car_msg_card, container, false);
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        // The alpha byte is 00, so the card background is fully transparent.
        cardView.setBackgroundColor(0x00FFFFFF);
        // Only the first card inflated sets the base elevation, and later cards reuse that value.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        // Fills the slot so getCardViewAt can return this card. destroyItem leaves the slot set,
        // so it holds the last card created for that position.
        mViews.set(position, cardView);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page view, and mViews still references its card.
        container.removeView((View) object);
    }

    private void bind(final Car car, View view) {

        CircleImageView carImgPop = (CircleImageView) view.findViewById(R.id.car_img_pop);
        final TextView powerTxt = (TextView) view.findViewById(R.id.power_txt_pop);
        TextView plateNumText = (TextView) view.findViewById(R.id.plate_num_txt_pop);
        final TextView canUseTxt = (TextView) view.findViewById(R.id.can_use_txt);
        ImageView unRentCallImg = (ImageView) view.findViewById(R.id.unrent_call);
        TextView rentBtn = (TextView) view.findViewById(R.id.rent_btn);
        final ImageView checkImg = (ImageView) view.findViewById(R.id.check_img);
        final TextView rentWayTxt = (TextView) view.findViewById(R.id.rent_way_txt);
        RelativeLayout rentWayLayout = (RelativeLayout) view.findViewById(R.id.rent_way_layout);
        LinearLayout insuranceLayout = (LinearLayout) view.findViewById(R.id.insurance_layout);
        ImageView findVehicle = (ImageView) view.findViewById(R.id.find_vehicle_item_img);

        // url stays null when snPic is empty, and Picasso then shows only the car_default
        // placeholder.
        String url = null;
        if (!TextUtils.isEmpty(car.snPic) && car.snPic != null) {
            url = car.snPic;
        }
        Picasso.with(context).load(url).placeholder(R.drawable.car_default).into(carImgPop);
        // A null plate number is shown as "无".
        plateNumText.setText(car.plateNumber == null ? "无" : car.plateNumber);

        // The charge level is shown as a percentage, so electric 80 displays as "80%".
        powerTxt.setText(car.electric + "%");
        // With canRent 0, state picks the label: 0 is rentable (yellow text, black button), 1 to 3
        // show "出租中", and 4 or 5 show "维护中", both in red with a grey button. Any other state
        // leaves the label as inflated. A non-zero canRent always shows "维护中".
        if (car.canRent == 0) {
            switch (car.state) {
                case 0:
                    canUseTxt.setText("可租");
                    canUseTxt.setTextColor(context.getResources().getColor(R.color.new_common_text_color_yellow));
                    rentBtn.setTextColor(context.getResources().getColor(R.color.new_common_text_color_yellow));
                    rentBtn.setBackgroundResource(R.mipmap.btn_black_bg);
                    break;
                case 1:
                    canUseTxt.setText("出租中");
                    canUseTxt.setTextColor(context.getResources().getColor(R.color.red));
                    rentBtn.setTextColor(context.getResources().getColor(R.color.white));
                    rentBtn.setBackgroundResource(R.mipmap.btn_gray_bg);
                    break;
                case 2:

                    canUseTxt.setText("出租中");
                    canUseTxt.setTextColor(context.getResources().getColor(R.color.red));
                    rentBtn.setTextColor(context.getResources().getColor(R.color.white));
                    rentBtn.setBackgroundResource(R.mipmap.btn_gray_bg);
                    break;
                case 3:
                    canUseTxt.setText("出租中");
                    canUseTxt.setTextColor(context.getResources().getColor(R.color.red));
                    rentBtn.setTextColor(context.getResources().getColor(R.color.white));
                    rentBtn.setBackgroundResource(R.mipmap.btn_gray_bg);
                    break;
                case 4:

                    canUseTxt.setText("维护中");
                    canUseTxt.setTextColor(context.getResources().getColor(R.color.red));
                    rentBtn.setTextColor(context.getResources().getColor(R.color.white));
                    rentBtn.setBackgroundResource(R.mipmap.btn_gray_bg);
                    break;
                case 5:
                    canUseTxt.setText("维护中");
                    canUseTxt.setTextColor(context.getResources().getColor(R.color.red));
                    rentBtn.setTextColor(context.getResources().getColor(R.color.white));
                    rentBtn.setBackgroundResource(R.mipmap.btn_gray_bg);
                    break;
            }
        } else {
            canUseTxt.setText("维护中");
            canUseTxt.setTextColor(context.getResources().getColor(R.color.red));
            rentBtn.setTextColor(context.getResources().getColor(R.color.white));
            rentBtn.setBackgroundResource(R.mipmap.btn_gray_bg);
        }

        // Insurance starts selected on every bind, and the insurance layout toggles it afterwards.
        checkImg.setSelected(true);


        // CALL_PHONE is requested at tap time. A grant opens a confirm dialog only when the admin
        // has a non-empty mobile, and a denial shows a toast pointing to settings.
        unRentCallImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires this adapter's context to be a RentMainActivity, and any other
                // context throws ClassCastException here.
                RxPermissions rxPermissions = new RxPermissions((RentMainActivity) context);
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            if (car != null && car.admin.getMobile() != null && !car.admin.getMobile().isEmpty()) {
                                final AlertDialog dialog = new AlertDialog.Builder(context, R.style.custom_dialog_style).create();
                                // AlertDialog builds its own content when first shown, so the
                                // custom layout is set on the window after show() to replace it
                                // rather than be overwritten.
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.common_dialog_layout);
                                TextView content = (TextView) window.findViewById(R.id.content);
                                TextView cancel = (TextView) window.findViewById(R.id.cancel);
                                TextView ensure = (TextView) window.findViewById(R.id.ensure);
                                content.setText("确定拨打" + car.admin.getMobile() + "?");
                                cancel.setText("取消");
                                ensure.setText("确定");
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                ensure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // ACTION_CALL places the call directly without the
                                        // dialer's confirmation, which is why the permission and
                                        // this dialog come first.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + car.admin.getMobile()));
                                        context.startActivity(intent);
                                    }
                                });

                            }
                        } else {
                            CommonToast.createToast().ToastShow(2, "请到设置页面开启拨打电话权限");
                        }
                    }
                });

            }
        });

        // Preselects the first offered rate in the order short-time, hour, day, month. For
        // example, isMoneyShorttime 0 and isMoneyHour 1 with moneyHour 30 shows "30元/小时". If none
        // is offered, the label keeps its layout text. The rent button later parses this label, so
        // these formats must match.
        if (car.isMoneyShorttime == 1) {
            rentWayTxt.setText(car.moneyShorttime + "元/" + car.shorttime + "分钟");
        } else if (car.isMoneyHour == 1) {
            rentWayTxt.setText(car.moneyHour + "元/小时");
        } else if (car.isMoneyDay == 1) {
            rentWayTxt.setText(car.moneyDay + "元/天");
        } else if (car.isMoneyMonth == 1) {
            rentWayTxt.setText(car.moneyMonth + "元/月");
        }

        insuranceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the selection, which the rent button reads as the insurance flag.
                if (!checkImg.isSelected()) {
                    checkImg.setSelected(true);
                } else {
                    checkImg.setSelected(false);
                }
            }
        });

        rentWayLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(final View view) {
                // Lets the user switch the card's rate label to another rate the car offers.
                showRentWayPop(view, car, rentWayTxt);
            }
        });

        rentBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Only a rentable card (canRent 0, state 0) proceeds; any other car shows a toast and
                // sends nothing.
                if (car.canRent != 0 || car.state != 0) {
                    CommonToast.createToast().ToastShow(2, "车辆不可租");
                } else {

                    // 1 when the insurance check is selected, otherwise 0.
                    int isCheckInsurance = checkImg.isSelected() ? 1 : 0;
                    int rentType = 0;

                    // The rent type is read back from the visible rate label, so it depends on the
                    // suffixes written by bind and showRentWayPop: "分钟" gives 0, "小时" 1, "天" 2 and
                    // "月" 3. A label with none of these suffixes keeps the default 0.
                    if (rentWayTxt.getText().toString().contains("分钟")) {
                        rentType = 0;
                    } else if (rentWayTxt.getText().toString().contains("小时")) {
                        rentType = 1;
                    } else if (rentWayTxt.getText().toString().contains("天")) {
                        rentType = 2;
                    } else if (rentWayTxt.getText().toString().contains("月")) {
                        rentType = 3;
                    }
                    // The host receives the car, the insurance flag and the rent type, and throws
                    // here if no RentClickListener was set.
                    rentClickListener.rentClickListener(car, isCheckInsurance, rentType);
                }
            }
        });

        findVehicle.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The card always passes 1 as isFindVehicle.
                findVehicleClickListener.findVehicleListener(car, 1);
            }
        });
    }


    /**
     * Called by the rent button for a rentable car, with the insurance flag 1 or 0 and a rent type
     * from 0 to 3.
     */
    public interface RentClickListener {
        void rentClickListener(Car car, int isCheckInsurance, int rentType);
    }

    public void setRentClickListener(RentClickListener rentClickListener) {
        this.rentClickListener = rentClickListener;
    }

    /**
     * Called by a card's find-vehicle icon, which passes 1 as isFindVehicle.
     */
    public interface FindVehicleClickListener {
        void findVehicleListener(Car car, int isFindVehicle);
    }

    public void setFindVehicleClickListener(FindVehicleClickListener findVehicleClickListener) {
        this.findVehicleClickListener = findVehicleClickListener;
    }

    /**
     * Shows a menu of the car's offered rates above the tapped rate layout, and writes the chosen
     * rate back into rentWayTxt.
     */
    private void showRentWayPop(View v, Car car, TextView rentWayTxt) {

        // The menu is exactly as wide as the tapped layout.
        int width = v.getWidth();
        // height is the full display height in pixels, used to turn the view's top edge into an
        // offset from the bottom.
        int height = v.getContext().getResources().getDisplayMetrics().heightPixels;
        LinearLayout popView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_menu_rent_way, null);
        final PopupWindow menu = new PopupWindow(popView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The menu does not take focus but accepts outside touches, and a background drawable is
        // set so an outside tap can dismiss it.
        menu.setFocusable(false);
        menu.setOutsideTouchable(true);
        menu.setBackgroundDrawable(new BitmapDrawable());
        //左上角X坐标
        int[] location = new int[2];
        // 获取当前点击的View对象在屏幕上的位置
        v.getLocationOnScreen(location); // 获取的是当前View左上角的坐标
        // With BOTTOM|LEFT gravity the y offset counts up from the screen bottom, so height -
        // location[1] puts the menu's bottom at the view's top and the menu opens upward. For
        // example, height 1920 with the view top at 1500 gives an offset of 420.
        menu.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, location[0], height - location[1]);

        final TextView rentShortTxt = (TextView) popView.findViewById(R.id.rent_short_tx);
        final TextView rentHourTxt = (TextView) popView.findViewById(R.id.rent_hour_tx);
        final TextView rentDayTxt = (TextView) popView.findViewById(R.id.rent_day_tx);
        final TextView rentMonthTxt = (TextView) popView.findViewById(R.id.rent_month_tx);
        View rentHourView = popView.findViewById(R.id.rent_hour_view);
        View rentDayView = popView.findViewById(R.id.rent_day_view);
        View rentMonthView = popView.findViewById(R.id.rent_month_view);

        // Each rate row, and its divider where it has one, shows only when the car offers that
        // rate. The rows use the same text formats as bind so the rent button can parse the
        // choice. With a null car, every row keeps its layout state.
        if (car != null) {
            if (car.isMoneyShorttime == 1) {
                rentShortTxt.setVisibility(View.VISIBLE);
                rentShortTxt.setText(car.moneyShorttime + "元/" + car.shorttime + "分钟");
            } else {
                rentShortTxt.setVisibility(View.GONE);
            }
            if (car.isMoneyHour == 1) {
                rentHourTxt.setVisibility(View.VISIBLE);
                rentHourView.setVisibility(View.VISIBLE);
                rentHourTxt.setText(car.moneyHour + "元/小时");
            } else {
                rentHourTxt.setVisibility(View.GONE);
                rentHourView.setVisibility(View.GONE);
            }
            if (car.isMoneyDay == 1) {
                rentDayTxt.setVisibility(View.VISIBLE);
                rentDayView.setVisibility(View.VISIBLE);
                rentDayTxt.setText(car.moneyDay + "元/天");
            } else {
                rentDayTxt.setVisibility(View.GONE);
                rentDayView.setVisibility(View.GONE);
            }
            if (car.isMoneyMonth == 1) {
                rentMonthTxt.setVisibility(View.VISIBLE);
                rentMonthView.setVisibility(View.VISIBLE);
                rentMonthTxt.setText(car.moneyMonth + "元/月");
            } else {
                rentMonthTxt.setVisibility(View.GONE);
                rentMonthView.setVisibility(View.GONE);
            }
        }
        // Picking a row copies its text into the card's rate label and closes the menu. The other
        // three rows below work the same way, so the rent type follows whichever row was tapped
        // last.
        rentShortTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rentWayTxt.setText(rentShortTxt.getText().toString());
                menu.dismiss();
            }
        });

        rentHourTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rentWayTxt.setText(rentHourTxt.getText().toString());
                menu.dismiss();
            }
        });

        rentDayTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rentWayTxt.setText(rentDayTxt.getText().toString());
                menu.dismiss();
            }
        });

        rentMonthTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rentWayTxt.setText(rentMonthTxt.getText().toString());
                menu.dismiss();
            }
        });
    }
}
