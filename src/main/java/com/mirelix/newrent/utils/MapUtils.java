/*
 * Map helpers for an AMap view: framing the camera around lists of points, finding the nearest car
 * or park by straight-line distance, searching and drawing a walking route, and rendering park
 * markers as bitmaps. The camera methods work in one of two ways: they build LatLngBounds and move
 * at once, or they work out a zoom level from metres-per-pixel and animate through moveCamera.
 * Screen sizes come from the window's display or from resource metrics, both reached through
 * GlobalContext. trackColor is also read through GlobalContext, when the class is first loaded, so
 * GlobalContext must be ready before any use of MapUtils.
 */
package com.mirelix.newrent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.Car;
import com.mirelix.newrent.rest.model.response.Park;
import com.mirelix.newrent.support.GlobalContext;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * Resolved once, in the static initializer, and shared by every polyline that drawLine adds.
     */
    private static int trackColor = GlobalContext.getGlobalContext().getResources().getColor(R.color.app_third_color);

    /**
     * 根据所有点和我的位置，调整地图缩放等级
     */
    public static void moveBound(List<LatLng> latLngList, AMap aMap) {
        if (aMap != null ) {
            if(!latLngList.isEmpty()){
                // The visible region is read before any camera move, so the test below compares
                // against what is on screen now. latLngList must not be null, because isEmpty is
                // called on it.
                LatLngBounds bounds = aMap.getProjection().getVisibleRegion().latLngBounds;
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                boolean changeBounds = false;//是否需要改变bounds 即是否需要移动父控件
                for (LatLng latLng: latLngList ) {
                    // Every point goes into the builder. If every point is already on screen, the
                    // camera does not move.
                    builder.include(latLng);
                    // A point counts as off screen when the current visible bounds do not contain
                    // it. One such point is enough to set changeBounds.
                    if(bounds.contains(latLng)){
                    }else{
                        changeBounds = true;
                    }
                }
                // The new bounds span all the points, with 20 px padding.
                if(changeBounds){
                    //需渐变至全部可见
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 20));
                }
            }

        }
    }

    /**
     * 根据所有点和我的位置，调整地图缩放等级
     */
    public static void moveBound(LatLng point, LatLng myLatLng, AMap aMap) {
        // Frames exactly two points with 40 px padding. There is no null check on aMap here,
        // unlike the other overloads.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(point);
        builder.include(myLatLng);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 40));

    }

    /**
     * 根据所有点和中心点，调整地图缩放等级
     */
    public static void moveBound(List<LatLng> latLngList, LatLng centerLatlng, AMap aMap) {
        if (aMap != null) {
            float perZoom = aMap.getCameraPosition().zoom;//原缩放等级
            float perPixel = aMap.getScalePerPixel(); //没有改变缩放等级的情况下每个像素点代表多少米

            float neededPixel = 0; //离中心点最近的距离
            float nowPixel;

            float screenWidth = (float) getScreenWidthOfDevice();

            boolean isFirstPoint = true;

            // Keeps the smallest distance seen. The first point seeds it, so later points can only
            // lower it.
            for (LatLng descLatLng : latLngList) {
                float distance = AMapUtils.calculateLineDistance(centerLatlng, descLatLng);
                if (isFirstPoint) {
                    neededPixel = distance;
                    isFirstPoint = false;
                }
                if (distance > neededPixel) {

                } else { //直线距离小,已有点直线距离大可以放君任意屏幕中
                    neededPixel = distance;
                }
            }

            // An empty list also leaves neededPixel at 0, which centres on centerLatlng at zoom
            // 18.
            if (neededPixel == 0) {//最近点和中心点重合
                float nowZoom = 18;
                moveCamera(centerLatlng, nowZoom, aMap);
            } else {
                // Metres per pixel needed so that the nearest point sits at 80% of half the screen
                // width. Each zoom step halves metres per pixel, hence the base-2 log. Example: at
                // zoom 15 with 2 m/px, a 1080 px wide screen and a nearest point 432 m away,
                // nowPixel = 432 / 432 = 1, and the zoom becomes log2(2 / 1) + 15 = 16.
                nowPixel = (float) (neededPixel / (screenWidth / 2 * 0.8));
                float nowZoom = (float) (Math.log(perPixel / nowPixel) / Math.log(2) + perZoom); //新改变的缩放等级
                moveCamera(centerLatlng, nowZoom, aMap);
            }

        }
    }

    /**
     * 根据所有点和中心点，调整地图缩放等级
     */
    public static void moveBound(List<LatLng> latLngList, LatLng centerLatlng, AMap aMap, float percentOfScreen) {
        if (aMap != null) {
            float perZoom = aMap.getCameraPosition().zoom;//原缩放等级
            float perPixel = aMap.getScalePerPixel(); //没有改变缩放等级的情况下每个像素点代表多少米

            float maxDistance = 0; //最大距离
            float neededPixel = 0;
            float nowPixel;

            float screenWidth = (float) getScreenWidthOfDevice();
            // percentOfScreen shrinks the usable height, for example to the part of the screen the
            // map shows.
            float screenHeight = (float) getScreenHeightOfDevice() * percentOfScreen;

            for (LatLng descLatLng : latLngList) {
                float distance = AMapUtils.calculateLineDistance(centerLatlng, descLatLng);
                // Keeps the farthest point, so every point fits inside the circle that the zoom is
                // fitted to.
                if (distance >= maxDistance) {
                    maxDistance = distance; //该距离坐标描述全部在屏幕里
                }
            }

            neededPixel = maxDistance;

            // Points all at the centre, or none, keep zoom 15.
            float nowZoom = 15;
            if (neededPixel != 0) {
                // The smaller of the width and the scaled height is used. Example: width 1080 and
                // height 1920 × 0.5 = 960 give 960 / 2 × 0.8 = 384 px. With a farthest point 768 m
                // away, nowPixel is 2. If the map showed 1 m/px at zoom 14, the zoom becomes
                // log2(0.5) + 14 = 13.
                nowPixel = (float) (neededPixel / (Math.min(screenWidth, screenHeight) / 2 * 0.8));
                nowZoom = (float) (Math.log(perPixel / nowPixel) / Math.log(2) + perZoom); //新改变的缩放等级
            }
            moveCamera(centerLatlng, nowZoom, aMap);
        }
    }

    /**
     * Fits all points into the screen, less side margins of 100 px and top and bottom margins
     * given as fractions of the screen height. Example: height 1920 with percentOfScreenTop 0.25
     * gives paddingTop 480 px. An empty list leaves the camera unchanged.
     */
    public static void moveBoundTop(List<LatLng> latLngList, AMap aMap, float percentOfScreenTop, float percentOfScreenBottom) {
        if (aMap != null) {

            int paddingTop = (int) (getScreenHeightOfDevice() * percentOfScreenTop);
            int paddingBottom = (int) (getScreenHeightOfDevice() * percentOfScreenBottom);

            if (!latLngList.isEmpty()) {

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng latLng : latLngList) {
                    builder.include(latLng);
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 100, 100, paddingTop, paddingBottom));
            }
        }
    }

    /**
     * Width in pixels of the default display, read through the window manager. This can differ
     * from getPhonesize, which reads resource display metrics.
     */
    public static double getScreenWidthOfDevice() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) GlobalContext.getGlobalContext().getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    public static double getScreenHeightOfDevice() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) GlobalContext.getGlobalContext().getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;
    }

    /**
     * Adds a straight polyline, 10 wide, between just the two given points, in trackColor. context
     * is not read.
     */
    public static void drawLine(LatLng startLatlng, LatLng endLatlng, AMap aMap, Context context) {
        aMap.addPolyline(new PolylineOptions().
                width(10).
                add(startLatlng, endLatlng).
                width(10).
                color(trackColor));
    }

    /**
     * Maps a distance in metres to a fixed zoom level, using strict thresholds. For example, 4000
     * gives 13, 1000 gives 15 and exactly 500 gives 18.
     */
    private static float zoomLevel(float distance) {
        float needZoom;
        if (distance > 60000) {
            needZoom = 19;
        } else if (distance > 20000) {
            needZoom = 10;
        } else if (distance > 10000) {
            needZoom = 11;
        } else if (distance > 5000) {
            needZoom = 12;
        } else if (distance > 3000) {
            needZoom = 13;
        } else if (distance > 1000) {
            needZoom = 14;
        } else if (distance > 500) {
            needZoom = 15;
        } else {
            needZoom = 18;
        }
        return needZoom;
    }

    /**
     * Animates to the target with bearing and tilt reset to 0, so the map ends up north-up and
     * flat.
     */
    private static void moveCamera(LatLng centerLatlng, float needZoom, AMap aMap) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(centerLatlng)
                .zoom(needZoom)
                .bearing(0)
                .tilt(0)
                .build();

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        aMap.animateCamera(cameraUpdate);
    }

    /**
     * 找到离centerLatlng最近的车辆
     */
    public static Car getNearestCar(List<Car> carList, LatLng centerLatlng) {
        // An empty list returns null. Because the test is <=, an equal distance replaces the
        // earlier car. For example, cars at 50 m, 30 m and 30 m return the third.
        float last = 0;
        Car nearest = null;
        boolean isFirstPoint = true;
        for (Car c : carList) {
            float dis = AMapUtils.calculateLineDistance(centerLatlng, new LatLng(c.lat, c.lng));
            if (isFirstPoint) {
                last = dis;
                nearest = c;
                isFirstPoint = false;
                continue;
            }
            if (dis <= last) {
                last = dis;
                nearest = c;
            }
        }
        return nearest;
    }

    /**
     * 找到离centerLatlng最近的停车场
     */
    public static Park getNearestPark(List<Park> parkList, LatLng centerLatlng) {
        // Same scan as getNearestCar: an empty list gives null, and on a tie the later park wins.
        float last = 0;
        Park nearest = null;
        boolean isFirstPoint = true;
        for (Park p : parkList) {

            float dis = AMapUtils.calculateLineDistance(centerLatlng, new LatLng(p.lat, p.lng));
            if (isFirstPoint) {
                last = dis;
                nearest = p;
                isFirstPoint = false;
                continue;
            }
            if (dis <= last) {
                last = dis;
                nearest = p;
            }
        }
        return nearest;
    }

    /**
     * 找100米内的车辆
     */
    public static NearlyCarGroup getHundredMetersCars(List<Car> carList, LatLng centerLatlng) {
        // Does both jobs in one pass: it tracks the nearest car and collects every car within 100
        // m, the limit included. The first car also goes through the <= test, which leaves it as
        // nearest. An empty list yields a null nearest car and an empty list.
        NearlyCarGroup nearlyCarGroup = new NearlyCarGroup();
        List<Car> hundredCars = new ArrayList<>();
        float last = 0;
        Car nearest = null;
        boolean isFirstPoint = true;
        for (Car c : carList) {
            float dis = AMapUtils.calculateLineDistance(centerLatlng, new LatLng(c.lat, c.lng));
            if (isFirstPoint) {
                last = dis;
                nearest = c;
                isFirstPoint = false;
            }
            if (dis <= last) {
                last = dis;
                nearest = c;
            }
            if (dis <= 100) {
                hundredCars.add(c);
            }
        }
        nearlyCarGroup.setNearestCar(nearest);
        nearlyCarGroup.setHundredMetersCar(hundredCars);
        return nearlyCarGroup;
    }

    /**
     * Result holder for getHundredMetersCars. The fields are public and also have getters and
     * setters, and hundredMetersCar starts as an empty list.
     */
    public static class NearlyCarGroup {
        public Car nearestCar;
        public List<Car> hundredMetersCar = new ArrayList<>();

        public Car getNearestCar() {
            return nearestCar;
        }

        public void setNearestCar(Car nearestCar) {
            this.nearestCar = nearestCar;
        }

        public List<Car> getHundredMetersCar() {
            return hundredMetersCar;
        }

        public void setHundredMetersCar(List<Car> hundredMetersCar) {
            this.hundredMetersCar = hundredMetersCar;
        }
    }

    /**
     * Starts an asynchronous walking search from start to end. The result arrives in
     * onWalkRouteSearched, which draws the first path on aMap and reports it to listener.
     */
    public static void walkRoute(final Context context, final LatLonPoint startLatlonPoint, final LatLonPoint endLatlonPoint, final AMap aMap, final GetRouteSearchListener listener) {
        final RouteSearch mRouteSearch;
        mRouteSearch = new RouteSearch(context);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatlonPoint, endLatlonPoint);
        final RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
        mRouteSearch.calculateWalkRouteAsyn(query);

        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
                // Only code 1000 with at least one path draws a route. Every other code, and a
                // null or empty result, calls the listener with null.
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            WalkPath walkPath = result.getPaths().get(0);
                            WalkRouteUtils walkRouteOverlay = new WalkRouteUtils(
                                    context, aMap, walkPath,
                                    result.getStartPos(),
                                    result.getTargetPos());
                            // The listener gets the overlay before it is drawn. Removing before
                            // adding keeps a second call on the same overlay from stacking a copy
                            // on the map.
                            listener.getRouteListener(walkRouteOverlay);
                            walkRouteOverlay.setNodeIconVisibility(false);//隐藏转弯的节点
                            walkRouteOverlay.removeFromMap();
                            walkRouteOverlay.addToMap();
                            walkRouteOverlay.zoomToSpan();
                            // Reframes the camera from the map positions of two screen points: the
                            // left edge at full screen height (south-west corner), and the right edge
                            // 200 px from the top (north-east corner). The padding is 10 px.
                            LatLng latLng1 = aMap.getProjection().fromScreenLocation(new Point(0, MapUtils.getPhonesize(GlobalContext.getGlobalContext(), true)));
                            // On a 1080 × 1920 screen these are the map positions under (0, 1920)
                            // and (1080, 200).
                            LatLng latLng2 = aMap.getProjection().fromScreenLocation(new Point(MapUtils.getPhonesize(GlobalContext.getGlobalContext(), false), 200));
                            LatLngBounds latLngBounds = new LatLngBounds(latLng1, latLng2);
                            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, 10, 10, 10, 10));
                        } else {
                            listener.getRouteListener(null);
                        }

                    } else {
                        listener.getRouteListener(null);
                    }
                } else if (errorCode == 27) {
                    listener.getRouteListener(null);
                } else if (errorCode == 32) {
                    listener.getRouteListener(null);
                } else {
                    listener.getRouteListener(null);
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

    }

    /**
     * Pixel size from the resource display metrics. isHeight set to true returns the height,
     * otherwise the width.
     */
    public static int getPhonesize(Context context, boolean isHeight) {

        // Unlike getScreenHeightOfDevice, this reads the given context's resource metrics rather
        // than the window's display.
        DisplayMetrics dm2 = context.getResources().getDisplayMetrics();

        return isHeight ? dm2.heightPixels : dm2.widthPixels;

    }

    public static void MarkerAnimation(Marker marker, float position) {
        // Scales the marker to full size (1) over 1000 ms, starting from the given factor on one
        // axis and from 0 on the other.
        Animation markerAnimation = new ScaleAnimation(position, 1, 0, 1);
        markerAnimation.setDuration(1000);
        marker.setAnimation(markerAnimation);
        marker.startAnimation();
    }

    public static Bitmap DrawParkNewMarker(Context context, Park park) {
        View view = View.inflate(context, R.layout.park_marker_view, null);
        TextView textView = (TextView) view.findViewById(R.id.park_marker_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.park_src_img);
        // ifCharge 0 shows the blue icon with the title hidden. Any other value shows the red icon
        // with parkChargeStr as the title.
        if (park.ifCharge == 0) {
            //不收费
            textView.setVisibility(View.GONE);
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.park_pay_blue));
        } else {
            //收费
            textView.setVisibility(View.VISIBLE);
            textView.setText(park.parkChargeStr + "");
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.park_pay_red));
        }
        // The inflated view is never attached to a window, so convertViewToBitmap must measure and
        // lay it out before it is drawn.
        return convertViewToBitmap(view);
    }

    /**
     * 将一个View转换成bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view take the size it wants. Layout at that size is needed
        // before the drawing cache has anything to render.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The bitmap returned is the view's own drawing cache, not a separate copy made here.
        return view.getDrawingCache();
    }

    /**
     * Callback for walkRoute. It receives the overlay on success and null on any failure or empty
     * result.
     */
    public interface GetRouteSearchListener {
        void getRouteListener(WalkRouteOverlay walkRouteOverlay);
    }


}
