/*
 * Connects a RentMainActivity to the views of its inflated layout. The constructor looks up each
 * required id under a root view and stores it in the activity's fields after a type check. It also
 * attaches debounced click listeners that forward to the activity's handler methods. Views that
 * carry a listener are also kept in this object's own fields, because unbind needs them to detach
 * those listeners. The activity's content view must be set before construction, and unbind may run
 * once; a second call throws.
 */
package com.mirelix.newrent.passengerrent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.mirelix.newrent.R;

public class RentMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives views and clicks. It is set in the constructor and cleared at the start
   * of unbind, which is how a repeated unbind is detected.
   */
  private RentMainActivity target;

  /**
   * Each field below holds a view that was given a click listener, including views with no
   * matching activity field, so unbind can remove every listener it added.
   */
  private View toUserInfoView;
  private View refreshLocationView;
  private View readMeView;
  private View showActiveImgView;
  private View findOneVehicleParkView;
  private View hintSearchListView;
  private View balanceDepositNoticeLayoutView;
  private View quickFindCarLayoutView;
  private View checkPolicyView;
  private View leftRightGuidanceView;
  private View lockLayoutView;
  private View findVehicleLayoutView;
  private View cleanInputView;
  private View searchListTxView;
  private View returnCarBtnView;
  private View toCallTaxiTxtView;
  private View btnRefreshView;
  private View closeActiveImgView;
  private View rentCallView;
  private View leftRightNoHintView;
  private View leftRightKnowView;

  /**
   * Binds against the window's decor view, so ids are searched across the whole window. Calling
   * this before setContentView leaves the required views absent, and the constructor throws.
   */
  @UiThread
  public RentMainActivity_ViewBinding(RentMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches only beneath source, so any root containing all the listed ids works. It touches
   * views and sets listeners, hence the main-thread requirement.
   */
  @UiThread
  public RentMainActivity_ViewBinding(final RentMainActivity target, View source) {
    // Stored before any lookup. If a lookup below throws, the constructor never returns an object,
    // so unbind can never run on a half-built binding.
    this.target = target;

    // Scratch reference reused for each clickable view. The view is fetched untyped first so the
    // same instance can get the listener, be cast into the activity field, and be remembered here.
    View view;
    // findRequiredViewAsType fails if the id is absent or the view is not of the given class. The
    // quoted text names the field, so the error message points at the broken binding.
    target.popParent = Utils.findRequiredViewAsType(source, R.id.activity_rent_main, "field 'popParent'", RelativeLayout.class);
    // Looked up as a plain View first; castView then checks that it is an ImageView. Both steps
    // must pass before the listener is attached.
    view = Utils.findRequiredView(source, R.id.to_user_info, "field 'toUserInfo' and method 'clickToUserInfo'");
    target.toUserInfo = Utils.castView(view, R.id.to_user_info, "field 'toUserInfo'", ImageView.class);
    toUserInfoView = view;
    // The debouncing listener ignores a click that follows another debounced click before clicks
    // are re-enabled on the main thread, so a fast double tap reaches the handler once. The
    // anonymous class captures the final target parameter, which keeps the activity reachable from
    // this view until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToUserInfo();
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.managerInfo = Utils.findRequiredViewAsType(source, R.id.manager_info_layout, "field 'managerInfo'", LinearLayout.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
    target.plateNum = Utils.findRequiredViewAsType(source, R.id.plate_num_txt, "field 'plateNum'", TextView.class);
    target.refreshCar = Utils.findRequiredViewAsType(source, R.id.refresh_car_img, "field 'refreshCar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.refresh_location_img, "field 'refreshLocation' and method 'clickRefreshLocation'");
    target.refreshLocation = Utils.castView(view, R.id.refresh_location_img, "field 'refreshLocation'", ImageView.class);
    refreshLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefreshLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'readMe' and method 'clickReadMeOk'");
    target.readMe = Utils.castView(view, R.id.btn_ok, "field 'readMe'", ImageView.class);
    readMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReadMeOk();
      }
    });
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.unrentParkNoticeLayout = Utils.findRequiredViewAsType(source, R.id.unrent_park_notice_layout, "field 'unrentParkNoticeLayout'", LinearLayout.class);
    target.activeLayout = Utils.findRequiredViewAsType(source, R.id.active_layout, "field 'activeLayout'", RelativeLayout.class);
    // activeViewPager is typed as ConvenientBanner, not ViewPager. The layout must use that widget
    // at this id or the type check fails.
    target.activeViewPager = Utils.findRequiredViewAsType(source, R.id.active_viewpager, "field 'activeViewPager'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.show_active_img, "field 'showActiveImg' and method 'clickShowActive'");
    target.showActiveImg = Utils.castView(view, R.id.show_active_img, "field 'showActiveImg'", ImageView.class);
    showActiveImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShowActive();
      }
    });
    target.mapControlLayout = Utils.findRequiredViewAsType(source, R.id.map_control_layout, "field 'mapControlLayout'", RelativeLayout.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.money_layout, "field 'moneyLayout'", LinearLayout.class);
    target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.count_down_layout, "field 'countDownLayout'", LinearLayout.class);
    target.countDownTxt = Utils.findRequiredViewAsType(source, R.id.count_down_txt, "field 'countDownTxt'", TextView.class);
    target.timeHourTxt = Utils.findRequiredViewAsType(source, R.id.time_hour_txt, "field 'timeHourTxt'", TextView.class);
    target.timeMinuteTxt = Utils.findRequiredViewAsType(source, R.id.time_minute_txt, "field 'timeMinuteTxt'", TextView.class);
    target.chargingTxt = Utils.findRequiredViewAsType(source, R.id.charging_txt, "field 'chargingTxt'", TextView.class);
    target.vehicleElectTx = Utils.findRequiredViewAsType(source, R.id.vehicle_elect_tx, "field 'vehicleElectTx'", TextView.class);
    // find_one_vehicle_layout must be a TextView, despite its layout-style id, or castView fails.
    view = Utils.findRequiredView(source, R.id.find_one_vehicle_layout, "field 'findOneVehiclePark' and method 'clickFindVehiclePark'");
    target.findOneVehiclePark = Utils.castView(view, R.id.find_one_vehicle_layout, "field 'findOneVehiclePark'", TextView.class);
    findOneVehicleParkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFindVehiclePark();
      }
    });
    target.inputCarNumber = Utils.findRequiredViewAsType(source, R.id.input_car_numbers, "field 'inputCarNumber'", EditText.class);
    target.alertMsg = Utils.findRequiredViewAsType(source, R.id.alert_msg, "field 'alertMsg'", TextView.class);
    target.inputFunctionLayout = Utils.findRequiredViewAsType(source, R.id.input_function_layout, "field 'inputFunctionLayout'", LinearLayout.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", RecyclerView.class);
    // HintSearchView is called with no argument. Handlers here take no parameter unless they need
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.hint_search_list, "field 'hintSearchList' and method 'HintSearchView'");
    target.hintSearchList = Utils.castView(view, R.id.hint_search_list, "field 'hintSearchList'", ImageView.class);
    hintSearchListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HintSearchView();
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_deposit_notice_layout, "field 'balanceDepositNoticeLayout' and method 'clickToBalance'");
    target.balanceDepositNoticeLayout = Utils.castView(view, R.id.balance_deposit_notice_layout, "field 'balanceDepositNoticeLayout'", RelativeLayout.class);
    balanceDepositNoticeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToBalance();
      }
    });
    target.balanceDepositNoticeTxt = Utils.findRequiredViewAsType(source, R.id.balance_deposit_notice_txt, "field 'balanceDepositNoticeTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quick_find_car_layout, "field 'quickFindCarLayout' and method 'clickQuickFindCar'");
    target.quickFindCarLayout = Utils.castView(view, R.id.quick_find_car_layout, "field 'quickFindCarLayout'", RelativeLayout.class);
    quickFindCarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQuickFindCar();
      }
    });
    target.quickFindCarTxt = Utils.findRequiredViewAsType(source, R.id.quick_find_car_txt, "field 'quickFindCarTxt'", TextView.class);
    target.quickFindCarImg = Utils.findRequiredViewAsType(source, R.id.quick_find_car_img, "field 'quickFindCarImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.check_policy, "field 'checkPolicy' and method 'clickPolicy'");
    target.checkPolicy = Utils.castView(view, R.id.check_policy, "field 'checkPolicy'", TextView.class);
    checkPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPolicy();
      }
    });
    // A plain ViewPager, separate from the banner bound at active_viewpager; each needs its own
    // id.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.left_right_guidance, "field 'leftRightGuidance' and method 'right_guidance'");
    target.leftRightGuidance = Utils.castView(view, R.id.left_right_guidance, "field 'leftRightGuidance'", RelativeLayout.class);
    leftRightGuidanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right_guidance();
      }
    });
    // lock_layout and find_vehicle_layout below both route to clickCarControl and pass the clicked
    // view p0. That single handler must tell the two apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.lock_layout, "field 'lockLayout' and method 'clickCarControl'");
    target.lockLayout = Utils.castView(view, R.id.lock_layout, "field 'lockLayout'", LinearLayout.class);
    lockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCarControl(p0);
      }
    });
    target.lockImg = Utils.findRequiredViewAsType(source, R.id.lock_img, "field 'lockImg'", ImageView.class);
    target.lockTxt = Utils.findRequiredViewAsType(source, R.id.lock_txt, "field 'lockTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.find_vehicle_layout, "field 'findVehicleLayout' and method 'clickCarControl'");
    target.findVehicleLayout = Utils.castView(view, R.id.find_vehicle_layout, "field 'findVehicleLayout'", LinearLayout.class);
    findVehicleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCarControl(p0);
      }
    });
    target.findVehicleImg = Utils.findRequiredViewAsType(source, R.id.find_vehicle_img, "field 'findVehicleImg'", ImageView.class);
    target.findVehicleTxt = Utils.findRequiredViewAsType(source, R.id.find_vehicle_txt, "field 'findVehicleTxt'", TextView.class);
    // From here on, views are bound only for clicks. The activity has no field for them, so this
    // object's fields are the only references used to detach their listeners later.
    view = Utils.findRequiredView(source, R.id.clean_input_tx, "method 'ClickSearchLayout'");
    cleanInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSearchLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_list_tx, "method 'OnSearchList'");
    searchListTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSearchList();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_car_btn, "method 'clickReturnCar'");
    returnCarBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReturnCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_call_taxi_txt, "method 'clickToCallTaxi'");
    toCallTaxiTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToCallTaxi();
      }
    });
    // Refreshing the car is triggered by btn_refresh. The refresh_car_img view bound earlier only
    // fills a field and gets no listener.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'clickRefreshCar'");
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefreshCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_active_img, "method 'clickCloseActive'");
    closeActiveImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseActive();
      }
    });
    view = Utils.findRequiredView(source, R.id.rent_call, "method 'clickRentCall'");
    rentCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRentCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_right_no_hint, "method 'clickNoHintGuidance'");
    leftRightNoHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNoHintGuidance();
      }
    });
    // left_right_no_hint and left_right_know go to separate guidance handlers, while
    // left_right_guidance itself calls right_guidance.
    view = Utils.findRequiredView(source, R.id.left_right_know, "method 'clickHitGuidance'");
    leftRightKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHitGuidance();
      }
    });
  }

  /**
   * Reverses the constructor. It first claims and clears target, so a second call throws
   * IllegalStateException. Then it nulls each activity field and removes each listener. A subclass
   * overriding this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    RentMainActivity target = this.target;
    // With target already null, the activity fields were cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding reads as unbound even partway through.
    this.target = null;

    // Drops the activity's references to views so the view tree can be collected. The activity
    // must not use these fields after unbind.
    target.popParent = null;
    target.toUserInfo = null;
    target.mMapView = null;
    target.managerInfo = null;
    target.carImg = null;
    target.plateNum = null;
    target.refreshCar = null;
    target.refreshLocation = null;
    target.readMe = null;
    target.searchLayout = null;
    target.unrentParkNoticeLayout = null;
    target.activeLayout = null;
    target.activeViewPager = null;
    target.showActiveImg = null;
    target.mapControlLayout = null;
    target.timeLayout = null;
    target.moneyLayout = null;
    target.countDownLayout = null;
    target.countDownTxt = null;
    target.timeHourTxt = null;
    target.timeMinuteTxt = null;
    target.chargingTxt = null;
    target.vehicleElectTx = null;
    target.findOneVehiclePark = null;
    target.inputCarNumber = null;
    target.alertMsg = null;
    target.inputFunctionLayout = null;
    target.searchList = null;
    target.hintSearchList = null;
    target.balanceDepositNoticeLayout = null;
    target.balanceDepositNoticeTxt = null;
    target.quickFindCarLayout = null;
    target.quickFindCarTxt = null;
    target.quickFindCarImg = null;
    target.checkPolicy = null;
    target.mViewPager = null;
    target.leftRightGuidance = null;
    target.lockLayout = null;
    target.lockImg = null;
    target.lockTxt = null;
    target.findVehicleLayout = null;
    target.findVehicleImg = null;
    target.findVehicleTxt = null;

    // Nulling each listener breaks the link from the view to the anonymous listener that captured
    // the activity. Skipping this would keep the activity reachable for as long as the view lives.
    // The stored reference is dropped afterwards.
    toUserInfoView.setOnClickListener(null);
    toUserInfoView = null;
    refreshLocationView.setOnClickListener(null);
    refreshLocationView = null;
    readMeView.setOnClickListener(null);
    readMeView = null;
    showActiveImgView.setOnClickListener(null);
    showActiveImgView = null;
    findOneVehicleParkView.setOnClickListener(null);
    findOneVehicleParkView = null;
    hintSearchListView.setOnClickListener(null);
    hintSearchListView = null;
    balanceDepositNoticeLayoutView.setOnClickListener(null);
    balanceDepositNoticeLayoutView = null;
    quickFindCarLayoutView.setOnClickListener(null);
    quickFindCarLayoutView = null;
    checkPolicyView.setOnClickListener(null);
    checkPolicyView = null;
    leftRightGuidanceView.setOnClickListener(null);
    leftRightGuidanceView = null;
    lockLayoutView.setOnClickListener(null);
    lockLayoutView = null;
    findVehicleLayoutView.setOnClickListener(null);
    findVehicleLayoutView = null;
    // Click-only views are detached the same way, even though the activity never held them.
    cleanInputView.setOnClickListener(null);
    cleanInputView = null;
    searchListTxView.setOnClickListener(null);
    searchListTxView = null;
    returnCarBtnView.setOnClickListener(null);
    returnCarBtnView = null;
    toCallTaxiTxtView.setOnClickListener(null);
    toCallTaxiTxtView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    closeActiveImgView.setOnClickListener(null);
    closeActiveImgView = null;
    rentCallView.setOnClickListener(null);
    rentCallView = null;
    leftRightNoHintView.setOnClickListener(null);
    leftRightNoHintView = null;
    // Last listener removed. The object now holds no views and cannot be reused, because target is
    // already null.
    leftRightKnowView.setOnClickListener(null);
    leftRightKnowView = null;
  }
}
