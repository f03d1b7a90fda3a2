/*
 * Shows a finished trip: the fare, duration, mileage and start time go into text views, and the
 * route is drawn on an AMap map. jumpTripActivity stores its arguments in static fields and then
 * starts the activity, and onCreate reads them back through initData, so those values must be set
 * before the activity is created. If a file URI was given, downZip hands it to
 * FileUtils.DownloadMapFileAsync. When that reports a local path, doReadFile loads the file as one
 * string, Gson parses it into a TripPointBean, and drawTrip draws its points as a textured
 * polyline with start and end markers, then moves the camera to fit them. The MapView receives
 * each lifecycle call of the activity.
 */
package com.mirelix.newrent.passengerperinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mirelix.newrent.BlueTooth.BaseValue;
import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.RestClient;
import com.mirelix.newrent.rest.model.response.TripPointBean;
import com.mirelix.newrent.support.GlobalContext;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TripMapActivity extends ActivityBase {

    @BindView(R.id.trap_mapview)
    MapView tripMapView;
    @BindView(R.id.trip_money)
    TextView tripMoney;
    @BindView(R.id.trip_time)
    TextView tripTime;
    @BindView(R.id.trip_mileage)
    TextView tripMileage;
    @BindView(R.id.trip_start_time)
    TextView tripStartTime;

    /**
     * Map controller taken from tripMapView in onCreate; drawTrip adds markers, the polyline and
     * the camera move through it, so it must be set before any route is drawn.
     */
    private AMap aMap;
    private Marker startMarker; // 标记起点
    private Marker endMarker;// 标记终点

    /**
     * Written by jumpTripActivity and read in onCreate; because they are static, the values of the
     * last call stay until the next call replaces them.
     */
    private static String fileUri = null;
    private static double distanceD;
    private static String money;
    private static String time;
    private static String mileage;
    private static String starTime;
    private static LatLng endPoint;
    private static LatLng startPoint;
    private static String startTime;
    private static String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trapmap);
        ButterKnife.bind(this);
        tripMapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = tripMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏地图上+ -号
        initToolbar("行程详情");
        Intent intent = getIntent();
        // initData runs before downZip, so the text values show at once while the route file is
        // still being fetched in the background.
        initData();
        downZip();
    }

    //重新绘制加载地图
    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override forwards the matching call to the map view after the superclass
        // call, so the map starts, pauses and is freed along with the activity.
        tripMapView.onResume();
    }

    //暂停地图的绘制
    @Override
    protected void onPause() {
        super.onPause();
        tripMapView.onPause();
    }

    //销毁地图
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tripMapView.onDestroy();
    }

    //保存地图当前的状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        tripMapView.onSaveInstanceState(outState);
    }

    /**
     * Values are passed in static fields, not Intent extras; initData shows them.
     */
    public static void jumpTripActivity(Context mContext, String fileUri, String money, String time, String mileage, String startTime) {
        Intent intent = new Intent(mContext, TripMapActivity.class);
        // Each call overwrites the values of any earlier trip, so initData always shows the most
        // recent call's arguments.
        TripMapActivity.fileUri = fileUri;
        TripMapActivity.money = money;
        TripMapActivity.time = time;
        TripMapActivity.mileage = mileage;
        TripMapActivity.startTime = startTime;
        mContext.startActivity(intent);
    }

    private void initData() {
        tripMoney.setText(money);
        tripMileage.setText(mileage);
        tripTime.setText(time);
        tripStartTime.setText(startTime);
    }

    private void downZip() {
        // Without a URI there is no route file, so the map keeps its default view and only the
        // text values show.
        if (fileUri != null) {
            // DownloadMapFileAsync takes the URI and calls readFileFinish with the local path of
            // the fetched file.
            new FileUtils.DownloadMapFileAsync(new FileUtils.ReadFileFinishListener() {
                @Override
                public void readFileFinish(String path) {
                    // This empty bean is only a fallback; it is replaced when the content parses.
                    TripPointBean tripPointBean = new TripPointBean();
                    String content = doReadFile(path);
                    // An empty or unreadable file draws no route.
                    if (!TextUtils.isEmpty(content)) {
                        // Gson maps the JSON text onto TripPointBean, and getPoints gives the
                        // ordered list that drawTrip joins from the first point to the last.
                        tripPointBean = RestClient.getGson().fromJson(content, TripPointBean.class);
                        List<TripPointBean.PointsBean> list = tripPointBean.getPoints();
                        drawTrip(list);
                    }
                }
            }).execute(fileUri); //执行doInBackground
        }
    }

    /**
     * 读取路径文件. A missing file gives empty text and a read error null.
     */
    private String doReadFile(String path) {
        // Lines are appended without separators, so line breaks are dropped; JSON still parses
        // because those breaks only separate tokens.
        File file = new File(path);
        StringBuilder content = null;
        try {
            String encoding = "UTF-8";
            content = new StringBuilder();
            // A path that is not a regular file skips reading and leaves content empty, which
            // downZip treats as nothing to draw.
            if (file.isFile() && file.exists()) {
                InputStreamReader read = new InputStreamReader(new FileInputStream(file), encoding);

                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    content.append(lineTxt);
                }
                read.close();
            }
        } catch (Exception e) {
            // A read failure returns null, and TextUtils.isEmpty in downZip treats null the same
            // as empty text.
            return null;
        }
        return content.toString();
    }

    public void drawTrip(List<TripPointBean.PointsBean> list) {
        // Line width 50 and a base colour from resources; the per-segment textures are attached
        // after the loop.
        PolylineOptions polylineOptions = new PolylineOptions().width(50).color(getResources().getColor(R.color.new_common_text_color_yellow));
        // Every point is drawn; the end marker goes on the last one.
        int size = list.size();

        Log.e("总数", list.size() + "");
        List<LatLng> listLatLng = new ArrayList<>();
        List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
        List<Integer> texIndexList = new ArrayList<Integer>();

        // The bounds builder collects every point so that the camera can frame the whole route at
        // the end.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (int i = 0; i < size; i++) {
            Log.e("1111", list.get(i).getLatitude() + "" + i + "---");
            Log.e("1111", list.get(i).getLongitude() + "" + i + "---");
            // textureList and texIndexList grow together, so index i in texIndexList always refers to
            // texture i.
            textureList.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.line_img)));
            texIndexList.add(i);
            LatLng latLng = new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
            listLatLng.add(latLng);
            polylineOptions.add(latLng);
            builder.include(latLng);
            // With a single point, i is both 0 and size - 1, so the start and end markers land on
            // the same spot; with 5 points they go on indexes 0 and 4.
            if (i == 0) {//起点的大头针标记
                MarkerOptions markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.start_point)).draggable(false).position(latLng);
                startMarker = aMap.addMarker(markerOptions);
            }

            if (i == size - 1) {//终点的大头针标记
                MarkerOptions markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.end_point)).draggable(false).position(latLng);
                endMarker = aMap.addMarker(markerOptions);
            }
        }
        // Each texture index points to its own copy of line_img, so every segment is drawn with
        // the same image.
        polylineOptions.setCustomTextureList(textureList);
        polylineOptions.setCustomTextureIndex(texIndexList);
        aMap.addPolyline(polylineOptions);

        // The values assigned to width and height set the area the route is fitted into: the full
        // width less 50 and half the height, with 10 padding, e.g. 1080 by 1920 gives 1030 by 960.
        int width = BaseValue.getPhonesize(GlobalContext.getGlobalContext(), false);
        int height = BaseValue.getPhonesize(GlobalContext.getGlobalContext(), true);
        try {
            // The calling thread pauses 300 ms before the camera moves; if interrupted, the stack
            // trace is printed and the camera still moves.
            Thread.sleep(300);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        // The animation lasts 300 ms; both callbacks are empty, so no further step waits for it to
        // finish.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width - 50, height / 2, 10), 300, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 逆地理编码查询起点位置
     */
    private void showLocationMsg(LatLng point) {
        // Starts an asynchronous reverse-geocode query for the point within 10 meters; the answer
        // arrives on the listener set just before getFromLocationAsyn.
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        LatLonPoint latLonPoint = new LatLonPoint(point.latitude, point.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10,
                "autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            }
        });
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Runs the same query as showLocationMsg for the end point, with its own GeocodeSearch and
     * listener.
     */
    private void showEndLocationMsg(LatLng point) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        LatLonPoint latLonPoint = new LatLonPoint(point.latitude, point.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10,
                "autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            }
        });
        geocoderSearch.getFromLocationAsyn(query);
    }
}
