/*
 * Shows the parks attached to the car passed in the intent in two places: as markers with square
 * zones on a map, and as a list below it. The selection is kept in step between the two. onCreate
 * sets up the map and location tracking first, then the list adapter, then one marker and zone per
 * park, and finally frames all park points plus any user position already known. Tapping a marker
 * or a row updates the highlighted icon, the highlighted row and the camera together, and tapping
 * empty map clears both highlights. A location client feeds userLatlng for the locate-me button;
 * it is torn down in onStop and rebuilt in onResume.
 */
package com.mirelix.newrent.passengerrent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirelix.newrent.R;
import com.mirelix.newrent.passengerperinfo.adapter.ParkListAdapter;
import com.mirelix.newrent.rest.model.Car;
import com.mirelix.newrent.rest.model.response.Park;
import com.mirelix.newrent.support.GlobalContext;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.BitmapUtils;
import com.mirelix.newrent.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered in InitMap as the map's marker-click and map-click listener, so onMarkerClick and
 * onMapClick receive every tap on the map.
 */
public class VehicleParksActivity extends ActivityBase implements AMap.OnMarkerClickListener, AMap.OnMapClickListener {

    @BindView(R.id.parks_map)
    MapView parkMap;
    @BindView(R.id.parks_list)
    RecyclerView parksList;


    private Car selectCar;
    private AMap aMap;
    /**
     * Markers in the order the parks were drawn, which is the order of the list the adapter shows,
     * so a marker's index here doubles as its row position in onMarkerClick.
     */
    private ArrayList<Marker> carParkMarker = new ArrayList<>();
    /**
     * The same markers keyed by parkId, so a row click can find its marker; if two parks share a
     * parkId, only the marker drawn last is kept.
     */
    private Map<String, Marker> carParkMarkerMap = new HashMap<>();
    private ArrayList<Polygon> carParkPolygon = new ArrayList<>();
    private ArrayList<Polyline> carParkPolyline = new ArrayList<>();
    private ParkListAdapter adapter;
    /**
     * Pixel size used when drawParkRange rescales the selected marker's icon.
     */
    private int iconSize;
    private int iconSizeBig;

