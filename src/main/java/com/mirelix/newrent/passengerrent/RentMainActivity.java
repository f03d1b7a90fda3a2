/*
 * Runs the main rental screen: a map with the phone's position, nearby cars, their parking areas
 * and charge points, and one trip moved through the states held in status (ORIGINAL, RIDING,
 * WAIT_REPLY), with server state 4 handed to the payment screen. Location fixes and server replies
 * from RentUtils and RestClient feed checkUiState, which picks the state and calls the
 * from...To... methods that redraw the map and swap the bottom panels. Finding, locking and
 * returning the car go over Bluetooth through RxBleUtils, and a failed connection can fall back to
 * a server-side open/close request. Vehicle state strings arrive as VehicleStateEvent, are kept in
 * nowVehicleState and SpUtils, and are uploaded. Three main-thread Handlers run the ride clock,
 * the 15-minute free-time countdown, trip polling and a 20-second Bluetooth keep-alive, and
 * onDestroy removes all of their callbacks.
 */
package com.mirelix.newrent.passengerrent;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleConnection.RxBleConnectionState;
import com.polidea.rxandroidble.scan.ScanFilter;
import com.polidea.rxandroidble.scan.ScanResult;
import com.polidea.rxandroidble.scan.ScanSettings;
import com.mirelix.newrent.ErrorCode;
import com.mirelix.newrent.R;
import com.mirelix.newrent.BlueTooth.BaseValue;
import com.mirelix.newrent.BlueTooth.BlueToothService;
import com.mirelix.newrent.BlueTooth.SpUtils;
import com.mirelix.newrent.bleinterface.BleStateCallBack;
import com.mirelix.newrent.bleinterface.RxScanResultCallBack;
import com.mirelix.newrent.carmsgcard.CardPagerAdapter;
import com.mirelix.newrent.event.FindCarEvent;
import com.mirelix.newrent.event.LogoutEvent;
import com.mirelix.newrent.event.ToMainUIEvent;
import com.mirelix.newrent.event.VehicleStateEvent;
import com.mirelix.newrent.passengerperinfo.PersonalInfoActivity;
import com.mirelix.newrent.passengerperinfo.PolicyActivity;
import com.mirelix.newrent.passengerperinfo.adapter.SearchCarListAdapter;
import com.mirelix.newrent.passengerrent.recharge.BalanceActivity;
import com.mirelix.newrent.persistence.User;
import com.mirelix.newrent.rest.RestClient;
import com.mirelix.newrent.rest.model.Active;
import com.mirelix.newrent.rest.model.BalanceDeposit;
import com.mirelix.newrent.rest.model.Car;
import com.mirelix.newrent.rest.model.CarLocation;
import com.mirelix.newrent.rest.model.Charge;
import com.mirelix.newrent.rest.model.Prompt;
import com.mirelix.newrent.rest.model.RentTrip;
import com.mirelix.newrent.rest.model.RestResponse;
import com.mirelix.newrent.rest.model.UpDataAppBackBean;
import com.mirelix.newrent.rest.model.VersionAllow;
import com.mirelix.newrent.rest.model.request.GetRentState;
import com.mirelix.newrent.rest.model.request.UpdateCertificationParams;
import com.mirelix.newrent.rest.model.response.GetRentStateResponse;
import com.mirelix.newrent.rest.model.response.Park;
import com.mirelix.newrent.support.Constants;
import com.mirelix.newrent.support.GlobalContext;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.ui.view.LoadingProgressDialog;
import com.mirelix.newrent.utils.BaseUtils;
import com.mirelix.newrent.utils.BitmapUtils;
import com.mirelix.newrent.utils.BleUtils;
import com.mirelix.newrent.utils.ButtonUtils;
import com.mirelix.newrent.utils.CommonToast;
import com.mirelix.newrent.utils.CopyAssets;
import com.mirelix.newrent.utils.DateUtils;
import com.mirelix.newrent.utils.DensityUtils;
import com.mirelix.newrent.utils.GpsUtils;
import com.mirelix.newrent.utils.IDCardUtils;
import com.mirelix.newrent.utils.LocalStorage;
import com.mirelix.newrent.utils.LogUtils;
import com.mirelix.newrent.utils.MapUtils;
import com.mirelix.newrent.utils.MathUtils;
import com.mirelix.newrent.utils.PackageUtils;
import com.mirelix.newrent.utils.PersistUtils;
import com.mirelix.newrent.utils.RentUtils;
import com.mirelix.newrent.utils.RxBleUtils;
import com.mirelix.newrent.utils.SessionUtils;
import com.mirelix.newrent.utils.SoftKeyBoardUtils;
import com.mirelix.newrent.utils.UpdateManager;
import com.mirelix.newrent.utils.VersionUtils;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.greenrobot.event.EventBus;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedString;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The activity is itself the location, marker-click, info-window, gesture, map-click and sensor
 * listener, so initMap, activate and onResume register this instance directly instead of separate
 * listener objects.
 */
