/*
 * Passenger profile hub. It loads the user's account, trips, messages, and coupons in one
 * asynchronous request, then fills in the avatar, nickname, and trip count. Taps are routed to the
 * trip, wallet, message, award, settings, and coupon screens. From onCreate until onDestroy it
 * listens on the default EventBus: a LogoutEvent finishes the screen, and an UpdateProfileEvent
 * refreshes the avatar and nickname. Until the reply arrives, account stays null and the lists
 * keep their empty defaults.
 */
package com.mirelix.newrent.passengerperinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.R;
import com.mirelix.newrent.calltaxi.CouponActivity;
import com.mirelix.newrent.event.LogoutEvent;
import com.mirelix.newrent.event.UpdateProfileEvent;
import com.mirelix.newrent.passengerrent.recharge.BalanceActivity;
import com.mirelix.newrent.rest.model.Account;
import com.mirelix.newrent.rest.model.Coupon;
import com.mirelix.newrent.rest.model.PassengerInform;
import com.mirelix.newrent.rest.model.PersonalInfo;
import com.mirelix.newrent.rest.model.RentTripsResponse;
import com.mirelix.newrent.rest.model.Route;
import com.mirelix.newrent.support.GlobalContext;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.CallTaxiUtils;
import com.mirelix.newrent.utils.PersistUtils;
import com.mirelix.newrent.utils.RentUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalInfoActivity extends ActivityBase {

    @BindView(R.id.car_img)   CircleImageView avatar;
    @BindView(R.id.plate_num_txt)   TextView nickname;
    @BindView(R.id.coupon_num)  TextView routeNum;
    /**
     * These public fields are filled in the personal-info callback, and account is passed on by
     * clickUserInfo.
     */
    public Account account;
    public List<Route> tripsList = new ArrayList<>();
    public List<PassengerInform> informsList = new ArrayList<>();
    public List<Coupon> couponsList = new ArrayList<>();
    public RentTripsResponse rentTripsResponse = new RentTripsResponse();

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        initToolbar("个人设置");

        // The guard avoids a second registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        String userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        CallTaxiUtils.getPersonalInfo(userId, new CallTaxiUtils.getPersonalInfoCallback() {
            @Override
            public void getPersonalInfo(PersonalInfo personalInfo) {
                // A null reply leaves the screen showing the layout's default values.
                if (personalInfo != null){
                    account = personalInfo.account;
                    tripsList = personalInfo.tripsList;
                    informsList = personalInfo.informsList;
                    couponsList = personalInfo.couponsList;
                    Picasso.with(PersonalInfoActivity.this)
                            .load(account.getAvatar().isEmpty()?null:account.getAvatar()).placeholder(R.mipmap.head_icon).into(avatar);
                    nickname.setText(account.getNickName());
                    // The field named routeNum shows the number of call-taxi trips; for example,
                    // four trips show "4".
                    routeNum.setText(String.valueOf(tripsList.size()));
                    rentTripsResponse = personalInfo.listRentTripsResponse;
                }
            }
        });
    }

    @OnClick(R.id.user_info)
    void clickUserInfo(){
        Intent intent = new Intent(this, PassengerInfoActivity.class);
        intent.putExtra("account", account);
        startActivity(intent);
    }

    @OnClick(R.id.route_layout)
    void clickRoute(){
        //跳转到打车和租车行程主界面
        Intent intent = new Intent(this, MainRentTripActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_payway)
    void clickWallet(){
        Intent intent = new Intent(this, BalanceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_message)
    void clickMessage(){
        //消息
        startActivity(new Intent(this, PassengerMessageActivity.class));
    }

    @OnClick(R.id.layout_award)
    void clickAward(){
        Intent intent = new Intent(this, PassengerAwardActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_set)
    void clickSet(){
        Intent intent = new Intent(this, PassengerSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_coupon)
    void clickCoupon() {
        // Coupons are fetched again on every tap instead of reusing couponsList, and
        // CouponActivity opens only when the returned list is non-null.
        RentUtils.getRentCoupon(2, new RentUtils.GetRentCouponCallback() {
            @Override
            public void getRentCouponList(List<Coupon> couponList) {
                if (couponList != null) {
                    Intent intent = new Intent(PersonalInfoActivity.this, CouponActivity.class);
                    intent.putExtra("list", (Serializable) couponList);
                    intent.putExtra("clickable", false);
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick(R.id.back_img)
    void clickBack(){
        finish();
    }

    /**
     * EventBus calls methods with this name on the main thread. When PassengerSettingActivity
     * posts a LogoutEvent, this closes the profile screen so it does not stay behind the login
     * screen.
     */
    public void onEventMainThread(LogoutEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching an activity that has already been destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(UpdateProfileEvent event) {
        if (event != null) {
            // Uses the application context, and centerCrop together with fit scales the new avatar
            // to the size of the view.
            Picasso.with(GlobalContext.getGlobalContext())
                    .load(event.getAvatar())
                    .centerCrop()
                    .fit()
                    .placeholder(R.mipmap.head_icon)
                    .into(avatar);
            nickname.setText(event.getNickName());
        }
    }
}