    /**
     * Marker currently showing a selected icon. onChangeParkState reverts it before moving the
     * selection, and onMapClick reverts its icon but keeps the reference.
     */
    private Marker selectParkMarker;
    private AMapLocationClient mapLocationClient = null;
    private AMapLocationClientOption mapLocationClientOption;
    /**
     * Latest successful fix from locationListener; null until the first one arrives.
     */
    private LatLng userLatlng;
    private View lastView;
    /**
     * Every park position, plus the user position if known, used once to frame the camera in
     * onCreate.
     */
    private List<LatLng> routeLatlngs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehiceparks_activity);
        // The bind must come before parkMap is touched, because it is what fills parkMap; the
        // MapView then gets the saved state so it can restore itself.
        ButterKnife.bind(this);
        parkMap.onCreate(savedInstanceState);
        initToolbar("停车场");
        // InitMap also starts location tracking through initMapStyle, so the first onResume finds
        // a live client and does not create a second one.
        InitMap();
        selectCar = (Car) getIntent().getSerializableExtra("SelectCar");
        // The adapter is set up before any markers exist; with no car or no parkList, the list
        // starts empty and nothing is drawn.
        InitParkList();
        if (selectCar != null && selectCar.parkList != null) {
            routeLatlngs = new ArrayList<>();
            for (Park p : selectCar.parkList) {
                routeLatlngs.add(new LatLng(p.lat, p.lng));
                drawParkCarMarker(p);
            }
            // The user position joins the bounds only if a fix has already come in by this point.
            if (userLatlng != null) {
                routeLatlngs.add(userLatlng);
            }
            // Runs after the per-park moveBoundTop calls made in drawParkRange, so this framing
            // over all parks is the last one requested.
            MapUtils.moveBoundTop(routeLatlngs, aMap, 0.1f, 0.1f);
        }
    }

    private void InitMap() {
        aMap = parkMap.getMap();
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        // getDimension returns pixels as a float; the cast truncates to a whole pixel count.
        iconSize = (int) getResources().getDimension(R.dimen.map_icon_size_big);
        iconSizeBig = (int) getResources().getDimension(R.dimen.map_icon_size_big_big);
        initMapStyle();
    }

    private void InitParkList() {
        if (selectCar != null && selectCar.parkList != null) {
            adapter = new ParkListAdapter(R.layout.park_list_item_layout, selectCar.parkList, this);
        } else {
            adapter = new ParkListAdapter(R.layout.park_list_item_layout, null, this);
        }
        parksList.setLayoutManager(new LinearLayoutManager(this));
        parksList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap mirrors a marker tap: it clears and flags the row, moves the selected
                // icon to the matching marker, then centres the camera on the park.
                Park park = (Park) adapter.getItem(position);
                changeUiState(position);
                // Greys the tapped row's view directly; CleanUiState only resets the selectView
                // flags.
                view.setBackgroundColor(Color.parseColor("#eeeeee"));
                onChangeParkState(carParkMarkerMap.get(park.parkId));
                moveParkToCenter(park);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mapLocationClient != null) {
            // Stops updates and then releases the client, so no fixes arrive while the screen is
            // hidden.
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
        }
        // onResume builds a fresh client when the screen comes back.
        mapLocationClient = null;
    }

    private void initMapStyle() {
        UiSettings setting = aMap.getUiSettings();
        setting.setZoomControlsEnabled(false);
        setting.setRotateGesturesEnabled(false);
        aMap.setOnMarkerClickListener(this);
        // Shows the user's location dot, styled below with a custom icon.
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapClickListener(this);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeWidth(0);
        // A zero stroke width and a fully transparent fill (ARGB 0) hide the accuracy circle
        // around the dot.
        myLocationStyle.radiusFillColor(0);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_me));
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的style
        initLocation();
    }

    private void initLocation() {
        mapLocationClient = new AMapLocationClient(this);
        mapLocationClient.setLocationListener(locationListener);
        mapLocationClientOption = new AMapLocationClientOption();
        mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for a fix every 5000 ms; each result goes through locationListener.
        mapLocationClientOption.setInterval(5 * 1000);
        mapLocationClientOption.setNeedAddress(true);
        mapLocationClientOption.setMockEnable(true);
        mapLocationClient.setLocationOption(mapLocationClientOption);
        mapLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView must be destroyed along with the activity to release its resources.
        parkMap.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        parkMap.onResume();
        // Null only after onStop has released the client, so tracking restarts each time the
        // screen returns.
        if (mapLocationClient == null) {
            initLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        parkMap.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        parkMap.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        parkMap.onSaveInstanceState(outState);
    }

    /**
     * Draws a park's zone as a square centred on the park. getLatlng offsets the centre by
     * parkDistance/1000 km toward 45, 135, 225 and 315 degrees, so that distance is the
     * half-diagonal. For parkDistance 500, each corner lies 0.5 km from the centre and each side
     * is about 0.71 km. Free parks (ifCharge 0) are drawn in blue, others in red.
     */
    private void drawParkRange(Park park) {
        ArrayList<LatLng> parkRangePoint = new ArrayList<>();
        LatLng latLng = new LatLng(park.lat, park.lng);
        if (aMap != null && latLng != null) {
            LatLng p1 = getLatlng(park.parkDistance / 1000.0f, latLng, 45);
            LatLng p2 = getLatlng(park.parkDistance / 1000.0f, latLng, 135);
            LatLng p3 = getLatlng(park.parkDistance / 1000.0f, latLng, 225);
            LatLng p4 = getLatlng(park.parkDistance / 1000.0f, latLng, 315);
            parkRangePoint.add(p1);
            parkRangePoint.add(p2);
            parkRangePoint.add(p3);
            parkRangePoint.add(p4);
            if (park.ifCharge == 0) {
                // The fill has no stroke; the visible border comes from the dotted polyline added
                // next.
                Polygon polygon = aMap.addPolygon(new PolygonOptions()
                        .add(p1, p2, p3, p4)
                        .fillColor(getResources().getColor(R.color.blue_light))
                        .strokeWidth(0));
                carParkPolygon.add(polygon);
                // Repeating p1 at the end closes the dotted outline back to the first corner.
                Polyline polyline = aMap.addPolyline(new PolylineOptions()
                        .add(p1, p2, p3, p4, p1)
                        .color(getResources().getColor(R.color.blue_stroke))
                        .width(8)
                        .setDottedLine(true));
                carParkPolyline.add(polyline);
                if (selectParkMarker != null) {
                    selectParkMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.mipmap.park_pay_blue), iconSize, iconSize)));
                }
            } else {
                Polygon polygon = aMap.addPolygon(new PolygonOptions()
                        .add(p1, p2, p3, p4)
                        .fillColor(getResources().getColor(R.color.red_light))
                        .strokeWidth(0));
                carParkPolygon.add(polygon);
                Polyline polyline = aMap.addPolyline(new PolylineOptions()
                        .add(p1, p2, p3, p4, p1)
                        .color(getResources().getColor(R.color.red_stroke))
                        .width(8)
                        .setDottedLine(true));
                carParkPolyline.add(polyline);
                if (selectParkMarker != null) {
                    selectParkMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.mipmap.park_pay_red), iconSize, iconSize)));
                }
            }
            // Frames this one square, using the inset values 0.3 and 0.45 passed to MapUtils.
            MapUtils.moveBoundTop(parkRangePoint, aMap, 0.3f,0.45f);
        }
    }

    /**
     * Moves the selected look from the previous marker to marker. The old marker gets back its
     * plain blue or red icon according to ifCharge, and the new one gets the free or paid selected
     * icon. Because the revert runs first, tapping the already selected marker still leaves it
     * selected.
     */
    private void onChangeParkState(Marker marker) {
        // The Park comes from setObject in drawParkCarMarker; markers without one are not passed
        // here.
        Park nowPark = (Park) marker.getObject();

        if (selectParkMarker != null) {
            Park selectPark = (Park) selectParkMarker.getObject();
            if (selectPark.ifCharge == 0) {
                selectParkMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.park_pay_blue));
            } else {
                selectParkMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.park_pay_red));
            }
        }

        if (nowPark.ifCharge == 0) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.select_free_park_img));
        } else {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.select_pay_park_img));
        }
        selectParkMarker = marker;
    }

    /**
     * Draws the zone first, then a marker whose bitmap comes from MapUtils.DrawParkNewMarker. The
     * 0.5, 0.5 anchor centres the marker on the park, and setFlat makes it lie on the map surface.
     */
    private void drawParkCarMarker(Park p) {
        if (p != null) {
            LatLng latLng = new LatLng(p.lat, p.lng);
            if (aMap != null && latLng != null) {
                drawParkRange(p);
                Bitmap bitmap = MapUtils.DrawParkNewMarker(this, p);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                Marker marker;
                if (p.ifCharge == 0) {
                    marker = aMap.addMarker(new MarkerOptions()
                            .draggable(false)
                            .icon(bitmapDescriptor)
                            .anchor(0.5f, 0.5f)
                            .position(latLng)
                            .setFlat(true)
                    );
                } else {
                    marker = aMap.addMarker(new MarkerOptions()
                            .draggable(false)
                            .icon(bitmapDescriptor)
                            .anchor(0.5f, 0.5f)
                            .position(latLng)
                            .setFlat(true)
                    );
                }
                // Attaches the Park so click handlers can recover it from the marker.
                marker.setObject(p);
                // Registers the marker in both indexes: by parkId for row clicks and by order for
                // marker clicks.
                carParkMarkerMap.put(p.parkId, marker);
                carParkMarker.add(marker);
            }
        }

    }

    // Offsets a point by distance (km) in the direction of angle (degrees)
    public static LatLng getLatlng(float distance, LatLng latlngA, double angle) {
        // One degree of latitude is taken as 111 km, and a degree of longitude shrinks by
        // cos(latitude). Angle 0 points north and 90 points east. With distance 0.5 and angle 45
        // at latitude 30, latitude grows by 0.5·0.7071/111 ≈ 0.00318 and longitude by
        // 0.5·0.7071/(111·0.866) ≈ 0.00368.
        return new LatLng(latlngA.latitude + (distance * Math.cos(Math.PI * angle / 180) / 111), latlngA.longitude + (distance * Math.sin(Math.PI * angle / 180) / (111 * Math.cos(Math.PI * latlngA.latitude / 180))));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only park markers react; the user's location marker and any others are ignored.
        if (carParkMarker.contains(marker)) {
            onChangeParkState(marker);
            changeUiState(carParkMarker.indexOf(marker));
            moveParkToCenter((Park) marker.getObject());
            // Scrolls the list so the row matching the tapped marker comes into view.
            parksList.scrollToPosition(carParkMarker.indexOf(marker));
        }
        // Returning true consumes every marker tap, so the map's default marker behaviour does not
        // run.
        return true;
    }

    private void moveParkToCenterAndZoom(Park p, float zoom) {
        LatLng latlng = new LatLng(p.lat, p.lng);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17));
    }

    private void moveParkToCenter(Park p) {
        LatLng latlng = new LatLng(p.lat, p.lng);
        // Keeps the current zoom and only pans.
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latlng));
    }

    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // An error code of 0 means the fix succeeded; each success overwrites userLatlng.
            if (aMapLocation.getErrorCode() == 0) {
                Log.e("Asdf", aMapLocation.toString());
                userLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    };

    @Override
    public void onMapClick(LatLng latLng) {
        // Restores the plain icon and clears every row flag, but selectParkMarker keeps pointing
        // at this marker, so the next selection reverts it again.
        if (selectParkMarker != null) {
            Park park = (Park) selectParkMarker.getObject();
            if (park.ifCharge == 0) {
                selectParkMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.park_pay_blue));
            } else {
                selectParkMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.park_pay_red));
            }
        }
        CleanUiState();
    }

    @OnClick(R.id.parks_location_img)
    public void onLocationMe() {
        if (userLatlng != null) {
            // Does nothing until the first location fix has arrived.
            aMap.animateCamera(CameraUpdateFactory.newLatLng(userLatlng));
        }
    }

    /**
     * position must be a valid index into the adapter's data; CleanUiState's full refresh already
     * redraws every row before this one is flagged and refreshed.
     */
    private void changeUiState(int position) {
        CleanUiState();
        adapter.getData().get(position).selectView = 1;
        adapter.notifyItemChanged(position);
    }

    private void CleanUiState() {
        // Resets every row to unselected before a full refresh.
        for (Park p : adapter.getData()){
            p.selectView = 0;
        }
        adapter.notifyDataSetChanged();
    }
}