public class RentMainActivity extends ActivityBase implements AMapLocationListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMapGestureListener, SensorEventListener, AMap.OnMapClickListener {
    /**
     * ButterKnife binds it in onCreate. The activity forwards its own onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy to it, which the map view needs in order to keep its
     * state.
     */
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.unrent_park_notice_layout)
    LinearLayout unrentParkNoticeLayout;
    @BindView(R.id.quick_find_car_img)
    ImageView quickFindCarImg;
    @BindView(R.id.quick_find_car_layout)
    RelativeLayout quickFindCarLayout;
    @BindView(R.id.refresh_car_img)
    ImageView refreshCar;
    @BindView(R.id.refresh_location_img)
    ImageView refreshLocation;
    @BindView(R.id.to_user_info)
    ImageView toUserInfo;
    @BindView(R.id.vehicle_elect_tx)
    TextView vehicleElectTx;
    /**
     * Bottom panel for a trip in progress. Whether it is VISIBLE or GONE is how the from...To...
     * state methods decide if the panel still has to slide in or out.
     */
    @BindView(R.id.manager_info_layout)
    LinearLayout managerInfo;
    @BindView(R.id.car_img)
    ImageView carImg;
    @BindView(R.id.plate_num_txt)
    TextView plateNum;
    @BindView(R.id.charging_txt)
    TextView chargingTxt;
    @BindView(R.id.time_hour_txt)
    TextView timeHourTxt;
    @BindView(R.id.time_minute_txt)
    TextView timeMinuteTxt;
    /**
     * Holds the map buttons. Its layout params are rebuilt on every panel change so it sits above
     * the pager, above the trip panel, or at the bottom with a 40 dp margin.
     */
    @BindView(R.id.map_control_layout)
    RelativeLayout mapControlLayout;
    @BindView(R.id.money_layout)
    LinearLayout moneyLayout;
    @BindView(R.id.time_layout)
    LinearLayout timeLayout;
    @BindView(R.id.count_down_layout)
    LinearLayout countDownLayout;
    @BindView(R.id.count_down_txt)
    TextView countDownTxt;
    @BindView(R.id.show_active_img)
    ImageView showActiveImg;
    /**
     * Root layout, used as the parent view when the full-screen popups are shown centred.
     */
    @BindView(R.id.activity_rent_main)
    RelativeLayout popParent;
    @BindView(R.id.active_layout)
    RelativeLayout activeLayout;
    @BindView(R.id.active_viewpager)
    ConvenientBanner activeViewPager;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;

    @BindView(R.id.balance_deposit_notice_layout)
    RelativeLayout balanceDepositNoticeLayout;
    @BindView(R.id.balance_deposit_notice_txt)
    TextView balanceDepositNoticeTxt;
    /**
     * Card pager for the cars in showingCarList. Its visibility decides whether replaceShowPop and
     * switchCar slide it in, and whether the back key calls backUIState.
     */
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Plate-number search box. The IME search action and the search-list hint button both send its
     * text to InitSearchData.
     */
    @BindView(R.id.input_car_numbers)
    EditText inputCarNumber;
    @BindView(R.id.input_function_layout)
    LinearLayout inputFunctionLayout;
    @BindView(R.id.alert_msg)
    TextView alertMsg;
    @BindView(R.id.search_list)
    RecyclerView searchList;
    @BindView(R.id.hint_search_list)
    ImageView hintSearchList;
    /**
     * Left/right swipe hint shown over the pager. ifShowGuidance reads the "isOpen" flag in
     * SpUtils to decide whether it appears.
     */
    @BindView(R.id.left_right_guidance)
    RelativeLayout leftRightGuidance;
    @BindView(R.id.lock_img)
    ImageView lockImg;
    @BindView(R.id.lock_txt)
    TextView lockTxt;
    @BindView(R.id.lock_layout)
    LinearLayout lockLayout;
    @BindView(R.id.find_vehicle_img)
    ImageView findVehicleImg;
    @BindView(R.id.find_vehicle_txt)
    TextView findVehicleTxt;
    @BindView(R.id.find_vehicle_layout)
    LinearLayout findVehicleLayout;
    @BindView(R.id.find_one_vehicle_layout)
    TextView findOneVehiclePark;
    @BindView(R.id.check_policy)
    TextView checkPolicy;

    /**
     * Set once in initMap and nulled in onDestroy. The drawing helpers return early when it is
     * null.
     */
    private AMap aMap;//地图对象
    private Marker selectParkMarker;
    /**
     * Marker of the car chosen in the pager. switchCar gives it the big icon, and switchCar and
     * backUIState put the small icon back when the selection moves or is dropped.
     */
    private Marker selectMarker;
    /**
     * Phone marker. It is set to null after every aMap.clear, so drawMyMarker builds a new marker
     * instead of moving one that the clear has already removed.
     */
    private Marker myMarker;
    /**
     * Marker of the rented car while riding. It is nulled after each clear for the same reason as
     * myMarker.
     */
    private Marker rentCarMarker;
    private Marker startCarMarker;
    private AMapLocationClient mapLocationClient;
    private AMapLocationClientOption mapLocationClientOption;
    private SensorManager sensorManager;
    private Sensor sensor;

    /**
     * Last location fix that is not (0,0). It stays null until the first fix, and reloading cars,
     * returning the car and camera framing skip or wait while it is null. onPause stores it in
     * LocalStorage.
     */
    private LatLng latLngs;
    private User mUser;
    /**
     * Car the user last picked from the pager, the search list or the trip. It supplies the
     * battery text when riding starts and the car passed to the parks screen.
     */
    private Car selectCar;
    private Park selectPark;
    /**
     * Last vehicle state string from Bluetooth or the remote-control path. It is static, so
     * onCreate resets it to "", and checkUiState restores it from SpUtils. The lock button, the
     * remote fallback and LongDistanceControl all switch on it.
     */
    private static String nowVehicleState;
    private CardPagerAdapter mCardAdapter;
    private SearchCarListAdapter adapter;
    private LoadingProgressDialog connectionDialog;
    private Prompt prompt;
    /**
     * Current trip from askRent or checkUiState. It supplies the parks, the timing type, the start
     * times, the picture and the plate shown while riding.
     */
    private RentTrip rentTrip;
    private int pageNumber;
    private String tripId;
    private String tripTime;
    /**
     * Trip creation time in milliseconds, parsed from tripTime. The 15-minute free window, the
     * countdown and firstControl all measure from it.
     */
    private long tripCreateTime;
    private int carOrder = 0;
    /**
     * Set by FindCarEvent. With 2, the car is drawn at a given point and onMapStable fetches its
     * location. With 1 while RIDING, each location fix moves the rented-car marker to the phone.
     */
    private int carStatus;
    private static int rentType = 0;

    /**
     * Static list filled by scanRxBle. It is replaced with a new list at the start of each scan
     * and cleared once the names have been sent.
     */
    private static List<ScanResult> scanResults = new ArrayList<>();
    /**
     * Active scan. StopScanRxBle unsubscribes it when the scan window ends.
     */
    private Subscription scanSubscription;
    /**
     * Watches the Bluetooth adapter state from onCreate onward. onDestroy unsubscribes it.
     */
    private Subscription bleStateSubscription;
    private RxBleClient rxBleClient;

    // 请求打开系统蓝牙
    private static final int REQUEST_ENABLE = 1;
    private AlertDialog.Builder disbuilder;
    private boolean ifHasError = false;
    /**
     * Static flag that the first back press arms for 250 ms in onKeyDown. A second press while it
     * is still true exits the app.
     */
    private static Boolean isQuit = false;


    /**
     * checkUiState sets trip states 0 and 1 as ORIGINAL and RIDING.
     */
    private final int ORIGINAL = 0;//原始
    private final int RIDING = 1;
    /**
     * Set by fromRidingToWaitReply, which runs for server trip state 2 or for result code 2 under
     * request code 0.
     */
    private final int WAIT_REPLY = 2;
    private final int TO_PAY_MONEY = 4;//去付款
    /**
     * Screen state. As an int field it starts at 0, which equals ORIGINAL.
     */
    private int status;
    /**
     * Pixel sizes read from dimens in initMap. The small size is used for unselected cars, charge
     * points and parks, and iconSizeBig for the selected car.
     */
    private int iconSize;
    private int iconSizeBig;
    private int myIconSize;
    private int startIconSize;

    private final int GPS_REQUEST_CODE = 22;
    /**
     * Cars currently in the card pager, in pager order. onMarkerClick and switchCar turn positions
     * into cars through it, and getNearCars and quickFindCars replace it with the server's list.
     */
    private List<Car> showingCarList = new ArrayList<>();
    private Car car;
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    private int isCheckInsurance = 1;

    /**
     * Activity banners. The banner button is shown only when this list is non-empty.
     */
    private List<Active> dataList = new ArrayList<>();
    private String TAG = RentMainActivity.class.getSimpleName();
    /**
     * Keeps the intent used in startService so onDestroy can stop the same service.
     */
    private Intent serviceIntent;
    private BleManager bleManager;

    /**
     * Car markers keyed by controllerId. switchCar searches its values for the marker whose object
     * equals the selected car.
     */
    private Map<String, Marker> carMarkerMap = new HashMap<>();
    /**
     * Park markers keyed by parkId. It is cleared together with carParkMarker in cleanParkMarker.
     */
    private Map<String, Marker> carParkMarkerMap = new HashMap<>();
    /**
     * Park markers in drawing order. cleanParkMarker removes each one from the map through this
     * list.
     */
    private ArrayList<Marker> carParkMarker = new ArrayList<>();
    /**
     * Park range fills and outlines drawn by drawParkRange. cleanParkRange removes both lists from
     * the map.
     */
    private ArrayList<Polygon> carParkPolygon = new ArrayList<>();
    private ArrayList<Polyline> carParkPolyline = new ArrayList<>();
    /**
     * Positions of the drawn cars that MapUtils.moveBound frames. It is cleared together with
     * carMarkerMap before every reload.
     */
    private List<LatLng> carLatLngs = new ArrayList<>();
    /**
     * Charge markers keyed by pileId. A value may be null when drawChargeMarker rejected a point.
     * getInfoWindow uses containsValue on it to tell charge markers from car markers.
     */
    private Map<String, Marker> chargeMarkerMap = new HashMap<>();


    /**
     * Time of the last car-marker tap. backUIState leaves the pager open if a map click comes
     * within 1000 ms of it.
     */
    private long currentClickTime = 0;

    /**
     * Registered in onCreate for the three actions its switch lists, and unregistered in
     * onDestroy.
     */
    class StartVehicleBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.mirelix.passenger.STARTVEHICLE":
                    break;
                case "com.mirelix.passenger.DISCONNECTED":
                    break;
                case "com.mirelix.passenger.CONNECTEDSUCCESS":
                    break;
            }
        }
    }

    private StartVehicleBroadCast startVehicleBroadCast = new StartVehicleBroadCast();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_main);
        Log.e(TAG, "onCreate" + DateUtils.getTime());
        // The field is static, so without this reset it would carry the previous instance's
        // vehicle state into this one.
        nowVehicleState = "";
        rxBleClient = GlobalContext.getRxBleClient(this);
        serviceIntent = new Intent(this, BlueToothService.class);
        // The service runs for the life of this activity; onDestroy stops it again after
        // super.onDestroy.
        startService(serviceIntent);
        SessionUtils.login();
        ButterKnife.bind(this);
        // The guide shows until its last page is tapped away on a first run.
        readMe.setVisibility(LocalStorage.isFirstRun() ? View.VISIBLE : View.GONE);
        initQuicklyRentTx();
        mUser = PersistUtils.getCurrentUser();
        // The map view must receive the saved state before getMap is used in initMap.
        mMapView.onCreate(savedInstanceState);
        initMap();
        // Uses request code 0 for coarse location and the two Bluetooth permissions. The request
        // is made only when coarse location is not yet granted.
        checkLocPermission();
        // Checking first avoids registering the same subscriber twice, which EventBus does not
        // allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mirelix.passenger.STARTVEHICLE");
        intentFilter.addAction("com.mirelix.passenger.DISCONNECTED");
        intentFilter.addAction("com.mirelix.passenger.CONNECTEDSUCCESS");
        registerReceiver(startVehicleBroadCast, intentFilter);

        // Must come before onResume, which registers this activity on sensorManager for the sensor
        // found here.
        initSensor();
        // Shows a dialog that cannot be dismissed while GPS is off.
        checkGpsStatus();
        initActiveData();
        initShowCarMsgAni();
        initCarAdapter();
        disbuilder = new AlertDialog.Builder(this);
        bleManager = BleUtils.getInstance();
        bleManager.enableBluetooth();
        // Caches the payment prompt early, so the return dialog can build its text without a
        // request.
        getPrompt();
        updateVersion();
        initWritePermission();
        // Only the disabled state is acted on. Setting ifHasError makes a pending onError in
        // RxConnectionBle do nothing further.
        bleStateSubscription = rxBleClient.observeStateChanges().subscribe(new Action1<RxBleClient.State>() {
            @Override
            public void call(RxBleClient.State state) {
                Log.e("sdaf", state.name());
                if (state == RxBleClient.State.BLUETOOTH_NOT_ENABLED) {
                    ifHasError = true;
                    Log.e("sdaf", ifHasError + "");
                }
            }
        });
        InitInputEdit();
        InitSearchList();
    }

    /**
     * Tapping a search hit that is rentable (canRent 0) and free (state 0) clears the map, redraws
     * the phone and that car, puts the car alone into the card pager and frames it. Other hits
     * only show a toast.
     */
    private void InitSearchList() {
        adapter = new SearchCarListAdapter(R.layout.search_item_layout, null);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // selectCar is set before the checks, so it changes even when the tapped car is
                // refused.
                Car searchCar = (Car) adapter.getItem(position);
                selectCar = searchCar;
                if (searchCar.canRent == 0) {
                    if (searchCar.state == 0) {
                        alertMsg.setVisibility(View.GONE);
                        searchList.setVisibility(View.GONE);
                        toUserInfo.setVisibility(View.VISIBLE);
                        hintSearchList.setVisibility(View.GONE);
                        // The pager list is cut down to this one car, so pager position 0 is the
                        // tapped car.
                        showingCarList.clear();
                        unrentParkNoticeLayout.setVisibility(View.VISIBLE);
                        showingCarList.add(searchCar);
                        // aMap.clear removes every marker and overlay, so myMarker and
                        // carMarkerMap are reset to match before anything is redrawn.
                        aMap.clear();
                        myMarker = null;
                        carMarkerMap.clear();
                        drawMyMarker(latLngs);
                        drawCarMarker(searchCar, false);
                        mCardAdapter.addCardItem(showingCarList);
                        replaceShowPop(searchCar);
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        List<LatLng> routeLatlngs = new ArrayList<>();
                        if (searchCar != null) {
                            routeLatlngs.add(new LatLng(searchCar.lat, searchCar.lng));
                            builder.include(new LatLng(searchCar.lat, searchCar.lng));
                            Park nearestPark = searchCar.parkList == null ? null : MapUtils.getNearestPark(searchCar.parkList, latLngs);
                            if (nearestPark != null) {
                                LatLng latLng = new LatLng(nearestPark.lat, nearestPark.lng);
                                getLatlng((float) nearestPark.parkDistance / 1000, latLng, 45);
                                getLatlng((float) nearestPark.parkDistance / 1000, latLng, 135);
                                getLatlng((float) nearestPark.parkDistance / 1000, latLng, 225);
                                getLatlng((float) nearestPark.parkDistance / 1000, latLng, 315);
                            }
                            if (car.parkList != null) {
                                for (Park park : car.parkList) {
                                    routeLatlngs.add(new LatLng(park.lat, park.lng));
                                    builder.include(new LatLng(park.lat, park.lng));
                                    drawParkCarMarker(park);
                                }
                            }
                        }
                        // Frames the collected route points with MapUtils.moveBoundTop, passing
                        // fractions 0.38 and 0.45 to that helper.
                        MapUtils.moveBoundTop(routeLatlngs, aMap, 0.38f, 0.45f);
                        // Empties the result list once a car has been shown.
                        adapter.setNewData(null);
                    } else {
                        // A rentable car with a non-zero state gets one toast; a car whose canRent
                        // is non-zero gets the other.
                        CommonToast.createToast().ToastShow(2, "车辆租赁中,请选择其他车辆");
                    }
                } else {
                    CommonToast.createToast().ToastShow(2, "车辆维护中,请选择其他车辆");
                }
            }
        });
    }

    /**
     * Shows a progress dialog while RentUtils.RequestPlateNumber runs. Both callbacks dismiss it;
     * success fills and shows the result list, and failure shows a toast.
     */
    private void InitSearchData(String searchKey) {
        LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(this, "搜索车辆中...", 0);
        loadingProgressDialog.show();
        RentUtils.RequestPlateNumber(searchKey, new RentUtils.RequestPlateNumberCallback() {
            @Override
            public void getPlateNumberList(List<Car> carList) {
                loadingProgressDialog.dismiss();
                adapter.setNewData(carList);
                alertMsg.setVisibility(View.VISIBLE);
                searchList.setVisibility(View.VISIBLE);
                toUserInfo.setVisibility(View.GONE);
                hintSearchList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                loadingProgressDialog.dismiss();
                CommonToast.createToast().ToastShow(2, "未查询到该车辆");
            }
        });
    }


    /**
     * Wires the plate search box: the keyboard search action starts a search, and typing toggles
     * the result controls.
     */
    private void InitInputEdit() {
        inputCarNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the keyboard's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String inputkey = inputCarNumber.getText().toString();
                    // An empty box only shows a toast; no request is sent.
                    if (TextUtils.isEmpty(inputkey)) {
                        CommonToast.createToast().ToastShow(2, "请输入车牌号");
                    } else {
                        InitSearchData(inputkey);
                    }
                }
                return false;
            }
        });
        // Empty text hides the result list and its controls and brings back the profile button.
        // Any text shows them, even before a search has returned.
        inputCarNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    alertMsg.setVisibility(View.GONE);
                    searchList.setVisibility(View.GONE);
                    toUserInfo.setVisibility(View.VISIBLE);
                    hintSearchList.setVisibility(View.GONE);
                    inputFunctionLayout.setVisibility(View.GONE);
                } else {
                    inputFunctionLayout.setVisibility(View.VISIBLE);
                    alertMsg.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.VISIBLE);
                    hintSearchList.setVisibility(View.VISIBLE);
                    toUserInfo.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * requestEach emits one result per requested permission, and each result is handled on its
     * own. A denial of either permission shows the settings hint.
     */
    private void initWritePermission() {
        //  writeSd
        RxPermissions permissions = new RxPermissions(this);
        permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (permission.granted) {
                    // The custom style path and the enable flag are set first. Copying the
                    // mapstyle assets only reports to the log.
                    if (aMap != null) {
                        aMap.setCustomMapStylePath("/storage/emulated/0/new_mapstyle.data");
                        aMap.setMapCustomEnable(true);
                        CopyAssets.getInstance(RentMainActivity.this).copyAssetsToSD("mapstyle", "").
                                setFileOperateCallback(new CopyAssets.FileOperateCallback() {
                                    @Override
                                    public void onSuccess() {

                                        Log.e("CopyAssets", "Success");
                                    }

                                    @Override
                                    public void onFailed(String error) {
                                        Log.e("CopyAssets", "error" + error);
                                    }
                                });
                    }
                } else {
                    ToastUtils.show(RentMainActivity.this, "请到设置页面开启应用存储权限");
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (status == ORIGINAL) {
            quickFindCarAnimation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mAnimation is set only in quickFindCarAnimation, so it is still null if that never ran.
        if (mAnimation != null) {
            mAnimation.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SoftKeyBoardUtils.HideSoftKeyBoard(this, mMapView);
        if (mMapView != null) {
            mMapView.onResume();
            activate();
        }
        // The listener is removed again in onPause.
        sensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_UI);
        RentUtils.getBalanceDeposit(new RentUtils.GetBalanceDepositCallback() {
            @Override
            public void getBalanceDepositCallback(BalanceDeposit balanceDeposit) {
                // A null reply leaves the banner as it was. Deposit is checked before balance: for
                // example, deposit 0 with balance 50 shows the deposit text.
                if (balanceDeposit != null) {
                    if (balanceDeposit.deposit == 0) {
                        balanceDepositNoticeLayout.setVisibility(View.VISIBLE);
                        balanceDepositNoticeTxt.setText("您还未交纳押金，点我快速交纳");
                    } else {
                        // With a deposit paid, a balance of 0 or less shows the recharge text. Any
                        // positive balance hides the banner.
                        if (balanceDeposit.balance <= 0) {
                            balanceDepositNoticeLayout.setVisibility(View.VISIBLE);
                            balanceDepositNoticeTxt.setText("您的余额不足,点我快速充值");
                        } else {
                            balanceDepositNoticeLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        if (latLngs != null) {
            // LocalStorage keeps floats, so the saved position has float precision.
            LocalStorage.setLastLat((float) latLngs.latitude);
            LocalStorage.setLastLng((float) latLngs.longitude);
        }
        if (mMapView != null) {
            mMapView.onPause();
            deactivate();
        }
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * carLatLngs and carMarkerMap are cleared so reloaded cars do not mix with old positions.
     */
    public void onEventMainThread(ToMainUIEvent event) {
        // Resets status to ORIGINAL and clears the map first, so getNearCars below sees ORIGINAL
        // and draws the cars.
        fromRidingToOriginal();
        if (latLngs != null) {
            carLatLngs.clear();
            carMarkerMap.clear();
            replaceDismissPop();
            getNearCars(latLngs);
            drawMyMarker(latLngs);
        }
    }

    /**
     * A logout anywhere in the app closes this screen; onDestroy then does the cleanup.
     */
    public void onEventMainThread(LogoutEvent event) {
        finish();
    }

    /**
     * Only carStatus 2 with a point redraws at once. The value stays in carStatus for
     * onLocationChanged and onMapStable to use.
     */
    public void onEventMainThread(FindCarEvent event) {
        carStatus = event.carStatus;
        if (carStatus == 2) {
            if (event.carLatlng != null) {
                drawRentingCarMarker(event.carLatlng);
            }
        }
    }

    /**
     * The map is destroyed before aMap is nulled. The receiver, EventBus and Bluetooth state
     * subscriptions from onCreate are released, and the pending timer, countdown, trip re-read,
     * remote polling and keep-alive runnables and the handler's delayed work removed so they
     * cannot touch released views or the network. The Bluetooth service started in onCreate is
     * stopped last.
     */
    @Override
    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
            // removecache runs while aMap is still set. Afterwards the drawing helpers treat the
            // null map as gone.
            aMap.removecache();
            aMap = null;
        }
        CommonToast.createToast().cancelToast();
        if (mapLocationClient != null) {
            mapLocationClient.onDestroy();

        }
        // Pairs with the registerReceiver call in onCreate, which always runs.
        unregisterReceiver(startVehicleBroadCast);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (bleStateSubscription != null) {
            bleStateSubscription.unsubscribe();
        }
        timeHandler.removeCallbacks(timeRunnable);
        timeHandler.removeCallbacks(getVehiclePower);
        timeHandler.removeCallbacks(longDistanceRunnable);
        timeHandler.removeCallbacks(backgroundSendMsg);
        countDownHandler.removeCallbacks(countDownRunnable);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Stops the Bluetooth service that onCreate started.
        stopService(serviceIntent);
    }

    /**
     * mShowAction slides a view up from one own height below its place to its place. mHiddenAction
     * slides it from its place down one own height. Each lasts 300 ms.
     */
    private void initShowCarMsgAni() {
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 00f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(300);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f);
        mHiddenAction.setDuration(300);
    }

    /**
     * TYPE_ORIENTATION reports the azimuth in degrees as values[0], which onSensorChanged reads to
     * turn the phone marker.
     */
    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    /**
     * Only coarse location is checked. The two Bluetooth permissions are requested along with it
     * under request code 0.
     */
    private void checkLocPermission() {
        if (ContextCompat.checkSelfPermission(RentMainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(RentMainActivity.this, new String[]{Manifest.permission.
                    ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.
                    permission.BLUETOOTH_ADMIN}, 0);
        }
    }

    /**
     * When GPS is off, shows a dialog that neither back nor an outside tap can close. Its button
     * opens location settings with GPS_REQUEST_CODE, and onActivityResult calls this method again,
     * so the dialog returns while GPS stays off.
     */
    private void checkGpsStatus() {
        if (!GpsUtils.isOpen()) {
            final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this,
                    R.style.custom_dialog_style).create();
            // show() comes before the window's content is replaced. The other custom dialogs here
            // use the same order.
            alertDialog.show();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.dialog_gps_layout);
            TextView setting = (TextView) window.findViewById(R.id.to_setting_txt);
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, GPS_REQUEST_CODE);
                }
            });
        }
    }

    /**
     * The map is fetched and configured only once, with no zoom controls or rotate gestures and
     * with scrolling on. The icon sizes and the four listeners are set on every call.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setRotateGesturesEnabled(false);
            mUiSettings.setLogoPosition(0);
            mUiSettings.setScrollGesturesEnabled(true);
            aMap.setTrafficEnabled(false);
        }
        iconSize = (int) getResources().getDimension(R.dimen.map_icon_size_small);
        iconSizeBig = (int) getResources().getDimension(R.dimen.map_icon_size_big);
        myIconSize = (int) getResources().getDimension(R.dimen.map_icon_size_mine);
        startIconSize = (int) getResources().getDimension(R.dimen.map_icon_size_start);
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        aMap.setAMapGestureListener(this);
    }

    /**
     * Draws or moves the phone marker. An invisible marker is removed and rebuilt. The marker is
     * flat and centre-anchored, so the rotation set in onSensorChanged turns it in place.
     */
    private void drawMyMarker(LatLng latLng) {
        if (aMap == null || latLng == null) {
            return;
        }
        // A marker hidden by the map is rebuilt rather than moved.
        if (myMarker != null && myMarker.isVisible() == false) {
            myMarker.remove();
            myMarker = null;
        }
        if (myMarker == null) {
            Bitmap locationMe = BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext()
                    .getResources(), R.drawable.location_me), myIconSize, myIconSize);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(locationMe);
            MarkerOptions markerOptions = new MarkerOptions().draggable(false).icon(icon).position(latLng).setFlat(true);
            markerOptions.anchor(0.5f, 0.5f);
            myMarker = aMap.addMarker(markerOptions);
        } else {
            myMarker.setPosition(latLng);
        }
    }

    /**
     * Each marker is stored in carMarkerMap by controllerId, and its position is added to carLatLngs,
     * which moveBound uses to frame the cars. Both are cleared together with aMap.clear before a
     * redraw, or old positions stay in the framing. A second car with the same controllerId
     * replaces the map entry, but the earlier marker stays on the map.
     */
    private void drawCarMarker(Car car, boolean showWin) {
        if (aMap == null) {
            return;
        }
        if (car == null) {
            return;
        }
        LatLng latLng = new LatLng(car.lat, car.lng);
        Bitmap carBitmap;
        // Cars with at least one park get one icon and cars without parks get the other.
        // backUIState and switchCar make the same choice when they restore the icon.
        if (car.parkList != null && car.parkList.size() > 0) {
            carBitmap = BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext()
                            .getResources(),
                    R.mipmap.has_park_vehicle), iconSize, iconSize);
        } else {
            carBitmap = BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext()
                            .getResources(),
                    R.mipmap.no_park_vehicle), iconSize, iconSize);
        }
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(carBitmap);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(false).icon(icon).position(latLng).setFlat(true).title("离我最近");
        Marker carMarker = aMap.addMarker(markerOptions);
        MapUtils.MarkerAnimation(carMarker, 0);
        // The car object lets onMarkerClick and switchCar match the marker back to a Car through
        // equals.
        carMarker.setObject(car);
        if (showWin) {
            carMarker.showInfoWindow();
        }
        carMarkerMap.put(car.controllerId, carMarker);
        carLatLngs.add(latLng);
    }

    /**
     * Reuses the rented-car marker the same way drawMyMarker reuses the phone marker. A new
     * marker's icon is chosen from rentTrip.parkList, so rentTrip must be non-null by the time
     * this runs.
     */
    private void drawRentingCarMarker(LatLng latLng) {
        if (aMap == null || latLng == null) {
            return;
        }
        if (rentCarMarker != null && rentCarMarker.isVisible() == false) {
            rentCarMarker.remove();
            rentCarMarker = null;
        }

        if (rentCarMarker == null) {
            Bitmap carBitmap;
            if (rentTrip.parkList != null && rentTrip.parkList.size() > 0) {
                carBitmap = BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext()
                                .getResources(),
                        R.mipmap.has_park_vehicle), iconSize, iconSize);
            } else {
                carBitmap = BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext()
                                .getResources(),
                        R.mipmap.no_park_vehicle), iconSize, iconSize);
            }
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(carBitmap);
            rentCarMarker = aMap.addMarker(new MarkerOptions().draggable(false).icon(icon).position(latLng)
                    .setFlat(true));
        } else {
            rentCarMarker.setPosition(latLng);
        }
    }

    /**
     * Returns null, without drawing, for a null charge or a latitude or longitude of exactly 0.
     * getNearlyCharge stores that null in chargeMarkerMap, and hideNearlyCharge skips it.
     */
    private Marker drawChargeMarker(Charge charge) {
        Marker chargeMarker = null;
        if (charge == null || charge.lat == 0 || charge.lng == 0) {
            return chargeMarker;
        }
        LatLng latLng = new LatLng(charge.lat, charge.lng);
        Bitmap chargeBitmap = BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext()
                .getResources(), R.mipmap.charge_marker), iconSize, iconSize);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(chargeBitmap);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(false).icon(icon).position(latLng).setFlat(true).title(charge.pileName);
        chargeMarker = aMap.addMarker(markerOptions);
        // The Charge object lets onMarkerClick and getInfoWindow tell charge markers from car
        // markers.
        chargeMarker.setObject(charge);
        return chargeMarker;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getObject() instanceof Car) {
            // Recorded so a map click within the next 1000 ms does not hide the pager (see
            // backUIState).
            currentClickTime = System.currentTimeMillis();
            // indexOf uses Car.equals. switchCar then runs for the pager's actual current item;
            // when the page really changes, onPageSelected also runs switchCar, so it can run
            // twice for one tap.
            mViewPager.setCurrentItem(showingCarList.indexOf(marker.getObject()));
            switchCar(mViewPager.getCurrentItem());
        } else if (marker.getObject() instanceof Charge) {
            marker.showInfoWindow();
        }
        return true;
    }


    /**
     * Jumps without animation to the point at Constants.DEFAULT_ZOOM_LEVEL, facing north with no
     * tilt. animateMoveCameras below does the same with animation.
     */
    private void moveCamera(LatLng latLng) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng).zoom(Constants.DEFAULT_ZOOM_LEVEL).bearing(0).tilt(0).build();
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
        aMap.moveCamera(update);
    }

    private void animateMoveCameras(LatLng latLng) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng).zoom(Constants.DEFAULT_ZOOM_LEVEL).bearing(0).tilt(0).build();
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
        aMap.animateCamera(update);
    }

    /**
     * Draws a square range around a park, with corners 45, 135, 225 and 315 degrees from north.
     * getLatlng works in kilometres, so parkDistance is read as metres: parkDistance 200 puts each
     * corner 0.2 km from the centre, giving sides of about 0.283 km.
     */
    private void drawParkRange(Park park) {
        ArrayList<LatLng> parkRangePoint = new ArrayList<>();
        LatLng latLng = new LatLng(park.lat, park.lng);
        if (aMap == null || latLng == null) {
            return;
        }
        LatLng latLng1 = getLatlng(((float) park.parkDistance / 1000), latLng, 45);
        LatLng latLng2 = getLatlng(((float) park.parkDistance / 1000), latLng, 135);
        LatLng latLng3 = getLatlng(((float) park.parkDistance / 1000), latLng, 225);
        LatLng latLng4 = getLatlng(((float) park.parkDistance / 1000), latLng, 315);
        parkRangePoint.add(latLng1);
        parkRangePoint.add(latLng2);
        parkRangePoint.add(latLng3);
        parkRangePoint.add(latLng4);
        // Parks with ifCharge 0 are drawn blue and all others red, both as a fill plus a dotted
        // outline. Both are kept in lists so cleanParkRange can remove them.
        if (park.ifCharge == 0) {
            Polygon polygon = aMap.addPolygon(new PolygonOptions().add(latLng1, latLng2, latLng3, latLng4)
                    .fillColor(getResources().getColor(R.color.blue_light)).strokeWidth(0));
            carParkPolygon.add(polygon);

            // The outline repeats the first corner at the end so the polyline closes all four
            // sides.
            Polyline polyline = aMap.addPolyline(new PolylineOptions()
                    .add(latLng1,
                            latLng2,
                            latLng3,
                            latLng4,
                            latLng1)
                    .color(getResources()
                            .getColor(R.color.blue_stroke))
                    .width(8)
                    .setDottedLine(true));
            carParkPolyline.add(polyline);
            if (selectParkMarker != null) {
                selectParkMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext()
                        .getResources(), R.mipmap.park_pay_blue), iconSizeBig, iconSizeBig)));
            }
        } else {
            Polygon polygon = aMap.addPolygon(new PolygonOptions().add(latLng1, latLng2, latLng3, latLng4)
                    .fillColor(getResources().getColor(R.color.red_light)).strokeWidth(0));
            carParkPolygon.add(polygon);
            Polyline polyline = aMap.addPolyline(new PolylineOptions().add(latLng1,
                    latLng2,
                    latLng3,
                    latLng4,
                    latLng1)
                    .color(getResources().getColor(R.color.red_stroke))
                    .width(8)
                    .setDottedLine(true));
            carParkPolyline.add(polyline);
            if (selectParkMarker != null) {
                selectParkMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext()
                        .getResources(), R.mipmap.park_pay_red), iconSizeBig, iconSizeBig)));
            }
        }
    }

    /**
     * Draws the park's range first and then its marker, so the marker sits above the fill. Parks
     * with ifCharge 0 are anchored at their centre and others at 79% of the icon height.
     */
    private void drawParkCarMarker(Park park) {
        if (park == null) {
            return;
        }
        LatLng latLng = new LatLng(park.lat, park.lng);
        if (aMap == null || latLng == null) {
            return;
        }
        drawParkRange(park);
        Bitmap parkBitmap = MapUtils.DrawParkNewMarker(this, park);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(parkBitmap);
        Marker parkMarker;
        if (park.ifCharge == 0) {
            parkMarker = aMap.addMarker(new MarkerOptions().draggable(false).icon(icon).anchor(0.5f, 0.5f).position(latLng).setFlat(true));
        } else {
            parkMarker = aMap.addMarker(new MarkerOptions().draggable(false).icon(icon).anchor(0.5f, 0.79f).position(latLng).setFlat(true));
        }
        // The Park object is attached for later lookup. The marker is stored both by parkId and in
        // order, for cleanParkMarker.
        parkMarker.setObject(park);
        carParkMarkerMap.put(park.parkId, parkMarker);
        carParkMarker.add(parkMarker);
    }

    /**
     * Offsets a point by a distance in km along a bearing measured clockwise from north: 111 km
     * per degree of latitude, and 111·cos(latitude) km per degree of longitude. For example, 0.1
     * km at 45° from latitude 30 adds 0.1·0.7071/111 ≈ 0.000637 to latitude and 0.07071/96.13 ≈
     * 0.000736 to longitude.
     */
    public static LatLng getLatlng(float distance, LatLng latlngA, double angle) {
        double latitude = latlngA.latitude + (distance * Math.cos(angle * Math.PI / 180)) / 111.00;
        double longitude = latlngA.longitude + (distance * Math.sin(angle * Math.PI / 180)) / (111.00 * Math.cos(latlngA.latitude * Math.PI / 180.0));
        return new LatLng(latitude, longitude);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (Double.compare(0.0, aMapLocation.getLatitude()) != 0
                    || Double.compare(0.0, aMapLocation.getLongitude()) != 0) {
                latLngs = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if (isFirstGetLoc && status == ORIGINAL) {
                    // Flipped so that later fixes never start another state check.
                    isFirstGetLoc = !isFirstGetLoc;
                    checkUiState(true);
                }

                drawMyMarker(latLngs);
                // With carStatus 1 while riding, the rented-car marker follows the phone's own
                // position.
                if (carStatus == 1) {
                    if (status == RIDING) {
                        drawRentingCarMarker(latLngs);
                    }
                }
            }
        }
    }

    /**
     * Cars are drawn only while ORIGINAL, and the nearest one shows its info window. The camera is
     * framed over carLatLngs and the dialog closed whatever the reply holds.
     */
    private void getNearCars(final LatLng latLng) {
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(this, "车辆刷新中...", 0);
        loadingProgressDialog.show();
        RentUtils.getNearCar(latLng.latitude, latLng.longitude, new RentUtils.GetNearCarCallback() {
            @Override
            public void getNearCar(List<Car> carList) {
                if (!(carList == null || carList.size() == 0)) {
                    if (status == ORIGINAL) {
                        // The car nearest the query point is drawn with its info window open.
                        Car nearestCar = MapUtils.getNearestCar(carList, latLng);
                        for (Car car : carList) {
                            if (car.equals(nearestCar)) {
                                drawCarMarker(car, true);
                            } else {
                                drawCarMarker(car, false);
                            }
                        }
                        mCardAdapter.addCardItem(carList);
                        // The pager list now refers to the server's list, in the same order as the
                        // cards added just above.
                        showingCarList = carList;
                    }
                }
                // Frames whatever is in carLatLngs around the query point. This also runs when the
                // reply was empty or the screen was no longer ORIGINAL.
                MapUtils.moveBound(carLatLngs, latLng, aMap);
                if (loadingProgressDialog != null) {
                    loadingProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Stops and destroys the client, then nulls it so the next activate builds a fresh one.
     */
    public void deactivate() {
        if (mapLocationClient != null) {
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
        }
        mapLocationClient = null;
    }

    /**
     * Builds the client only when none exists. It asks for high-accuracy fixes with addresses
     * every 5000 ms, delivered to onLocationChanged.
     */
    public void activate() {
        if (mapLocationClient == null) {
            mapLocationClient = new AMapLocationClient(this);
            mapLocationClientOption = new AMapLocationClientOption();
            mapLocationClient.setLocationListener(this);
            mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mapLocationClientOption.setInterval(5000);
            mapLocationClientOption.setNeedAddress(true);
            mapLocationClient.setLocationOption(mapLocationClientOption);
            mapLocationClient.startLocation();
        }
    }

    /**
     * An "isOpen" value of 0 shows the swipe hint. The two guidance buttons store 1, which hides
     * it for good.
     */
    private void ifShowGuidance() {
        int isOpen = SpUtils.getInt("isOpen", 0);
        if (isOpen == 0) {
            leftRightGuidance.setVisibility(View.VISIBLE);
        } else {
            leftRightGuidance.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the pager in if it is hidden, selects the card whose controllerId matches the car,
     * and after 200 ms frames the car, its parks and the phone.
     */
    private void replaceShowPop(Car car) {
        if (mViewPager.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ABOVE, mViewPager.getId());
            layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(this, 10));
            mapControlLayout.setLayoutParams(layoutParams);
            mapControlLayout.startAnimation(mShowAction);
            ifShowGuidance();
            mViewPager.startAnimation(mShowAction);
            mViewPager.setVisibility(View.VISIBLE);
        }
        int position = -1;
        for (int i = 0; i < showingCarList.size(); i++) {
            // Every match overwrites position, so with duplicate controllerIds the last matching
            // card is selected.
            if (showingCarList.get(i).controllerId.equals(car.controllerId)) {
                position = i;
            }
        }
        if (position != -1) {
            mViewPager.setCurrentItem(position);
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // This car is the one the later trip steps use: fromOriginalToRiding draws the rented-car
        // marker at its position, and sendMsg, updateCarLocation and sendVehicleState read its
        // controllerId.
        this.car = car;
        final int width = BaseValue.getPhonesize(this, false);
        final int height = BaseValue.getPhonesize(this, true);
        if (car != null) {
            // The car, its parks and the phone, as the riding screen frames them.
            if (car.parkList != null) {
                for (Park park : car.parkList) {
                    builder.include(new LatLng(park.lat, park.lng));
                }
            }
            if (latLngs != null) {
                builder.include(latLngs);
            }
            builder.include(new LatLng(car.lat, car.lng));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The bounds are fitted into a box half the screen wide and a quarter of the
                    // screen high, with 10 px padding, over 100 ms.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width / 2,
                            height / 4, 10), 100, null);
                }
            }, 200);
        }
        quickFindCarLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the pager and the park notice, moves the map controls back to the bottom with a 40 dp
     * margin, and brings back the quick-find button.
     */
    private void replaceDismissPop() {
        unrentParkNoticeLayout.setVisibility(View.GONE);
        if (mViewPager.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(this, 40));
            mapControlLayout.setLayoutParams(layoutParams);
            mViewPager.startAnimation(mHiddenAction);
            mViewPager.setVisibility(View.GONE);
        }
        quickFindCarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the server to rent the car. On success it resets the control flags, stores the trip and
     * the Bluetooth identity, and switches to RIDING. Error codes 2 and 3 send the user to
     * BalanceActivity, and 60 opens the identity dialog.
     */
    private void rentCar(final Car car, final int isCheckInsurance, final int rentType) {
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(RentMainActivity.this,
                "租车申请中...", 0);
        loadingProgressDialog.show();
        // Cleared so the first remote control of the new trip asks for confirmation again.
        isFifteenVehicleLongControl = false;
        RentUtils.askRent(car.sn, 1, car.type, car.controllerId, rentType,
                isCheckInsurance, new RentUtils.AskRentCallback() {
                    @Override
                    public void askRent(RentTrip rentTrip) {
                        if (rentTrip != null) {
                            // Control flags from any earlier trip are reset, because firstControl,
                            // the countdown and clickPolicy read them for this one.
                            isFifteenVehicleControl = false;
                            inFifteenControlTime = 0;
                            isVehicleControled = false;
                            isFirstVehicleControl = false;
                            // The first 10-minute state check starts here; getVehiclePower then
                            // reposts itself.
                            timeHandler.postDelayed(getVehiclePower, 600000);
                            RentMainActivity.this.rentTrip = rentTrip;
                            tripId = rentTrip.rentTripId;
                            tripTime = rentTrip.createTime;
                            tripCreateTime = Long.valueOf(DateUtils.dateMillis(tripTime));
                            if (rentTrip.isBuyIsurance == 1) {
                                CommonToast.createToast().ToastShow(2, "您尚有保险处于生效期，无需再次购买!");
                            }
                            replaceDismissPop();
                            if (car != null) {
                                fromOriginalToRiding(tripCreateTime, true);
                                // Stores what the Bluetooth path needs: the controller id, which
                                // becomes the scan name through BaseValue.nowName, the hex-encoded
                                // password for commands, the trip id, and "18180A0100" as the
                                // starting vehicle state.
                                SpUtils.putString("NOWVehicle", car.controllerId);
                                SpUtils.putString("BtPass", BaseUtils.str2HexStr(car.controllerPassword));
                                BaseValue.nowName = car.controllerId;
                                RxBleUtils.getSendMSg().setPass(BaseUtils.str2HexStr(car.controllerPassword));
                                Log.e("1000000111000", SpUtils.getString("NOWVehicle", null) + "---d---");
                                Log.e("0000000000000000001", rentTrip.rentTripId);
                                SpUtils.putString("TripId", rentTrip.rentTripId);
                                SpUtils.putString("VehicleState", "18180A0100");
                            }
                        }
                        if (loadingProgressDialog != null) {
                            loadingProgressDialog.dismiss();
                        }
                    }
                }, new RentUtils.AskRentErrorCallback() {
                    @Override
                    public void askRentError(int error) {
                        switch (error) {
                            case 2:
                                replaceDismissPop();
                                CommonToast.createToast().ToastShowTop(2, "您的押金不足," + "请您冲押金后再租车!");
                                Intent intent = new Intent(RentMainActivity.this, BalanceActivity.class);
                                startActivity(intent);
                                break;
                            case 3:
                                replaceDismissPop();
                                CommonToast.createToast().ToastShowTop(2, "您的余额不足," + "请您冲值后再租车!");
                                Intent balanceIntent = new Intent(RentMainActivity.this, BalanceActivity.class);
                                startActivity(balanceIntent);
                                break;
                            // After the identity dialog, save retries rentCar with the same
                            // arguments, while the dialog's cancel button rents with
                            // isCheckInsurance 0.
                            case 60://实名认证提示
                                CommonToast.createToast().ToastShow(2, "购买保险前请先实名认证!");
                                showNoticeCertificationDialog(car, isCheckInsurance, rentType);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Returns without change when rentTrip is null. Otherwise it sets RIDING, swaps the search bar
     * for the trip panel, redraws parks, phone and rented car, optionally frames them, and starts
     * either the ride clock or the free-time countdown.
     */
    private void fromOriginalToRiding(long tripCreateTime, boolean ifmoveMap) {
        if (rentTrip == null) {
            return;
        }
        status = RIDING;
        List<LatLng> latLngList = new ArrayList<>();
        quickFindCarLayout.setVisibility(View.GONE);
        unrentParkNoticeLayout.setVisibility(View.GONE);
        toUserInfo.setVisibility(View.GONE);
        checkPolicy.setVisibility(View.VISIBLE);
        // Battery text comes from the selected car, because the trip object's battery is not read
        // here.
        if (selectCar != null) {
            vehicleElectTx.setText("电量：" + selectCar.electric + "%");
        }
        if (rentTrip.parkList == null || rentTrip.parkList.size() == 0) {
            unrentParkNoticeLayout.setVisibility(View.GONE);
        } else {
            unrentParkNoticeLayout.setVisibility(View.VISIBLE);
            parkNoticeAnimation();
        }
        if (managerInfo.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ABOVE, managerInfo.getId());
            mapControlLayout.setLayoutParams(layoutParams);
            mapControlLayout.startAnimation(mShowAction);
            managerInfo.startAnimation(mShowAction);
            managerInfo.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            findOneVehiclePark.setVisibility(View.VISIBLE);
        }
        showActiveImg.setVisibility(View.GONE);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        final int width = BaseValue.getPhonesize(this, false);
        final int height = BaseValue.getPhonesize(this, true);
        // Clearing removes every overlay, so both cached markers are nulled before the parks,
        // phone and car are redrawn.
        aMap.clear();
        myMarker = null;
        rentCarMarker = null;
        if (rentTrip != null && rentTrip.parkList != null) {
            for (Park park : rentTrip.parkList) {
                drawParkCarMarker(park);
                latLngList.add(new LatLng(park.lat, park.lng));
                builder.include(new LatLng(park.lat, park.lng));
            }
        }
        if (latLngs != null) {
            drawMyMarker(latLngs);
            builder.include(latLngs);
        }
        // car is the pager's car after renting, or the car rebuilt from the trip's coordinate in
        // checkUiState.
        if (car != null) {
            LatLng latLng = new LatLng(car.lat, car.lng);
            drawRentingCarMarker(latLng);
            builder.include(latLng);
        }
        // Polling calls pass false, so a background refresh does not move the camera.
        if (ifmoveMap) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width / 2,
                            height / 4, 10), 100, null);
                }
            }, 200);

        }

        // Timing type 1 counts from the trip start. For example, a start 125 s ago gives min 2 and
        // second 5, showing hour 00 and minute 03 (min + 1 counts the running minute), with the
        // next tick 55 s later.
        if (rentTrip.timingType == 1) {
            timeLayoutShow();
            long tripStartTime = Long.valueOf(DateUtils.dateMillis(rentTrip.startTime));
            long delay = (System.currentTimeMillis() - tripStartTime) / 1000;
            int min = (int) (delay / 60);
            int second = (int) (delay % 60);
            timeHourTxt.setText(MathUtils.doubleDigit((min + 1) / 60));
            timeMinuteTxt.setText(MathUtils.doubleDigit((min + 1) % 60));
            Log.e("小时", timeHourTxt.getText().toString());
            Log.e("分", timeMinuteTxt.getText().toString());
            estimatedCost(min, true);
            // 在下一个整分钟时刷新
            timeHandler.postDelayed(timeRunnable, (60 - second) * 1000);
        } else if (rentTrip.timingType == 0) {
            // Timing type 0 gives 15 free minutes from creation. Created 17 min 10 s ago, the
            // clock counts 130 s past the window: min 2, second 10, showing 00:03, next tick in 50
            // s. Under 15 minutes the countdown runs instead.
            if (System.currentTimeMillis() - tripCreateTime >= 15 * 60 * 1000) {
                timeLayoutShow();
                long delay = (System.currentTimeMillis() - tripCreateTime - (15 * 60 * 1000)) / 1000;
                int min = (int) (delay / 60);
                int second = (int) (delay % 60);
                timeHourTxt.setText(MathUtils.doubleDigit((min + 1) / 60));
                timeMinuteTxt.setText(MathUtils.doubleDigit((min + 1) % 60));
                Log.e("小时", timeHourTxt.getText().toString());
                Log.e("分", timeMinuteTxt.getText().toString());
                estimatedCost(min, true);
                timeHandler.postDelayed(timeRunnable, (60 - second) * 1000);
            } else {
                countDownLayoutShow();
                countDownHandler.post(countDownRunnable);
            }
        }
        if (rentTrip != null) {
            // A null or empty picture URL loads nothing and leaves the car_default placeholder. A
            // null plate shows "无".
            Picasso.with(this).load((rentTrip.snPic != null && !rentTrip.snPic.isEmpty()) ? rentTrip.snPic : null).placeholder(R.drawable.car_default).into(carImg);
            plateNum.setText(rentTrip.plateNumber == null ? "无" : rentTrip.plateNumber);
        }
    }

    /**
     * Sets WAIT_REPLY, clears the map and shows the trip panel with the car picture and plate, but
     * draws no markers.
     */
    private void fromRidingToWaitReply() {
        status = WAIT_REPLY;
        aMap.clear();
        myMarker = null;
        if (managerInfo.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ABOVE, managerInfo.getId());
            mapControlLayout.setLayoutParams(layoutParams);
            mapControlLayout.startAnimation(mShowAction);
            managerInfo.startAnimation(mShowAction);
            managerInfo.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            findOneVehiclePark.setVisibility(View.VISIBLE);
        }
        if (rentTrip != null) {
            Picasso.with(this).load((rentTrip.snPic != null && !rentTrip.snPic.isEmpty()) ? rentTrip.snPic : null).placeholder(R.drawable.car_default).into(carImg);
            plateNum.setText(rentTrip.plateNumber == null ? "无" : rentTrip.plateNumber);
        }
    }

    /**
     * Hides the trip panel and brings back search and the profile button. This bottom margin is
     * set as 40 raw pixels.
     */
    private void fromWaitReplyToOriginal() {
        status = ORIGINAL;
        toUserInfo.setVisibility(View.VISIBLE);
        if (managerInfo.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 0, 0, 40);
            mapControlLayout.setLayoutParams(layoutParams);
            managerInfo.startAnimation(mHiddenAction);
            managerInfo.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            findOneVehiclePark.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to ORIGINAL: clears the map, nulls the cached markers, hides the policy button, and
     * shows the search bar, refresh and quick-find buttons. The banner button shows only when
     * activities are loaded.
     */
    private void fromRidingToOriginal() {
        status = ORIGINAL;
        aMap.clear();
        myMarker = null;
        rentCarMarker = null;
        if (rentTrip != null) {
            Picasso.with(this).load((rentTrip.snPic != null && !rentTrip.snPic.isEmpty()) ? rentTrip.snPic : null).placeholder(R.drawable.car_default).into(carImg);
            plateNum.setText(rentTrip.plateNumber == null ? "无" : rentTrip.plateNumber);
        }
        checkPolicy.setVisibility(View.GONE);
        quickFindCarLayout.setVisibility(View.VISIBLE);
        refreshCar.setVisibility(View.VISIBLE);
        toUserInfo.setVisibility(View.VISIBLE);
        if (managerInfo.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(this, 40));
            mapControlLayout.setLayoutParams(layoutParams);
            managerInfo.startAnimation(mHiddenAction);
            managerInfo.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            findOneVehiclePark.setVisibility(View.GONE);
        }
        if (dataList != null && dataList.size() != 0) {
            showActiveImg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.search_layout)
    void ClickSearchLayout() {
        SoftKeyBoardUtils.HideSoftKeyBoard(this, mMapView);
        adapter.setNewData(null);
        inputCarNumber.setText("");
        inputFunctionLayout.setVisibility(View.GONE);
        searchList.setVisibility(View.GONE);
        toUserInfo.setVisibility(View.VISIBLE);
        hintSearchList.setVisibility(View.GONE);
    }

    @OnClick(R.id.hint_search_list)
    void OnSearchList() {
        String inputkey = inputCarNumber.getText().toString();
        if (TextUtils.isEmpty(inputkey)) {
            CommonToast.createToast().ToastShow(2, "请输入车牌号租车");
        } else {
            InitSearchData(inputkey);
        }
    }

    @OnClick(R.id.find_one_vehicle_layout)
    void clickFindVehiclePark() {
        if (selectCar != null) {
            Intent intent = new Intent(this, VehicleParksActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SelectCar", selectCar);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @OnClick(R.id.return_car_btn)
    void clickReturnCar() {
        if (!ButtonUtils.isFastDoubleClick(R.id.return_car_btn)) {
            String state = SpUtils.getString("VehicleState", "18180A0100");
            Log.e("BLe_rent_msg", state);
            if (state.toUpperCase().equals("18180A0403") || state.toUpperCase().equals("18180A0101") == true) {
                showNoticeCloseVehicleDialog();
            } else {
                showEnsureReturnCarDialog();
            }
        }
    }

    @OnClick(R.id.to_user_info)
    void clickToUserInfo() {
        Intent intent = new Intent(this, PersonalInfoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.call_taxi)
    void clickToCallTaxi() {

    }

    @OnClick(R.id.refresh_car_img)
    void clickRefreshCar() {
        replaceDismissPop();
        startRefreshAnimation();
        if (latLngs != null && status != RIDING) {
            aMap.clear();
            myMarker = null;
            carLatLngs.clear();
            carMarkerMap.clear();
            drawMyMarker(latLngs);
            getNearCars(latLngs);
            getNearlyCharge(latLngs);
        } else if (status == RIDING) {
            checkUiState(true);
        }
    }

    @OnClick(R.id.quick_find_car_layout)
    void clickQuickFindCar() {
        if (status == ORIGINAL) {
            scanRxBle(8000);
        }
    }

    @OnClick(R.id.refresh_location_img)
    void clickRefreshLocation() {
        if (myMarker != null) {
            moveCamera(myMarker.getPosition());
        }
    }

    /**
     * Index of the next guidance image. clickReadMeOk steps it from 0 to 5 and back to 0.
     */
    private int guidanceIndex = 0;
    private int[] guidances = new int[]{
            R.drawable.guidance_01,
            R.drawable.guidance_02,
            R.drawable.guidance_03,
            R.drawable.guidance_04,
            R.drawable.guidance_05,
    };

    @BindView(R.id.btn_ok)
    ImageView readMe;

    @OnClick(R.id.btn_ok)
    void clickReadMeOk() {
        if (guidanceIndex == 5) {
            readMe.setVisibility(View.GONE);
            LocalStorage.setFirstRun(false);
            guidanceIndex = 0;
        } else {
            readMe.setBackground(ContextCompat.getDrawable(this, guidances[guidanceIndex]));
            guidanceIndex++;
        }
    }

    @OnClick({R.id.find_vehicle_layout, R.id.lock_layout})
    void clickCarControl(View v) {
        switch (v.getId()) {
            case R.id.find_vehicle_layout:
                if (RxBleUtils.nowBleState.equals(RxBleConnectionState.CONNECTED)) {
                    RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getFIND_VEHICLE_Msg());
                } else {
                    checkBtstatus(1);
                }
                break;
            case R.id.lock_layout:
                if (RxBleUtils.nowBleState.equals(RxBleConnectionState.CONNECTED)) {
                    // Each known state maps to one BLE command: 18180A0101 and 18180A0403 send
                    // END, 18180A0200 and 18180A0402 send FORTIFY, 18180A0201 and 18180A0401 send
                    // WITHDRAW. Any other string, including the "" set in onCreate, sends nothing.
                    // Only a null state or a missing connection starts the connect flow with type
                    // 2.
                    if (nowVehicleState != null) {
                        switch (nowVehicleState) {
                            case "18180A0101":
                                RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getEND_VEHICLE_Msg());
                                break;
                            case "18180A0200":
                                RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getFORTIFY_VEHICLE_Msg());
                                break;
                            case "18180A0201":
                                RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getWITHDRAW_VEHICLE_Msg());
                                break;
                            case "18180A0401":
                                Log.e("100000011 设防防，未启动1000", "设防未启动");
                                RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getWITHDRAW_VEHICLE_Msg());
                                break;
                            case "18180A0402":
                                Log.e("1000000111000", "撤防状态并未启动");
                                RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getFORTIFY_VEHICLE_Msg());
                                break;
                            case "18180A0403":
                                Log.e("1000000111000", "撤防一起动");
                                RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getEND_VEHICLE_Msg());
                                break;
                        }
                    } else {
                        checkBtstatus(2);
                    }
                } else {
                    checkBtstatus(2);
                }
                break;
        }
    }

    /**
     * Number of polls made by longDistanceRunnable since the last reset.
     */
    private int requestNumber = 0;//请求次数

    /**
     * Remote fallback after a failed Bluetooth attempt. Type 1 never uses it, and it runs only
     * while isConnectError is still true. "18180A0101" calls sendMsg(0) directly; "18180A0200",
     * "18180A0402" and "18180A0403" post message 0; every other state, including null, posts
     * message 1.
     */
    private void sendMsgToOpenOrClose(int type) {
        if (type == 1) {
            return;
        }
        if (!isConnectError) {
            return;
        }
        if (nowVehicleState != null) {
            Log.e("Long-BLe——State","目前的状态："+nowVehicleState);
            switch (nowVehicleState) {
                case "18180A0101":
                    sendMsg(0);
                    break;
                case "18180A0200":
                    handler.sendEmptyMessage(0);
                    break;
                case "18180A0201":
                    handler.sendEmptyMessage(1);
                    break;
                case "18180A0401":
                    handler.sendEmptyMessage(1);
                    break;
                case "18180A0402":
                    handler.sendEmptyMessage(0);
                    break;
                case "18180A0403":
                    handler.sendEmptyMessage(0);
                    break;
                default:
                    handler.sendEmptyMessage(1);
                    break;
            }
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Remote control works only for controller ids containing "SITAM". The first call in a trip
     * shows a confirmation popup, and the flag is set as the popup opens, so later calls in the
     * same trip go straight to LongDistanceControl even if that popup was cancelled.
     */
    private void sendMsg(final int state) {
        if (car.controllerId.contains("SITAM")) {
            if (isFifteenVehicleLongControl == false) {
                final PopupWindow pop = new PopupWindow(this);
                View view = LayoutInflater.from(this).inflate(R.layout.long_distance_control, null);
                pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                pop.setBackgroundDrawable(new BitmapDrawable());
                pop.setFocusable(true);
                pop.setOutsideTouchable(true);
                pop.setContentView(view);
                pop.showAtLocation(popParent, Gravity.CENTER, 0, 0);
                pop.update();

                TextView cancelTx = (TextView) view.findViewById(R.id.long_return_cancel);
                cancelTx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pop.dismiss();
                    }
                });

                TextView sureTx = (TextView) view.findViewById(R.id.long_return_ensure);
                sureTx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        LongDistanceControl(state);
                    }
                });
                isFifteenVehicleLongControl = true;
            } else {
                LongDistanceControl(state);
            }
        } else {
            CommonToast.createToast().ToastShow(0, "车辆不允许远程控制");
        }
    }

    /**
     * Sends the open/close request to the server. Whatever the answer, it closes the progress
     * dialog after a fixed 5 s and sets the lock button from nowVehicleState, which sendSuccess
     * will have advanced if it answered in time. On success it also starts longDistanceRunnable 10
     * s later.
     */
    private void LongDistanceControl(int state) {
        final LoadingProgressDialog serverControlDialog = new LoadingProgressDialog(this,
                "远程控制中...", 1);
        serverControlDialog.setCancelable(false);
        serverControlDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                serverControlDialog.dismiss();
                // After 5 s, the lock button follows nowVehicleState: "18180A0403" shows the lock
                // icon and "18180A0401" the unlock icon. Any other value only logs.
                if (nowVehicleState.equals("18180A0403")) {
                    lockImg.setImageResource(R.mipmap.lock);
                    lockTxt.setText("关锁");
                } else if (nowVehicleState.equals("18180A0401")) {
                    lockImg.setImageResource(R.mipmap.unlock);
                    lockTxt.setText("开锁");
                } else {
                    Log.e("ServiceConrol", "未知情况---" + nowVehicleState);
                }
            }
        }, 5000);

        RentUtils.OpenOrCloseVehicleFromMsg(car.controllerId, state, new RentUtils.MessageBackMsg() {
            @Override
            public void sendSuccess() {
                Log.e("Long", "控制过车辆 ，开始持续请求");
                // Success starts the trip poll 10 s later, so the server's view of the trip is
                // re-read while the request takes effect.
                timeHandler.postDelayed(longDistanceRunnable,10000);
                // Advances the local state without waiting for Bluetooth: "18180A0101",
                // "18180A0200", "18180A0402" and "18180A0403" become "18180A0401"; "18180A0201",
                // "18180A0401" and anything else become "18180A0403".
                switch (nowVehicleState) {
                    case "18180A0101":
                        nowVehicleState = "18180A0401";
                        break;
                    case "18180A0200":
                        nowVehicleState = "18180A0401";
                        break;
                    case "18180A0201":
                        nowVehicleState = "18180A0403";
                        break;
                    case "18180A0401":
                        nowVehicleState = "18180A0403";
                        break;
                    case "18180A0402":
                        nowVehicleState = "18180A0401";
                        break;
                    case "18180A0403":
                        nowVehicleState = "18180A0401";
                        break;
                    default:
                        nowVehicleState = "18180A0403";
                        break;
                }
                Log.e("Long-Ble", "本地保存的状态：" + nowVehicleState);
                SpUtils.putString("VehicleState", nowVehicleState);
            }

            @Override
            public void sendFailed() {
                serverControlDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.show_active_img)
    void clickShowActive() {
        activeLayout.setVisibility(View.VISIBLE);
        initActiveList();
    }

    @OnClick(R.id.close_active_img)
    void clickCloseActive() {
        activeLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.rent_call)
    void clickRentCall() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    if (rentTrip != null && rentTrip.admin.getMobile() != null && !rentTrip.admin.getMobile().isEmpty()) {
                        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(RentMainActivity.this,
                                R.style.custom_dialog_style).create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.common_dialog_layout);
                        TextView content = (TextView) window.findViewById(R.id.content);
                        TextView cancel = (TextView) window.findViewById(R.id.cancel);
                        TextView ensure = (TextView) window.findViewById(R.id.ensure);
                        content.setText("确定拨打" + rentTrip.admin.getMobile() + "?");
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
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + rentTrip.admin.getMobile()));
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    CommonToast.createToast().ToastShow(2, "请到设置页面开启拨打电话权限");
                }
            }
        });
    }

    @OnClick(R.id.to_balance)
    void clickToBalance() {
        Intent intent = new Intent(this, BalanceActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.hint_search_view})
    void HintSearchView() {
        // Same reset as ClickSearchLayout, except the keyboard and adapter data stay as they are.
        inputFunctionLayout.setVisibility(View.GONE);
        alertMsg.setVisibility(View.GONE);
        searchList.setVisibility(View.GONE);
        hintSearchList.setVisibility(View.GONE);
        toUserInfo.setVisibility(View.VISIBLE);
        inputCarNumber.setText("");
    }

    @OnClick(R.id.guidance_five)
    void clickNoHintGuidance() {
        // Storing 1 makes ifShowGuidance keep the swipe hint hidden from now on.
        SpUtils.putInt("isOpen", 1);
        leftRightGuidance.setVisibility(View.GONE);

    }

    @OnClick(R.id.guidance_four)
    void clickHitGuidance() {
        SpUtils.putInt("isOpen", 1);
        leftRightGuidance.setVisibility(View.GONE);
    }

    @OnClick(R.id.guidance_three)
    void right_guidance() {

    }

    @OnClick(R.id.check_policy)
    void clickPolicy() {
        if (rentTrip != null) {
            if (rentTrip.isIsured == 1) {
                if (isFirstVehicleControl) {
                    Intent intent = new Intent(this, PolicyActivity.class);
                    startActivity(intent);
                } else {
                    CommonToast.createToast().ToastShow(2, "车辆开启后，保单立即生效!");
                }
            } else if (rentTrip.isIsured == 0) {
                if (rentTrip.isBuyIsurance == 1) {
                    Intent intent = new Intent(this, PolicyActivity.class);
                    startActivity(intent);
                } else {
                    CommonToast.createToast().ToastShow(2, "暂不支持骑行中购买保险!");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 2) {
            fromRidingToWaitReply();
        } else if (requestCode == REQUEST_ENABLE) {
            if (resultCode == RESULT_OK) {
                if (BaseValue.BlueConnection == false) {
                    Log.e("1000000111000", "蓝牙打开了");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connectionBle(2);
                        }
                    }, 1000);
                }
            } else {
                CommonToast.createToast().ToastShow(2, "请开启蓝牙,连接设备!");
            }
        } else if (requestCode == GPS_REQUEST_CODE) {
            checkGpsStatus();
        }
    }

    /**
     * Asks the server for the user's trips (page 0, size 10) and acts on the first one only: state
     * 0 sets ORIGINAL, 1 rebuilds RIDING, 2 shows WAIT_REPLY and 4 opens the payment screen. An
     * error or an empty list resets to ORIGINAL, and a network failure is ignored.
     */
    private void checkUiState(final boolean ifmoveMap) {
        GetRentState request = new GetRentState();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.page = 0;
        request.size = 10;
        RestClient.getRestService().getRentState(request, new Callback<GetRentStateResponse>() {
            @Override
            public void success(GetRentStateResponse getRentStateResponse, Response response) {
                if (getRentStateResponse.getErrorCode().equals(ErrorCode.SUCCESS) && getRentStateResponse.getData().size() != 0) {
                    RentTrip rentTrip = getRentStateResponse.getData().get(0);
                    RentMainActivity.this.rentTrip = rentTrip;
                    switch (rentTrip.state) {
                        case 0:
                            status = ORIGINAL;
                            break;
                        case 1:
                            status = RIDING;
                            tripId = rentTrip.rentTripId;
                            // The trip counts as already controlled for the policy button when it
                            // carries an insurance id that is not empty.
                            isFirstVehicleControl = (rentTrip.isuredId != null && !rentTrip.isuredId.isEmpty() ? true : false);
                            tripTime = rentTrip.createTime;
                            // Restores the last saved vehicle state, or "" when none is saved, for
                            // the lock button and the remote fallback.
                            nowVehicleState = SpUtils.getString("VehicleState", "");
                            tripCreateTime = Long.valueOf(DateUtils.dateMillis(tripTime));
                            // A timing type other than 0 is treated as already controlled, with
                            // the ride counted from startTime. This is how polling after a remote
                            // control learns that control took effect.
                            isFifteenVehicleControl = rentTrip.timingType == 0 ? false : true;
                            isVehicleControled = rentTrip.timingType == 0 ? false : true;
                            inFifteenControlTime = Long.valueOf(DateUtils.dateMillis(rentTrip.startTime));
                            Log.e("1000000111000", tripId);
                            // Once control is confirmed, the poll count is reset and
                            // longDistanceRunnable is cancelled.
                            if (isFifteenVehicleControl) {
                                Log.e("Long", "15分钟内控制过车，结束请求" + isFifteenVehicleControl);
                                requestNumber = 0;
                                timeHandler.removeCallbacks(longDistanceRunnable);
                            }
                            // Same Bluetooth identity as rentCar stores, so reopening the app can
                            // reconnect to the rented car.
                            SpUtils.putString("NOWVehicle", rentTrip.controllerId);
                            SpUtils.putString("BtPass", BaseUtils.str2HexStr(rentTrip.controllerPassword));
                            BaseValue.nowName = rentTrip.controllerId;
                            RxBleUtils.getSendMSg().setPass(BaseUtils.str2HexStr(rentTrip.controllerPassword));
                            Log.e("1000000111000", SpUtils.getString("NOWVehicle", null) + "---d---");
                            Log.e("0000000000000000001", rentTrip.rentTripId);
                            SpUtils.putString("TripId", rentTrip.rentTripId);
                            // After a restart no car is selected yet, so one is built from the
                            // trip's controller, type, coordinate and parks.
                            if (car == null) {
                                car = new Car();
                            }
                            car.sn = rentTrip.sn;
                            car.controllerId = rentTrip.controllerId;
                            car.type = rentTrip.snType;
                            car.lat = rentTrip.snCoordinate.latitude;
                            car.lng = rentTrip.snCoordinate.longitude;
                            car.parkList = rentTrip.parkList;
                            selectCar = car;
                            fromOriginalToRiding(tripCreateTime, ifmoveMap);
                            break;
                        case 2:
                            // Clearing the first-fix flag stops a later first fix from starting
                            // another state check.
                            isFirstGetLoc = false;
                            fromRidingToWaitReply();
                            break;
                        // status is left unchanged; the payment screen takes over with the trip
                        // id.
                        case 4:
                            tripId = rentTrip.rentTripId;
                            Intent intent = new Intent(RentMainActivity.this, RentPayMoneyActivity.class);
                            intent.putExtra("tripId", tripId);
                            startActivity(intent);
                            break;
                    }
                } else {
                    // Any reply without a usable trip ends the local ride: the keep-alive stops,
                    // Bluetooth disconnects, the map resets and cars are reloaded if a fix exists.
                    timeHandler.removeCallbacks(backgroundSendMsg);
                    RxBleUtils.disConnectBle();
                    fromRidingToOriginal();
                    if (latLngs != null) {
                        drawMyMarker(latLngs);
                        getNearCars(latLngs);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        View infoWindow;
        if (chargeMarkerMap.containsValue(marker)) {
            infoWindow = getLayoutInflater().inflate(R.layout.marker_charge_info_window, null);
            LinearLayout navLayout = (LinearLayout) infoWindow.findViewById(R.id.nav_layout);
            TextView name = (TextView) infoWindow.findViewById(R.id.name);
            TextView address = (TextView) infoWindow.findViewById(R.id.address);
            final Charge charge = (Charge) marker.getObject();
            if (charge != null) {
                name.setText(charge.pileName);
                address.setText(charge.address);
                navLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the navigation package named in the check is installed, an intent
                        // is built from a URI carrying the charge point's latitude and longitude.
                        // A malformed URI is only logged; without the package, a toast is shown.
                        if (PackageUtils.isAvailable(GlobalContext.getGlobalContext(), "com.autonavi.minimap")) {
                            try {
                                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=骑骑钥匙&lat=" + (charge.lat + "&lon=" + charge.lng + "&dev=0&style=2"));
                                startActivity(intent); //启动调用
                            } catch (URISyntaxException e) {
                                Log.e("intent", e.getMessage());
                            }
                        } else {
                            CommonToast.createToast().ToastShow(2, "未安装高德地图!");
                        }

                    }
                });
            }
        } else {
            infoWindow = getLayoutInflater().inflate(R.layout.marker_info_window, null);
            TextView textView = (TextView) infoWindow.findViewById(R.id.car_status_txt);
            if (status == ORIGINAL) {
                textView.setText("离我最近");
            } else if (status == RIDING) {
                textView.setText("起租点");
            }
        }
        return infoWindow;

    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[SensorManager.DATA_X];
            if (myMarker != null && mMapView != null) {
                myMarker.setRotateAngle(-x);
                mMapView.postInvalidate();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onDoubleTap(float v, float v1) {

    }

    @Override
    public void onSingleTap(float v, float v1) {

    }

    @Override
    public void onFling(float v, float v1) {

    }

    @Override
    public void onScroll(float v, float v1) {

    }

    @Override
    public void onLongPress(float v, float v1) {

    }

    @Override
    public void onDown(float v, float v1) {

    }

    @Override
    public void onUp(float v, float v1) {

    }

    @Override
    public void onMapStable() {
        if (status == RIDING) {
            if (carStatus == 2) {
                RentUtils.findCarLocation(rentTrip.controllerId, rentTrip.sn, rentTrip.snType, new RentUtils.FindCarLocationCallback() {
                    @Override
                    public void findCarLocation(CarLocation carLocation) {
                        LatLng carLatLng = new LatLng(carLocation.latitude, carLocation.longitude);
                        drawRentingCarMarker(carLatLng);
                    }
                });
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        SoftKeyBoardUtils.HideSoftKeyBoard(this, mMapView);
        backUIState();
    }

    /**
     * Hides the pager unless a car marker was tapped within the last 1000 ms, gives the selected
     * car its small icon again, and re-centres on the phone. Parks are cleared when not riding;
     * while riding, the park notice shows again when the car has parks.
     */
    private void backUIState() {
        if (System.currentTimeMillis() - currentClickTime > 1000) {
            replaceDismissPop();
        }
        if (selectCar != null && selectMarker != null) {
            if (selectCar.parkList != null && selectCar.parkList.size() > 0) {
                selectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.mipmap.has_park_vehicle), iconSize, iconSize)));
            } else {
                selectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.mipmap.no_park_vehicle), iconSize, iconSize)));
            }
        }
        if (status != RIDING) {
            cleanParkMarker();
        } else {
            if (car != null && car.parkList != null && car.parkList.size() > 0) {
                unrentParkNoticeLayout.setVisibility(View.VISIBLE);
                parkNoticeAnimation();
            }
        }
        if (latLngs != null) {
            animateMoveCameras(latLngs);
        }

    }

    /**
     * Full-screen popup. Its cancel button opens the parks screen for the selected car, and its
     * confirm button only closes it.
     */
    private void showSuggestNearlyDialog() {
        final PopupWindow pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_suggest_nearly_layout, null);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.showAtLocation(popParent, Gravity.CENTER, 0, 0);
        pop.update();

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ensure = (TextView) view.findViewById(R.id.ensure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent intent = new Intent(RentMainActivity.this, VehicleParksActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SelectCar", selectCar);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    /**
     * Full-screen return dialog showing the payment hint. Confirming ends the car over Bluetooth,
     * then asks the server whether it may be returned here; success leads to payment, and error
     * codes 0 and 1 re-read the trip or suggest nearby parks.
     */
    private void showEnsureReturnCarDialog() {
        final PopupWindow pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ensure_return_car_layout, null);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.showAtLocation(popParent, Gravity.CENTER, 0, 0);
        pop.update();

        final TextView returnNotice = (TextView) view.findViewById(R.id.return_notice_txt);
        TextView cancel = (TextView) view.findViewById(R.id.return_cancel);
        TextView ensure = (TextView) view.findViewById(R.id.return_ensure);
        if (prompt != null) {
            StringBuffer sbf = new StringBuffer();
            List<List<String>> paymentHint = prompt.paymentHintText;
            // Each hint is a list whose item 0 is a colour and item 2 the text. For example
            // ["#FF0000", x, "Pay\n"] becomes <font color='#FF0000'>Pay\n</font><br/>.
            // Html.fromHtml treats the raw newline as a space, so the <br/> supplies the line
            // break.
            for (List<String> hint : paymentHint) {
                sbf.append("<font color='");
                sbf.append(hint.get(0));
                sbf.append("'>");
                sbf.append(hint.get(2));
                sbf.append("</font>");
                if (hint.get(2).contains("\n")) {
                    sbf.append("<br/>");
                }
            }
            returnNotice.setText(Html.fromHtml(sbf.toString()));
        } else {
            // Without a cached prompt it is fetched and cached, and the text is set when it
            // arrives. This path also resets the poll count and cancels longDistanceRunnable.
            RentUtils.getPrompt(new RentUtils.GetPromptCallback() {
                @Override
                public void getPrompt(Prompt prompt) {
                    if (prompt != null) {
                        RentMainActivity.this.prompt = prompt;
                        StringBuffer sbf = new StringBuffer();
                        List<List<String>> paymentHint = prompt.paymentHintText;
                        for (List<String> hint : paymentHint) {
                            sbf.append("<font color='");
                            sbf.append(hint.get(0));
                            sbf.append("'>");
                            sbf.append(hint.get(2));
                            sbf.append("</font>");
                            if (hint.get(2).contains("\n")) {
                                sbf.append("<br/>");
                            }
                        }
                        requestNumber = 0;
                        timeHandler.removeCallbacks(longDistanceRunnable);
                        returnNotice.setText(Html.fromHtml(sbf.toString()));
                    }
                }
            });
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(RentMainActivity.this, "还车申请中...", 0);
                loadingProgressDialog.show();
                String state = SpUtils.getString("VehicleState", "18180A0100");
                // A car still running, either remotely controlled or with a saved running state,
                // gets the close-the-car notice instead of a return.
                if (isFifteenVehicleControl && (state.toUpperCase().equals("18180A0403") || state.toUpperCase().equals("18180A0101") == true)) {
                    if (loadingProgressDialog != null) {
                        loadingProgressDialog.dismiss();
                    }
                    showNoticeCloseVehicleDialog();
                } else if (latLngs == null) {
                    // The server check needs a current location; without a fix nothing is sent.
                    loadingProgressDialog.dismiss();
                    CommonToast.createToast().ToastShow(2, "正在定位,请稍后再还车!");
                } else {
                    // The end command goes over Bluetooth before the server check, whatever the
                    // check later answers.
                    RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getEND_VEHICLE_Msg());
                    Log.e("BleMM", "发送关车");

                    RentUtils.serverCheckReturn(tripId, latLngs.latitude, latLngs.longitude,
                            new RentUtils.AskReturnCallback() {
                                @Override
                                public void askReturn(boolean success) {
                                    // The 10-minute state poll stops on any answer, success or
                                    // not.
                                    timeHandler.removeCallbacks(getVehiclePower);
                                    if (loadingProgressDialog != null) {
                                        loadingProgressDialog.dismiss();
                                    }
                                    // On success, every ride timer, the stored state, the
                                    // rented-car marker, the keep-alive and the Bluetooth link are
                                    // cleared before the payment screen takes over.
                                    if (success) {
                                        nowVehicleState = "";
                                        timeHandler.removeCallbacks(timeRunnable);
                                        countDownHandler.removeCallbacks(countDownRunnable);
                                        if (rentCarMarker != null) {
                                            rentCarMarker.remove();
                                        }
                                        Log.e("BleMM", "关闭通道");
                                        SpUtils.remove("VehicleState");
                                        Intent intent = new Intent(RentMainActivity.this, RentPayMoneyActivity.class);
                                        intent.putExtra("tripId", tripId);
                                        startActivity(intent);
                                        timeHandler.removeCallbacks(backgroundSendMsg);
                                        RxBleUtils.disConnectBle();
                                    }
                                }
                            }, new RentUtils.AskReturnErrorCodeCallback() {
                                @Override
                                public void askReturnErrorCode(int errorCode) {
                                    // Error code 0 re-reads the trip state and 1 offers the
                                    // nearby-parks popup. Other codes do nothing here.
                                    if (errorCode == 0) {
                                        checkUiState(true);
                                    } else if (errorCode == 1) {
                                        showSuggestNearlyDialog();
                                    }
                                }
                            });
                }

            }
        });
    }


    private void promptHasRentTenDialog() {
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this,
                R.style.custom_dialog_style).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_prompt_has_rent_ten_layout);
        TextView sure = (TextView) window.findViewById(R.id.btn_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * One-button notice, shown when a return or the return button finds the car in a running
     * state.
     */
    private void showNoticeCloseVehicleDialog() {
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this,
                R.style.custom_dialog_style).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.notice_close_bt_layout);
        TextView button = (TextView) window.findViewById(R.id.sure_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Collects name, ID number and nickname, with the phone number fixed from the current user,
     * and on confirm sends them through save. Cancel closes the dialog and rents without insurance
     * (isCheckInsurance 0).
     */
    private void showNoticeCertificationDialog(final Car car, final int isCheckInsurance, final int rentType) {
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this,
                R.style.custom_dialog_style).create();
        // An EditText set before show keeps the dialog window from blocking the soft keyboard once
        // the layout with its edit fields replaces the content.
        alertDialog.setView(new EditText(this));
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_notice_certification_layout);
        final EditText nameEdit = (EditText) window.findViewById(R.id.name_edit);
        final EditText cardEdit = (EditText) window.findViewById(R.id.card_edit);
        final EditText phoneEdit = (EditText) window.findViewById(R.id.phone_edit);
        final EditText nicknameEdit = (EditText) window.findViewById(R.id.nickname_edit);

        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView ensure = (TextView) window.findViewById(R.id.ensure);

        phoneEdit.setEnabled(false);
        phoneEdit.setText(String.valueOf(PersistUtils.getCurrentUser().getMobile()));
        nicknameEdit.setText(PersistUtils.getCurrentUser().getNickName());
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEdit.getText().toString();
                String card = cardEdit.getText().toString();
                String mobile = phoneEdit.getText().toString();
                String nickname = nicknameEdit.getText().toString();
                // Checks run in order and stop at the first failure. The mobile must have at least
                // 11 characters and start with "1", so "2380000000" fails while any 11-digit
                // number starting with 1 passes.
                if (TextUtils.isEmpty(name)) {
                    CommonToast.createToast().ToastShow(2, "姓名不能为空!");
                } else if (TextUtils.isEmpty(card)) {
                    CommonToast.createToast().ToastShow(2, "身份证号不能为空!");
                } else if (!IDCardUtils.is18ByteIdCardComplex(card)) {
                    CommonToast.createToast().ToastShow(2, "身份证号不合法!");
                } else if (TextUtils.isEmpty(mobile)) {
                    CommonToast.createToast().ToastShow(2, "手机号不能为空!");
                } else if (mobile.length() < 11 || !mobile.startsWith("1")) {
                    CommonToast.createToast().ToastShow(2, "手机号格式错误!");
                } else {
                    save(name, card, mobile, nickname, alertDialog, car, isCheckInsurance, rentType);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                rentCar(car, 0, rentType);
            }
        });

    }

    /**
     * Posts the identity details as a JSON body. On success it closes the dialog and retries
     * rentCar with the original arguments; known error codes each show a toast, and a network
     * failure is only logged.
     */
    private void save(String name, String card, String mobile, String nickname, final android.support.v7.app.AlertDialog alertDialog, final Car car, final int isCheckInsurance, final int rentType) {
        UpdateCertificationParams params = new UpdateCertificationParams();
        params.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        params.type = 0;
        params.idCardId = card;
        params.name = name;
        params.mobile = mobile;
        params.platformCode = "qiqi";
        params.nickname = nickname;
        String reqStr = RestClient.getGson().toJson(params);
        TypedString typedString = new TypedString(reqStr);

        RestClient.getRestService().userCertification(typedString, null, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    alertDialog.dismiss();
                    CommonToast.createToast().ToastShow(1, "实名认证成功!");
                    rentCar(car, isCheckInsurance, rentType);
                } else {
                    // Codes "49", "61", "62", "63" and "56" each have a message. Any other code
                    // closes nothing and shows nothing.
                    if (restResponse.mErrorCode.equals("49")) {
                        CommonToast.createToast().ToastShow(2, "用户不存在!");
                    } else if (restResponse.mErrorCode.equals("61")) {
                        CommonToast.createToast().ToastShow(2, "身份证号不合法!");
                    } else if (restResponse.mErrorCode.equals("62")) {
                        CommonToast.createToast().ToastShow(2, "姓名为空!");
                    } else if (restResponse.mErrorCode.equals("63")) {
                        CommonToast.createToast().ToastShow(2, "手机号格式错误!");
                    } else if (restResponse.mErrorCode.equals("56")) {
                        CommonToast.createToast().ToastShow(2, "手机号为空!");
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                LogUtils.d("response", error.getMessage());
            }
        });
    }

    /**
     * Offers an update only when the server's version name differs from the local one and the
     * local version code is lower. For example, local 12 and server 13 with different names shows
     * the dialog; a server code that does not parse is caught along with any other exception.
     */
    private void getNewApp() {
        RestClient.getRestService().getVersion("android", 1, new Callback<UpDataAppBackBean>() {
            @Override
            public void success(UpDataAppBackBean upDataAppBackBean, Response response) {
                if (response.getStatus() == 200 && upDataAppBackBean.getErrorCode().equals(ErrorCode.SUCCESS)) {
                    try {
                        VersionUtils.ServerVersionName = upDataAppBackBean.getData().getVersionName();
                        Constants.appUrl = upDataAppBackBean.getData().getUrl();
                        UpdateManager mUpdateManager = new UpdateManager(RentMainActivity.this);
                        if (!VersionUtils.getVersionName(GlobalContext.getGlobalContext()).equals(upDataAppBackBean.getData()
                                .getVersionName()) && VersionUtils.getSimpleAppVersionCode(GlobalContext.getGlobalContext())
                                < Integer.parseInt(upDataAppBackBean.getData().getVersionCode())) {
                            mUpdateManager.checkUpdateInfo(upDataAppBackBean.getData().getVersionName(), upDataAppBackBean.getData().getVersionCode(), true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * With exactly one banner, the page indicator is hidden and looping is off. A tap opens
     * ActiveWebActivity only for a position inside dataList.
     */
    private void initActiveList() {
        final boolean ifOneActive = dataList.size() == 1 ? true : false;
        activeViewPager.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, dataList).setPointViewVisible(!ifOneActive)//设置指示器是否可见
                .setPageIndicator(new int[]{R.drawable.round_gray, R.drawable.round_white})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (dataList.size() > position) {
                            Active active = dataList.get(position);
                            if (active != null) {
                                Intent intent = new Intent(RentMainActivity.this, ActiveWebActivity.class);
                                intent.putExtra("active", active);
                                startActivity(intent);
                            }
                        }
                    }
                }).setCanLoop(ifOneActive ? false : true);
    }

    /**
     * Banner page: a centre-cropped ImageView created once per page, with the activity image
     * loaded into it by Picasso when the item is non-null.
     */
    public class LocalImageHolderView implements Holder<Active> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Active active) {
            if (active != null) {
                Picasso.with(GlobalContext.getGlobalContext()).load(active.activityImage).into(imageView);
            }
        }
    }

    /**
     * dataList is replaced, and the banner button shown, only for a non-empty list. An empty or
     * failed reply keeps the previous list.
     */
    private void initActiveData() {
        RentUtils.getActiveList(new RentUtils.GetActiveListCallback() {
            @Override
            public void getActiveList(List<Active> activeList) {
                if (activeList != null && activeList.size() != 0) {
                    showActiveImg.setVisibility(View.VISIBLE);
                    dataList = activeList;
                }
            }
        });
    }

    /**
     * Reports a version string joining the app version name, a fixed tag, device model, SDK level
     * and release with underscores. allowFlag true goes on to the optional update check, and false
     * shows the forced-update dialog.
     */
    private void updateVersion() {
        String versionString = VersionUtils.getSimpleAppVersionName(this).toString() + "_android_qiqi_"
                + Build.MODEL + "_" + Build.VERSION.SDK + "_" + Build.VERSION.RELEASE;
        Log.e("版本信息", versionString);
        RentUtils.updateVersion(versionString, new RentUtils.UpdateVersionCallback() {
            @Override
            public void updateVersion(VersionAllow versionAllow) {
                // The request time is stored on every reply, including a null one.
                SpUtils.putLong("RequestTime", System.currentTimeMillis());
                if (versionAllow != null) {
                    if (versionAllow.allowFlag == true) {
                        getNewApp();
                    } else {
                        try {
                            VersionUtils.ServerVersionName = versionAllow.versionInfo.versionName;
                            Constants.appUrl = versionAllow.versionInfo.url;
                            UpdateManager mUpdateManager = new UpdateManager(RentMainActivity.this);
                            mUpdateManager.showForceUpdateDialog(versionAllow.versionInfo.versionName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Removes park markers through the ordered list, empties both park collections, and always
     * goes on to remove the ranges.
     */
    private void cleanParkMarker() {
        if (carParkMarkerMap.size() != 0 || carParkMarker.size() != 0) {
            for (Marker marker : carParkMarker) {
                marker.remove();
            }
            carParkMarker.clear();
            carParkMarkerMap.clear();
        }
        cleanParkRange();
    }

    /**
     * Removes every range fill and outline drawn by drawParkRange and empties both lists.
     */
    private void cleanParkRange() {
        if (selectParkMarker != null) {
            selectParkMarker.hideInfoWindow();
            if (selectPark != null && selectPark.ifCharge == 0) {
                selectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.mipmap.park_pay_blue), iconSize, iconSize)));
            } else if (selectPark != null && selectPark.ifCharge == 1) {
                selectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.mipmap.park_pay_red), iconSize, iconSize)));
            }
        }
        if (carParkPolygon.size() != 0) {
            for (Polygon polygon : carParkPolygon) {
                polygon.remove();
            }
            carParkPolygon.clear();
        }
        if (carParkPolyline.size() != 0) {
            for (Polyline polyline : carParkPolyline) {
                polyline.remove();
            }
            carParkPolyline.clear();
        }
    }

    /**
     * Spins the refresh icon through 720 degrees, two full turns, in 1000 ms.
     */
    private void startRefreshAnimation() {
        ObjectAnimator refreshAni = ObjectAnimator.ofFloat(refreshCar, "rotation", 0, 720f);
        refreshAni.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.play(refreshAni);
        animatorSet.start();
    }

    /**
     * Type 1 comes from find, type 2 from lock or reconnect. When Bluetooth is off, the system
     * enable request runs and onActivityResult connects later. Otherwise isConnectError is set
     * before connecting, so a failure in this attempt can use the remote fallback.
     */
    private void checkBtstatus(int type) {
        if (bleManager.isBlueEnable() == false) {
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mIntent, REQUEST_ENABLE);
            return;
        } else {
            isConnectError = true;
            connectionBle(type);
        }
    }

    /**
     * Scans 8000 ms for the device named BaseValue.nowName. No result cancels the timeout, tries
     * the remote fallback and shows a toast; a result is connected 500 ms later, and the
     * connection callbacks close the progress dialog.
     */
    private void RxConnectionBle(final int type) {
        RxBleUtils.ScanBLe(BaseValue.nowName, 8000, new RxScanResultCallBack() {
            @Override
            public void RxScanZero() {
                // The 10-second timer from connectionBle is cancelled so its onFinish does not
                // show the failure dialog as well.
                timer.cancel();
                sendMsgToOpenOrClose(type);
                CommonToast.createToast().ToastShow(2, "未查询到该蓝牙设备");
                if (connectionDialog != null) {
                    connectionDialog.dismiss();
                    connectionDialog = null;
                }
                return;
            }

            @Override
            public void RxScanResult(final ScanResult scanResult) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before each attempt so onError acts only on the first error of
                        // this attempt. The Bluetooth state observer in onCreate also sets it when
                        // Bluetooth is off.
                        ifHasError = false;
                        RxBleUtils.ConnectBle(scanResult, new BleStateCallBack() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onConnectStateChange(final RxBleConnectionState data) {
                                Log.e("sdf", data.toString());
                                // A disconnect closes the progress dialog, stops the keep-alive
                                // and releases the link. Only non-find attempts then show the
                                // reconnect dialog.
                                if (data.equals(RxBleConnectionState.DISCONNECTED)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (connectionDialog != null) {
                                                timer.cancel();
                                                connectionDialog.dismiss();
                                                connectionDialog = null;
                                            }
                                            timeHandler.removeCallbacks(backgroundSendMsg);
                                            RxBleUtils.disConnectBle();
                                            Log.e("Ble", "蓝牙断开弹框");
                                            if (type != 1) {
                                                showDisConnectedDialog();
                                            }
                                        }
                                    });

                                } else if (data.equals(RxBleConnectionState.CONNECTED)) {
                                    // Connected: the remote fallback is disarmed and the
                                    // keep-alive starts at once, then the progress dialog and
                                    // timer are closed on the UI thread.
                                    isConnectError = false;
                                    timeHandler.post(backgroundSendMsg);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (connectionDialog != null) {
                                                timer.cancel();
                                                connectionDialog.dismiss();
                                                connectionDialog = null;
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onDataChange(String event) {
                            }

                            @Override
                            public void onError() {
                                // Acts only on the first error of an attempt. It tears the link
                                // down and, for non-find attempts, tries the remote fallback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!ifHasError) {
                                            ifHasError = true;
                                            if (connectionDialog != null) {
                                                timer.cancel();
                                                connectionDialog.dismiss();
                                                connectionDialog = null;
                                            }
                                            timeHandler.removeCallbacks(backgroundSendMsg);
                                            RxBleUtils.disConnectBle();
                                            if (type != 1) {
                                                sendMsgToOpenOrClose(type);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                }, 500);
            }
        });
    }


    /**
     * Already connected: only asks the car for its state, and the reply arrives as a
     * VehicleStateEvent. Otherwise it starts the 10-second timeout, shows a dialog that cannot be
     * cancelled, and begins the scan after 200 ms.
     */
    private void connectionBle(int type) {
        if (RxBleUtils.nowBleState.equals(RxBleConnectionState.CONNECTED)) {
            RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getBLE_STATE_Msg());
        } else {
            timer.start();
            connectionDialog = new LoadingProgressDialog(this, "蓝牙连接中...", 1);
            connectionDialog.setCancelable(false);
            connectionDialog.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RxConnectionBle(type);
                }
            }, 200);
        }
    }

    /**
     * Does nothing once the activity is finishing. Cancel tears the link down; confirm tears it
     * down and, after 200 ms, starts again through checkBtstatus with type 2.
     */
    private void showDisConnectedDialog() {
        if (!isFinishing()) {
            final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this,
                    R.style.custom_dialog_style).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.common_dialog_layout);
            TextView content = (TextView) window.findViewById(R.id.content);
            TextView cancel = (TextView) window.findViewById(R.id.cancel);
            TextView ensure = (TextView) window.findViewById(R.id.ensure);
            content.setText("蓝牙连接失败,请点击确定重新连接\n(多次连接异常请尝试重新开关系统蓝牙,再次连接)");
            cancel.setText("取消");
            ensure.setText("确定");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (connectionDialog != null) {
                        connectionDialog.dismiss();
                        connectionDialog = null;
                    }
                    dialog.dismiss();
                    timeHandler.removeCallbacks(backgroundSendMsg);
                    RxBleUtils.disConnectBle();
                }
            });
            ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RxBleUtils.disConnectBle();
                    timeHandler.removeCallbacks(backgroundSendMsg);
                    if (connectionDialog != null) {
                        connectionDialog.dismiss();
                        connectionDialog = null;
                    }
                    dialog.dismiss();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkBtstatus(2);

                        }
                    }, 200);
                }
            });
        }
    }

    /**
     * Applies a vehicle state reported over Bluetooth. Most cases store it in nowVehicleState and
     * SpUtils, upload it, set the lock button and post a FindCarEvent, which
     * onEventMainThread(FindCarEvent) above receives. Unlisted states are ignored.
     */
    public void onEventMainThread(VehicleStateEvent event) {
        Log.e("Ble_State", "车辆的状态----：" + event);
        // Any state reply ends the connection wait, so the progress dialog and the 10-second timer
        // are closed first.
        if (connectionDialog != null) {
            timer.cancel();
            connectionDialog.dismiss();
            connectionDialog = null;
        }
        switch (event.getNowState()) {
            case "18180A0400":
                nowVehicleState = event.getNowState();
                SpUtils.putString("VehicleState", nowVehicleState);
                Log.e("CarMsg", "撤防状态");
                sendVehicleState(nowVehicleState);
                break;
            // For "18180A0401" and "18180A0402", the phone's position is uploaded as the car
            // location and FindCarEvent 2 makes the map draw the car there.
            case "18180A0401":
                CommonToast.createToast().ToastShow(1, "车辆连接成功");
                nowVehicleState = event.getNowState();
                SpUtils.putString("VehicleState", nowVehicleState);
                sendVehicleState(nowVehicleState);
                Log.e("CarMsg", "设防未启动");
                lockImg.setImageResource(R.mipmap.unlock);
                lockTxt.setText("开锁");
                updateCarLocation("18180A0401");
                BaseValue.lockstatus = false;
                EventBus.getDefault().post(new FindCarEvent(2, latLngs));
                break;
            case "18180A0402":
                CommonToast.createToast().ToastShow(1, "车辆连接成功");
                nowVehicleState = event.getNowState();
                SpUtils.putString("VehicleState", nowVehicleState);
                sendVehicleState(nowVehicleState);
                Log.e("1000000111000", "撤防状态并未启动");
                BaseValue.lockstatus = false;
                lockImg.setImageResource(R.mipmap.unlock);
                lockTxt.setText("开锁");
                updateCarLocation("18180A0402");
                EventBus.getDefault().post(new FindCarEvent(2, latLngs));
                break;
            // For "18180A0403", FindCarEvent 1 makes the rented-car marker follow the phone's
            // fixes.
            case "18180A0403":
                CommonToast.createToast().ToastShow(1, "车辆连接成功");
                Log.e("1000000111000", "撤防一起动");
                nowVehicleState = event.getNowState();
                SpUtils.putString("VehicleState", nowVehicleState);
                sendVehicleState(nowVehicleState);
                CommonToast.createToast().ToastShow(2, "车辆已启动,请您在行驶中注意安全,遵守交通规则");
                BaseValue.lockstatus = true;
                lockImg.setImageResource(R.mipmap.lock);
                lockTxt.setText("关锁");
                EventBus.getDefault().post(new FindCarEvent(1, null));
                break;
            // This case goes through firstControl, which may record the first control with the
            // server before uploading the state.
            case "18180A0101":
                nowVehicleState = event.getNowState();
                CommonToast.createToast().ToastShow(2, "车辆已启动,请您在行驶中注意安全,遵守交通规则");
                Log.e("1000000111000", "------------------------开启成功");
                lockImg.setImageResource(R.mipmap.lock);
                lockTxt.setText("关锁");
                EventBus.getDefault().post(new FindCarEvent(1, null));
                SpUtils.putString("VehicleState", nowVehicleState);
                firstControl();
                break;
            // "18180A0201" also uploads the phone position as the car location and draws the car
            // there.
            case "18180A0201":
                Log.e("1000000111000", "布防");
                nowVehicleState = event.getNowState();
                sendVehicleState(nowVehicleState);
                CommonToast.createToast().ToastShow(2, "车辆已关闭,请您再次确认车辆关闭状态,以确保车辆安全");
                updateCarLocation("18180A0201");
                lockImg.setImageResource(R.mipmap.unlock);
                lockTxt.setText("开锁");
                EventBus.getDefault().post(new FindCarEvent(2, latLngs));
                SpUtils.putString("VehicleState", nowVehicleState);
                break;
            // Stored only: sendVehicleState returns without an upload for this state.
            case "18180A0200":
                nowVehicleState = event.getNowState();
                sendVehicleState(nowVehicleState);
                SpUtils.putString("VehicleState", nowVehicleState);
                break;
            case "18180A0301":
                Log.e("1000000111000", "寻车成功");
                break;
        }
    }

    //首次开鹰眼后，调用上传开启时间的服务
    private void firstControl() {
        Log.e("state", "firstCon");
        // Age of the trip since creation, in milliseconds.
        long hasRentTime = System.currentTimeMillis() - tripCreateTime;
        // Reports the first control only inside the 15-minute free window and only once per trip.
        // For example, a trip created 8 minutes ago and not yet marked calls the server; at 16
        // minutes the state is simply uploaded.
        if (hasRentTime < 15 * 60 * 1000 && !isFifteenVehicleControl) {
            RentUtils.firstControl(tripId, new RentUtils.FirstControlCallback() {
                @Override
                public void firstControl(boolean success) {
                    // The callback marks the trip as controlled and restarts the ride clock from
                    // now, whether or not the server reported success.
                    isFifteenVehicleControl = true;
                    inFifteenControlTime = System.currentTimeMillis();
                    sendVehicleState(nowVehicleState);
                }
            });
        } else {
            sendVehicleState(nowVehicleState);
        }

        // A control within the first 10 minutes sets isVehicleControled.
        if (hasRentTime < 10 * 60 * 1000) {
            isVehicleControled = true;
        }
    }

    //上传车辆的状态
    private void sendVehicleState(String vehicleState) {
        Log.e("state", vehicleState);
        // Any state passed here, including the two not uploaded, unlocks the policy button for an
        // insured trip.
        isFirstVehicleControl = true;
        // States "18180A0100" and "18180A0200" are not uploaded.
        if (vehicleState.equals("18180A0100") || vehicleState.equals("18180A0200")) {
            return;
        }
        RentUtils.updateVehicleState(car.controllerId, vehicleState, new RentUtils.UpdateVehicleStateCallback() {
            @Override
            public void updateVehicleState(boolean success) {
            }
        });
    }

    //更新车辆位置
    private void updateCarLocation(String msg){
        // The phone's last fix stands for the car's location; before any fix, 0,0 is sent.
        double lat;
        double lng;
        if(latLngs!=null){
            lat = latLngs.latitude;
            lng = latLngs.longitude;
        }else {
            lat = 0;
            lng = 0;
        }
        Log.e("Location","上传车辆位置"+msg+"lat: "+lat+"   lng: "+lng);
        RentUtils.updateCarLocation(car.sn, car.controllerId, car.type, lat, lng, new RentUtils.UpdateCarLocationCallback() {
            @Override
            public void updateCarLocation(boolean success) {
                // The reported position is kept in SpUtils only after the server confirms it.
                if (success){
                    Log.e("更新成功",String.valueOf(success));
                    SpUtils.putString("carqQIQILocationLat", String.valueOf(lat));
                    SpUtils.putString("carQIQILocationLng", String.valueOf(lng));
                }
            }
        });
    }


    /**
     * Fetches and shows the running cost. With getNow true it always asks. With getNow false it
     * asks only while min / 20 is 0: min 5 asks, min 25 gives 1 and returns. Nothing happens
     * without a trip.
     */
    private void estimatedCost(final int min, boolean getNow) {
        if (getNow) {
        } else if (min / 20 != 0) {
            return;
        }
        if (rentTrip != null) {
            RentUtils.calculateCost(rentTrip.rentTripId, new RentUtils.CalculateCostCallback() {
                @Override
                public void calculateCost(double money) {
                    Log.e("money", money + "");
                    // The amount shown is rounded by MathUtils.roundUp.
                    chargingTxt.setText(MathUtils.roundUp(money));
                }
            });
        }
    }

    /**
     * Ride clock and cost visible, countdown hidden. countDownLayoutShow below is the reverse.
     */
    private void timeLayoutShow() {
        timeLayout.setVisibility(View.VISIBLE);
        moneyLayout.setVisibility(View.VISIBLE);
        countDownLayout.setVisibility(View.GONE);
    }

    private void countDownLayoutShow() {
        timeLayout.setVisibility(View.GONE);
        moneyLayout.setVisibility(View.GONE);
        countDownLayout.setVisibility(View.VISIBLE);
    }

    //获取附近的充电点
    private void getNearlyCharge(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(this, "正在刷新充电点...", 0);
        loadingProgressDialog.show();

        // Old charge markers are removed from the map before the map of markers is emptied,
        // otherwise they would stay drawn with no reference left.
        if (chargeMarkerMap.size() != 0) {
            hideNearlyCharge();
        }
        chargeMarkerMap.clear();
        RentUtils.getNearlyChargeList(latLng, new RentUtils.GetChargeListCallback() {
            @Override
            public void getChargeListCallback(List<Charge> chargeList) {
                if (!(chargeList == null || chargeList.size() == 0)) {

                    for (Charge charge : chargeList) {
                        Marker chargeMarker = drawChargeMarker(charge);
                        // A rejected point stores null under its pileId, which hideNearlyCharge
                        // and getInfoWindow both tolerate.
                        chargeMarkerMap.put(charge.pileId, chargeMarker);
                    }
                }
                if (loadingProgressDialog != null) {
                    loadingProgressDialog.dismiss();
                }
            }
        });
    }

    private void hideNearlyCharge() {
        for (Marker marker : chargeMarkerMap.values()) {
            if (marker != null) {
                marker.remove();
            }
        }
    }

    /**
     * Runs in onCreate after ButterKnife.bind, which sets quickFindCarTxt.
     */
    private void initQuicklyRentTx() {
        quickFindCarTxt.setTextSize(25);
        quickFindCarTxt.setText("一键选车");
    }

    /**
     * Creates the card adapter and wires rent, find and page-change handling. Cars of type 0
     * cannot be rented from a card.
     */
    private void initCarAdapter() {
        mCardAdapter = new CardPagerAdapter(this);
        mViewPager.setAdapter(mCardAdapter);
        // Keeps three pages on each side of the current card built, so nearby cards are not
        // recreated while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mCardAdapter.setRentClickListener(new CardPagerAdapter.RentClickListener() {
            @Override
            public void rentClickListener(Car car, int isCheckInsurance, int rentType) {
                if (car.type == 0) {
                    CommonToast.createToast().ToastShow(2, "非智能车辆,无法无钥匙启动!");
                } else {
                    rentCar(car, isCheckInsurance, rentType);
                }
            }
        });
        mCardAdapter.setFindVehicleClickListener(new CardPagerAdapter.FindVehicleClickListener() {
            @Override
            public void findVehicleListener(Car car, int type) {
                if (RxBleUtils.nowBleState.equals(RxBleConnectionState.CONNECTED)) {
                    RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getFIND_VEHICLE_Msg());
                } else {
                    // The adapter's type is passed on unchanged, so a type of 1 keeps the find
                    // path free of the remote fallback.
                    checkBtstatus(type);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Before the new card is selected, the current Bluetooth link and its keep-alive
                // are dropped.
                RxBleUtils.disConnectBle();
                timeHandler.removeCallbacks(backgroundSendMsg);
                pageNumber = position;
                switchCar(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Last page reported by onPageSelected, or 0 before any change.
     */
    public int getCurrentPageIndex() {
        return pageNumber;
    }

    /**
     * For a position inside showingCarList: slides the pager in if needed, puts the small icon
     * back on the old selection, clears parks, selects the car, enlarges its marker, shows the
     * park notice if it has parks, draws its parks and frames the phone, car and parks.
     */
    private void switchCar(int position) {
        if (position < showingCarList.size()) {
            if (mViewPager.getVisibility() == View.GONE) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ABOVE, mViewPager.getId());
                layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(this, 10));
                mapControlLayout.setLayoutParams(layoutParams);
                mapControlLayout.startAnimation(mShowAction);
                ifShowGuidance();
                mViewPager.startAnimation(mShowAction);
                mViewPager.setVisibility(View.VISIBLE);
            }
            if (selectCar != null && selectMarker != null) {
                if (selectCar.parkList != null && selectCar.parkList.size() > 0) {
                    selectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.mipmap.has_park_vehicle), iconSize, iconSize)));
                } else {
                    selectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.mipmap.no_park_vehicle), iconSize, iconSize)));
                }
            }
            cleanParkMarker();
            Car car = showingCarList.get(position);
            selectCar = car;
            // Finds the car's marker by comparing the attached object with equals and brings it to
            // the top of the map's drawing order.
            for (Marker carMarker : carMarkerMap.values()) {
                if (carMarker.getObject().equals(car)) {
                    carMarker.setToTop();
                    selectMarker = carMarker;
                }
            }
            LatLng latLng = new LatLng(car.lat, car.lng);
            if (selectCar != null && selectMarker != null) {
                if (selectCar.parkList != null && selectCar.parkList.size() > 0) {
                    selectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.mipmap.has_park_vehicle_big), iconSizeBig, iconSizeBig)));
                    unrentParkNoticeLayout.setVisibility(View.VISIBLE);
                    parkNoticeAnimation();
                } else {
                    selectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.mipmap.no_park_vehicle_big), iconSizeBig, iconSizeBig)));
                    unrentParkNoticeLayout.setVisibility(View.GONE);
                }
            }
            replaceShowPop(car);
            List<LatLng> routeLatlngs = new ArrayList<>();
            routeLatlngs.add(latLngs);
            if (car != null) {
                routeLatlngs.add(new LatLng(car.lat, car.lng));
                if (car.parkList != null) {
                    for (Park park : car.parkList) {
                        drawParkCarMarker(park);
                        routeLatlngs.add(new LatLng(park.lat, park.lng));
                    }
                }
            }
            // Frames the route points around the selected marker, passing 0.2 to
            // MapUtils.moveBound.
            MapUtils.moveBound(routeLatlngs, selectMarker.getPosition(), aMap, 0.2f);
        }
    }

    /**
     * Closes the scan dialog, then draws the cars the server matched from the scanned names, with
     * the nearest one's info window open, fills the pager and selects the first card.
     */
    private void quickFindCars(final String deviceList, final LoadingProgressDialog dialog) {
        RentUtils.quickFindCar(deviceList, new RentUtils.QuickFindCarCallback() {
            @Override
            public void quickFindCar(List<Car> carList) {
                dialog.dismiss();
                if (carList != null && carList.size() > 0) {
                    Car nearestCar = MapUtils.getNearestCar(carList, latLngs);
                    for (Car car : carList) {
                        if (car.equals(nearestCar)) {
                            drawCarMarker(car, true);
                        } else {
                            drawCarMarker(car, false);
                        }
                    }
                    mCardAdapter.addCardItem(carList);
                    showingCarList = carList;
                    MapUtils.moveBound(carLatLngs, latLngs, aMap);
                    switchCar(0);
                } else {
                    CommonToast.createToast().ToastShow(2, "未查询到周围的车辆");
                }
            }
        });
    }

    /**
     * Caches the payment prompt when one arrives; a null reply keeps the old value.
     */
    private void getPrompt() {
        RentUtils.getPrompt(new RentUtils.GetPromptCallback() {
            @Override
            public void getPrompt(Prompt prompt) {
                if (prompt != null) {
                    RentMainActivity.this.prompt = prompt;
                }
            }
        });
    }

    /**
     * Bounces the park notice down 20 px and back over 200 ms. A repeat count of 3 makes it run
     * four times.
     */
    private void parkNoticeAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(unrentParkNoticeLayout, "translationY", 0, 20, 0);
        animator.setRepeatCount(3);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.play(animator);
        set.start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mViewPager.getVisibility() == View.VISIBLE) {
                backUIState();
            } else {
                if (!isQuit) {
                    Log.e("返回", isQuit + "");
                    isQuit = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isQuit = false;
                        }
                    }, 250);
                } else {
                    Log.e("返回", isQuit + "");
                    exitAppComplete();
                }
            }
        }
        return false;
    }

    @BindView(R.id.quick_find_car_txt)
    TextView quickFindCarTxt;

    private AnimationDrawable mAnimation;

    /**
     * The image's drawable must be an AnimationDrawable. start is posted so it runs once the view
     * has been laid out.
     */
    private void quickFindCarAnimation() {
        mAnimation = (AnimationDrawable) quickFindCarImg.getDrawable();
        quickFindCarImg.post(new Runnable() {
            @Override
            public void run() {
                mAnimation.start();
            }
        });
    }

    /**
     * Scans for delayTime ms, then sends the names found to quickFindCars. The dialog cannot be
     * cancelled, and the scan's completion or error also closes it.
     */
    private void scanRxBle(int delayTime) {
        scanResults = new ArrayList<>();
        final LoadingProgressDialog dialog = new LoadingProgressDialog(this, getString(R.string.refresh_vehicle_msg), 0);
        dialog.setCancelable(false);
        dialog.show();
        // Low-latency scanning reports every advertisement, with no filter at the scanner level;
        // the filtering happens in the steps below.
        scanSubscription = rxBleClient.scanBleDevices(
                new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .build(),
                new ScanFilter.Builder()
                        .build()
        ).filter(new Func1<ScanResult, Boolean>() {
            @Override
            public Boolean call(ScanResult scanResult) {
                // Keeps only devices whose name is non-null and contains "SITA".
                return scanResult.getBleDevice().getName() != null && scanResult.getBleDevice().getName().contains("SITA") ? true : false;
            }
        }).distinct(new Func1<ScanResult, String>() {
            @Override
            public String call(ScanResult scanResult) {
                // Each MAC address passes once, so repeated advertisements from one device add one
                // entry.
                return scanResult.getBleDevice().getMacAddress();
            }
        }).subscribe(new Subscriber<ScanResult>() {
            @Override
            public void onCompleted() {
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
            }

            @Override
            public void onNext(ScanResult scanResult) {
                Log.e("BLe_Name", "蓝牙设备" + scanResult.getBleDevice().getName());
                scanResults.add(scanResult);
            }
        });

        // When the window ends the scan stops and results are sorted with RxBleUtils.SortByRssi.
        // Names are joined with "|": devices A and B give "A|B|" before the last character is
        // removed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                StopScanRxBle();
                Log.e("Ble_Name", "扫描结束" + scanResults.size());
                Collections.sort(scanResults, new RxBleUtils.SortByRssi());
                StringBuffer sbf = new StringBuffer();
                if (scanResults == null || scanResults.size() == 0) {
                    CommonToast.createToast().ToastShow(2, "未查询到周围的车辆");
                } else {
                    for (ScanResult result : scanResults) {
                        Log.e("搜索返回的设备", result.getBleDevice().getName() + ";" + result.getRssi());
                        sbf.append(result.getBleDevice().getName());
                        sbf.append("|");
                    }
                    if (sbf.length() > 1) {
                        sbf.deleteCharAt(sbf.length() - 1);
                    }
                    // The map and the car collections are cleared before quickFindCars redraws
                    // from the server's reply.
                    replaceDismissPop();
                    aMap.clear();
                    myMarker = null;
                    scanResults.clear();
                    carLatLngs.clear();
                    carMarkerMap.clear();
                    drawMyMarker(latLngs);
                    quickFindCars(sbf.toString(), dialog);
                }
            }
        }, delayTime);
    }

    /**
     * Safe to call when no scan is running; it also nulls the subscription so a second call does
     * nothing.
     */
    private void StopScanRxBle() {
        if (scanSubscription != null) {
            scanSubscription.unsubscribe();
            scanSubscription = null;
        }
    }

    /**
     * True until the first usable fix while ORIGINAL starts checkUiState, or until server state 2
     * clears it.
     */
    private boolean isFirstGetLoc = true;

    // 15分钟远程控制
    public boolean isFifteenVehicleControl = false;
    /**
     * Set once the remote-control confirmation popup has been shown in this trip. rentCar clears
     * it.
     */
    public boolean isFifteenVehicleLongControl = false;
    /**
     * Time the paid ride clock counts from once the car has been controlled in timing type 0: the
     * first-control time, or the trip start restored by checkUiState.
     */
    public long inFifteenControlTime = 0;
    // 是否操作过鹰眼
    public boolean isFirstVehicleControl = false;
    /**
     * Static flag set by firstControl for a control within 10 minutes, and reset by rentCar and
     * checkUiState.
     */
    public static boolean isVehicleControled = false;
    /**
     * Created with the activity on the main thread. It carries the ride clock, the 10-minute poll,
     * the remote-control poll and the keep-alive, all removed in onDestroy.
     */
    private Handler timeHandler = new Handler();

    /**
     * Re-reads the trip state every 10 s while riding, at most 5 times. At 5 it stops without
     * resetting the count. requestNumber goes back to 0 only where checkUiState or the return
     * dialog cancels this runnable. Ticks outside RIDING repost without counting.
     */
    private Runnable longDistanceRunnable = new Runnable() {
        @Override
        public void run() {
            if (requestNumber == 5) {
                Log.e("Long-", "远程控制状态.请求结束...");
                timeHandler.removeCallbacks(this);
            } else {
                if (status == RIDING) {
                    Log.e("Long-", "开始持续请求中....");
                    requestNumber++;
                    checkUiState(false);
                }
                timeHandler.postDelayed(this, 10000);
            }
        }
    };

    /**
     * Re-reads the trip every 10 minutes while riding, and keeps reposting in any state until a
     * return succeeds or the activity is destroyed.
     */
    private Runnable getVehiclePower = new Runnable() {
        @Override
        public void run() {
            if (status == RIDING) {
                checkUiState(false);
            }
            timeHandler.postDelayed(this, 10 * 60 * 1000);
        }
    };


    /**
     * Ticks once a minute. It reposts itself first, so the cadence holds whatever the branches
     * below do.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timeHandler.postDelayed(this, 60 * 1000);
            if (rentTrip.timingType == 1) {
                long tripStartTime = Long.valueOf(DateUtils.dateMillis(rentTrip.startTime));
                int min = (int) ((System.currentTimeMillis() - tripStartTime) / 1000 / 60);
                timeHourTxt.setText(MathUtils.doubleDigit((min + 1) / 60));
                timeMinuteTxt.setText(MathUtils.doubleDigit((min + 1) % 60));
                Log.e("小时", timeHourTxt.getText().toString());
                Log.e("分", timeMinuteTxt.getText().toString());
                estimatedCost(min, false);
            } else if (rentTrip.timingType == 0) {
                // Timing type 0 counts from inFifteenControlTime once the car has been controlled,
                // and from the end of the free window otherwise. For example, 10 min 30 s after
                // the window gives min 10, showing 00:11.
                if (isFifteenVehicleControl) {
                    int min = (int) ((System.currentTimeMillis() - inFifteenControlTime) / 1000 / 60);
                    timeHourTxt.setText(MathUtils.doubleDigit((min + 1) / 60));
                    timeMinuteTxt.setText(MathUtils.doubleDigit((min + 1) % 60));
                    Log.e("小时", timeHourTxt.getText().toString());
                    Log.e("分", timeMinuteTxt.getText().toString());
                    estimatedCost(min, false);
                } else {
                    int min = (int) ((System.currentTimeMillis() - tripCreateTime - (15 * 60 * 1000)) / 1000 / 60);
                    timeHourTxt.setText(MathUtils.doubleDigit((min + 1) / 60));
                    timeMinuteTxt.setText(MathUtils.doubleDigit((min + 1) % 60));
                    Log.e("小时", timeHourTxt.getText().toString());
                    Log.e("分", timeMinuteTxt.getText().toString());
                    estimatedCost(min, false);
                }
            }
        }
    };

    /**
     * Separate handler for the once-per-second countdown, so removing it never touches the minute
     * clock.
     */
    private Handler countDownHandler = new Handler();
    /**
     * Counts down the 15 free minutes. A trip created 14 min 30 s ago gives 30 s left and shows
     * 00:30. Once the car is controlled or the window ends, it hands over to the minute clock at
     * the next full minute.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            long delay = ((15 * 60 * 1000) - (System.currentTimeMillis() - tripCreateTime)) / 1000;
            if (delay > 0) {
                if (isFifteenVehicleControl == false) {
                    countDownHandler.postDelayed(this, 1000);
                    int min = (int) delay / 60;
                    int second = (int) delay % 60;
                    Log.e("倒计时", min + ":" + second);
                    countDownTxt.setText(MathUtils.doubleDigit(min) + ":" + MathUtils.doubleDigit(second));
                } else {
                    countDownHandler.removeCallbacks(this);
                    timeLayoutShow();
                    long delays = (System.currentTimeMillis() - inFifteenControlTime) / 1000;
                    int min = (int) (delays / 60);
                    int second = (int) (delays % 60);
                    timeHourTxt.setText(MathUtils.doubleDigit((min + 1) / 60));
                    timeMinuteTxt.setText(MathUtils.doubleDigit((min + 1) % 60));
                    Log.e("小时", timeHourTxt.getText().toString());
                    Log.e("分", timeMinuteTxt.getText().toString());
                    estimatedCost(min, false);
                    timeHandler.postDelayed(timeRunnable, (60 - second) * 1000);
                }
            } else {
                countDownHandler.removeCallbacks(this);
                timeLayoutShow();
                // 免费时段结束后开始计时
                long delays = (System.currentTimeMillis() - tripCreateTime - (15 * 60 * 1000)) / 1000;
                int min = (int) (delays / 60);
                int second = (int) (delays % 60);
                timeHourTxt.setText(MathUtils.doubleDigit((min + 1) / 60));
                timeMinuteTxt.setText(MathUtils.doubleDigit((min + 1) % 60));
                Log.e("小时", timeHourTxt.getText().toString());
                Log.e("分", timeMinuteTxt.getText().toString());
                estimatedCost(min, false);
                timeHandler.postDelayed(timeRunnable, (60 - second) * 1000);
            }
        }
    };

    //防止断开蓝牙的
    private Runnable backgroundSendMsg = new Runnable() {
        @Override
        public void run() {
            // Each tick marks the link as working, which disarms the remote fallback in
            // sendMsgToOpenOrClose.
            isConnectError = false;
            Log.e("BackGroundSend", "连接成功，发送防止断开指令");
            RxBleUtils.WriteMsg("7e7e");
            // Repeats every 20 s until a disconnect, an error, a page change, a return or
            // onDestroy removes it.
            timeHandler.postDelayed(this, 20000);
        }
    };

    /**
     * True until a connection succeeds or the keep-alive runs; checkBtstatus sets it again before
     * each attempt. The remote fallback acts only while it is true.
     */
    private boolean isConnectError = true;

    /**
     * Main-thread handler for the remote fallback's messages: 1 and 0 each show a toast and call
     * sendMsg with that number. It also runs the delayed posts from this class, and onDestroy
     * removes everything queued on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                CommonToast.createToast().ToastShow(1, "开机");
                sendMsg(1);
            } else if (msg.what == 0) {
                CommonToast.createToast().ToastShow(1, "关机");
                sendMsg(0);
            }
        }
    };

    /**
     * 10-second connection timeout with 1-second ticks. connectionBle starts it and the connection
     * callbacks cancel it. If it runs out, it closes the dialog, drops the link and offers a
     * reconnect.
     */
    CountDownTimer timer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.e("CarMessage", millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            if (connectionDialog != null) {
                timer.cancel();
                connectionDialog.dismiss();
                connectionDialog = null;
            }
            timeHandler.removeCallbacks(backgroundSendMsg);
            RxBleUtils.disConnectBle();
            Log.e("Ble", "蓝牙超时弹框");
            showDisConnectedDialog();
        }
    };
}
