/*
 * Wraps each rental-related server call in a static method that fills a request object, sends it
 * asynchronously through RestClient's Retrofit service, and hands a typed result to a
 * caller-supplied listener interface declared in this class. Most success handlers check the
 * response's error code, then turn the loosely typed data field into a model by writing it back to
 * JSON with RestClient's Gson and parsing that into the wanted type. Many requests carry the
 * current account id, read from PersistUtils at call time. Failures are handled per call: some
 * methods pass null or false, some show a toast keyed on the server's error string, and some
 * report nothing.
 */
package com.mirelix.newrent.utils;

import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.mirelix.newrent.ErrorCode;
import com.mirelix.newrent.event.DisBtEvent;
import com.mirelix.newrent.rest.RestClient;
import com.mirelix.newrent.rest.model.Active;
import com.mirelix.newrent.rest.model.BalanceDeposit;
import com.mirelix.newrent.rest.model.Car;
import com.mirelix.newrent.rest.model.CarLocation;
import com.mirelix.newrent.rest.model.Certification;
import com.mirelix.newrent.rest.model.Charge;
import com.mirelix.newrent.rest.model.Coupon;
import com.mirelix.newrent.rest.model.CouponNumber;
import com.mirelix.newrent.rest.model.Money;
import com.mirelix.newrent.rest.model.Policy;
import com.mirelix.newrent.rest.model.Prompt;
import com.mirelix.newrent.rest.model.RentTrip;
import com.mirelix.newrent.rest.model.RentTripsResponse;
import com.mirelix.newrent.rest.model.RestResponse;
import com.mirelix.newrent.rest.model.Store;
import com.mirelix.newrent.rest.model.TradeLog;
import com.mirelix.newrent.rest.model.VersionAllow;
import com.mirelix.newrent.rest.model.WXPay;
import com.mirelix.newrent.rest.model.request.AskRentRequest;
import com.mirelix.newrent.rest.model.request.BalanceRequest;
import com.mirelix.newrent.rest.model.request.CommonTripIdRequest;
import com.mirelix.newrent.rest.model.request.CommonUserIdRequest;
import com.mirelix.newrent.rest.model.request.DepositRequest;
import com.mirelix.newrent.rest.model.request.EvaluateRequest;
import com.mirelix.newrent.rest.model.request.FindCarLocationRequest;
import com.mirelix.newrent.rest.model.request.FirstControlRequest;
import com.mirelix.newrent.rest.model.request.GetActiveListRequest;
import com.mirelix.newrent.rest.model.request.GetFinishRentTrip;
import com.mirelix.newrent.rest.model.request.GetNearStoreRequest;
import com.mirelix.newrent.rest.model.request.GetRentCouponRequest;
import com.mirelix.newrent.rest.model.request.GetRentPayCodeRequest;
import com.mirelix.newrent.rest.model.request.LatLngRequest;
import com.mirelix.newrent.rest.model.request.LiveLocation;
import com.mirelix.newrent.rest.model.request.OpenVehicleFromMsg;
import com.mirelix.newrent.rest.model.request.PlatformCodeRequest;
import com.mirelix.newrent.rest.model.request.QuickFindCarRequest;
import com.mirelix.newrent.rest.model.request.RequestPlatenumber;
import com.mirelix.newrent.rest.model.request.ReturnVehicleRequest;
import com.mirelix.newrent.rest.model.request.ServerCheckRequest;
import com.mirelix.newrent.rest.model.request.ShareActiveRequest;
import com.mirelix.newrent.rest.model.request.TripIdRequest;
import com.mirelix.newrent.rest.model.request.UpdateCarLocationRequest;
import com.mirelix.newrent.rest.model.request.UpdateVehicleStateRequest;
import com.mirelix.newrent.rest.model.request.UpdateVersionRequest;
import com.mirelix.newrent.rest.model.request.WithdrawalsNewRequest;
import com.mirelix.newrent.rest.model.response.BalanceReply;
import com.mirelix.newrent.rest.model.response.LiveLocationBean;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedString;

/**
 * 租车的网络请求
 */
public class RentUtils {
    /**
     * 获得车位
     * @param callback
     */
    public static void getNearStore(double lat, double lng, final GetNearStoreCallback callback) {
        // Sends the coordinates in a GetNearStoreRequest, the same request type getNearCar reuses.
        // The listener runs only when the server code equals ErrorCode.SUCCESS, so a caller gets
        // no call for other codes or transport failures.
        GetNearStoreRequest request = new GetNearStoreRequest();
        request.lat = lat;
        request.lng = lng;
        RestClient.getRestService().getNearStores(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    // mData arrives without a concrete type, so it is written back to JSON and
                    // reparsed. The anonymous TypeToken subclass keeps the List<Store> element
                    // type; parsing with a plain List.class would leave the elements as generic
                    // maps instead of Store objects.
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    List<Store> stores = RestClient.getGson().fromJson(json, new TypeToken<List<Store>>() {
                    }.getType());
                    callback.getNearStore(stores);

                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 获取可用车辆
     * @param lat
     * @param lng
     * @param callback
     */
    public static void getNearCar(double lat, double lng, final GetNearCarCallback callback) {
        // Unlike getNearStore, each handled path ends in exactly one listener call. Success
        // delivers the parsed list. A null body, another error code or a transport failure each
        // deliver null, so callers must treat null as no data.
        GetNearStoreRequest request = new GetNearStoreRequest();
        request.lat = lat;
        request.lng = lng;
        RestClient.getRestService().getNearCars(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse != null && restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    List<Car> cars = RestClient.getGson().fromJson(json, new TypeToken<List<Car>>() {
                    }.getType());
                    callback.getNearCar(cars);

                } else {
                    callback.getNearCar(null);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                callback.getNearCar(null);

            }
        });
    }

    /**
     * 用户租车
     *
     * @param sn
     * @param rentType
     * @param snType
     * @param controllerId
     * @param callback
     * @param errorCallback
     */

    public static void askRent(String sn, int rentType, int snType, String controllerId, int rentMoneyType, int insuranceType, final AskRentCallback callback, final AskRentErrorCallback errorCallback) {
        // Builds the rent request from the caller's arguments plus the current account id.
        // PersistUtils.getCurrentUser() is dereferenced directly, so it must return a user, or
        // this throws on the caller's thread before anything is sent.
        AskRentRequest request = new AskRentRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.sn = sn;
        request.rentType = rentType;
        request.snType = snType;
        request.controllerId = controllerId;
        request.rentMoneyType = rentMoneyType;
        request.insuranceType = insuranceType;
        RestClient.getRestService().askRent(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                // Switches on the raw code string, and each branch calls callback.askRent exactly
                // once, with the parsed trip only for "0", so that callback is the single
                // completion signal. Codes 2, 3 and 60 also go to errorCallback as the same number
                // in int form; for example "3" gives askRent(null), then askRentError(3). Codes 1,
                // 4, 5 and 6 show a toast instead, and unknown codes only pass null.
                switch (restResponse.mErrorCode) {
                    case "0": {
                        String json = RestClient.getGson().toJson(restResponse.mData);
                        RentTrip trip = RestClient.getGson().fromJson(json, RentTrip.class);
                        callback.askRent(trip);
                    }
                    break;
                    case "1":
                        callback.askRent(null);
                        CommonToast.createToast().ToastShow(2, "有未完成订单,无法起租!");
                        break;
                    case "2":
                        callback.askRent(null);
                        errorCallback.askRentError(2);
                        break;
                    case "3":
                        callback.askRent(null);
                        errorCallback.askRentError(3);
                        break;
                    case "4":
                        callback.askRent(null);
                        CommonToast.createToast().ToastShow(2, "车辆已被出租!");
                        break;
                    case "5":
                        callback.askRent(null);
                        CommonToast.createToast().ToastShow(2, "用户不存在,请重新登录!");
                        break;
                    case "6":
                        callback.askRent(null);
                        CommonToast.createToast().ToastShow(2, "车主未找到,请重新起租!");
                        break;
                    case "60":
                        callback.askRent(null);
                        errorCallback.askRentError(60);
                        break;
                    default:
                        callback.askRent(null);
                        break;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport or HTTP failures also end in askRent(null) but never reach
                // errorCallback, so errorCallback only ever sees 2, 3 or 60.
                callback.askRent(null);
            }
        });
    }

    /**
     * Completion listener for askRent: it receives the created trip for code "0" and null in every
     * other case, including failures.
     */
    public interface AskRentCallback {
        void askRent(RentTrip trip);
    }

    /**
     * Gets the numeric server code for the askRent cases routed here, which are 2, 3 and 60; other
     * codes never arrive.
     */
    public interface AskRentErrorCallback {
        void askRentError(int errorType);
    }

    /**
     * 获取指定车位
     */
    public interface GetNearStoreCallback {
        void getNearStore(List<Store> stores);
    }

    public interface GetNearCarCallback {
        /**
         * getNearCar passes null whenever no list could be produced, so implementations must check
         * for it.
         */
        void getNearCar(List<Car> cars);
    }

    public interface AskReturnCallback {
        /**
         * Shared by askReturn and serverCheckReturn. The value is true only for a SUCCESS code,
         * and false for any other code or a failure.
         */
        void askReturn(boolean askReturnSuccess);
    }

    public interface AskReturnErrorCodeCallback {
        /**
         * Receives 0 when either return call fails with TRIP_STATE_EXCEPTION, and 1 when
         * serverCheckReturn fails with SN_NOT_IN_PARK. It is never called after a successful
         * return.
         */
        void askReturnErrorCode(int errorCode);
    }

    /**
     * 根据订单id获取订单信息
     */
    public interface GetOneRentTripCallback {
        /**
         * getOneRentTrip calls this only for a SUCCESS code; nothing arrives otherwise.
         */
        void getOneTrip(RentTrip trip);
    }

    /**
     * 获得某种类型可用优惠券
     */
    public interface GetRentCouponCallback {
        void getRentCouponList(List<Coupon> coupons);
    }

    /**
     * 获得加密字符串
     */
    public interface AskPayAliCallback {
        /**
         * Shared by getRentPayCode, askBalanceAli and askDepositAli. Each passes the unquoted
         * string taken from the response data.
         */
        void askPayAliCallback(String result);
    }

    /**
     * 用于当前支付成功回调
     */
    public interface paySuccessCallback {
        /**
         * Shared by rentPaySuccess, balanceSuccess and depositSuccess. true follows a SUCCESS
         * code, and false is sent only by rentPaySuccess on a transport failure.
         */
        void paySuccess(boolean paySuccess);
    }

    /**
     * 请求已完成订单的回调
     */
    public interface GetRentFinishRouteCallback {
        void getRentFinishRoute(RentTripsResponse response);
    }

    /**
     * 请求车辆最新定位数据
     */
    public interface GetNowVehicleLocationCallback {
        /**
         * Receives the whole LiveLocationBean, because getVehicleLocation gets that typed body
         * from Retrofit directly instead of re-parsing a data field.
         */
        void getNowLocation(LiveLocationBean nowVehicleLocation);
    }

    /**
     * 请求WXPay（微信数据） 回调
     */
    public interface AskPayWXCallback {
        /**
         * Shared by askPayWX, askBalanceWX and askDepositWX. Only askPayWX passes null, when its
         * failure body carries DEPOSIT_TRFUNDING.
         */
        void askPayWXCallback(WXPay WXdata);
    }

    /**
     * 请求交易记录
     */
    public interface GetTradeLogCallback {
        void getTradeLogCallback(List<TradeLog> logList);
    }

    /**
     * 请求退押金信息
     */
    public interface RefundDepositCallback {
        void refundDepositCallback(boolean refundSuccess);
    }

    /**
     * 请求保证金余额
     */
    public interface GetBalanceDepositCallback {
        void getBalanceDepositCallback(BalanceDeposit balanceDeposit);
    }

    public interface BalancePayCallback {
        /**
         * balancePay passes the parsed CouponNumber for SUCCESS, or null for any other code or a
         * failure.
         */
        void balancePayCallback(CouponNumber num);
    }

    public interface UpdateCarLocationCallback {
        /**
         * updateCarLocation only ever passes true; false is never sent.
         */
        void updateCarLocation(boolean isSuccess);
    }

    //分享得优惠券
    public interface GrantShareCouponCallback {
        /**
         * grantShareCoupon calls this only for a SUCCESS code, with the CouponNumber parsed from
         * the response data.
         */
        void grantShareCoupon(CouponNumber couponNumber);
    }

    public interface activeShareCouponCallback {
        void activeShareCoupon(CouponNumber couponNumber);
    }

    public interface GetActiveListCallback {
        void getActiveList(List<Active> list);
    }

    public interface FindCarLocationCallback {
        void findCarLocation(CarLocation carLocation);
    }

    public interface UpdateVersionCallback {
        /**
         * updateVersion passes null for a non-SUCCESS code or a failure, so implementations must
         * handle null.
         */
        void updateVersion(VersionAllow allow);
    }

    public interface FirstControlCallback {
        /**
         * firstControl sends true for any response Retrofit treats as success, whatever its error
         * code, and false only on failure.
         */
        void firstControl(boolean isSuccess);
    }

    public interface UpdateVehicleStateCallback {
        /**
         * updateVehicleState only ever sends true.
         */
        void updateVehicleState(boolean isSuccess);
    }

    public interface WithdrawalsNewCallback {
        /**
         * withdrawalsNew only ever sends true; rejected codes show a toast instead.
         */
        void withdrawalsNew(boolean isSuccess);
    }

    public interface GetCertificationCallback {
        /**
         * getCertification passes null only for code "60"; code "63" and other codes produce no
         * call.
         */
        void getCertification(Certification certification);
    }

    public interface GetPolicyMsgCallback {
        /**
         * getPolicyMsg hands over only the first Policy of the server's list, or null when the
         * list is empty or the call fails.
         */
        void getPolicyMsgCallback(Policy policy);
    }

    public interface GetChargeListCallback {
        void getChargeListCallback(List<Charge> chargeList);
    }

    public interface CalculateCostCallback {
        /**
         * calculateCost passes the money field of the parsed Money object, and makes no call when
         * that object is null.
         */
        void calculateCost(double money);
    }

    public interface QuickFindCarCallback {
        void quickFindCar(List<Car> carList);
    }

    public interface FindCarLocationNewCallback {
        /**
         * findCarLocationNew passes null for any non-SUCCESS code or failure.
         */
        void findCarLocationNew(List<CarLocation> carLocations);
    }

    public interface GetPromptCallback {
        void getPrompt(Prompt prompt);
    }

    public interface EvaluateRouteCallback {
        void getEvaluateMsg();
    }

    /**
     * 订单详情界面发送控车指令
     */
    public interface MessageBackMsg {
        /**
         * OpenOrCloseVehicleFromMsg calls one of these two methods for each handled response.
         */
        void sendSuccess();

        void sendFailed();
    }

    /*
    车主搜索接口
     */
    public interface RequestPlateNumberCallback {
        void getPlateNumberList(List<Car> carList);

        /**
         * onFailed carries no reason, so an empty match and a network failure look the same to the
         * caller.
         */
        void onFailed();
    }

    /**
     * 用户还车
     *
     * @param ridId
     * @param callback
     * @param errorCodeCallback
     */
    public static void askReturn(String ridId, final AskReturnCallback callback, final AskReturnErrorCodeCallback errorCodeCallback) {
        // Unlike most calls here, the request is turned into JSON by hand and sent as a
        // TypedString body, so RestClient's converter does not serialize it. The field names in
        // the body are whatever Gson writes for ReturnVehicleRequest.
        ReturnVehicleRequest request = new ReturnVehicleRequest();
        request.rentTripId = ridId;
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        String json = RestClient.getGson().toJson(request);
        TypedString typedString = new TypedString(json);
        RestClient.getRestService().askReturn(typedString, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    // The DisBtEvent is posted only for a SUCCESS code, and ahead of
                    // callback.askReturn(true).
                    EventBus.getDefault().post(new DisBtEvent());
                    callback.askReturn(true);
                } else {
                    callback.askReturn(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // false is reported first. The error body is then read as a BalanceReply to pick a
                // message, and any exception while converting or comparing is swallowed, so an
                // unreadable body ends with just the false result.
                callback.askReturn(false);
                try {
                    BalanceReply reply = (BalanceReply) error.getBodyAs(BalanceReply.class);
                    if (reply != null) {
                        if (reply.data.equals("TRIP_NOT_FOUND")) {
                            CommonToast.createToast().ToastShow(2, "租车行程未找到!");

                        } else if (reply.data.equals("USER_NOT_FOUND")) {
                            CommonToast.createToast().ToastShow(2, "用户未找到,请重新登录!");
                        } else if (reply.data.equals("TRIP_STATE_EXCEPTION")) {
                            // TRIP_STATE_EXCEPTION is the only case routed to errorCodeCallback
                            // here, as 0. An unlisted data string shows nothing.
                            errorCodeCallback.askReturnErrorCode(0);
                        }
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * 用户还车
     *
     * @param ridId
     * @param callback
     * @param errorCodeCallback
     */
    public static void serverCheckReturn(String ridId, double lat, double lng, final AskReturnCallback callback, final AskReturnErrorCodeCallback errorCodeCallback) {
        // Same flow as askReturn, but it also sends the current coordinates. The failure path maps
        // more server strings, and each handled outcome shows a toast or calls errorCodeCallback.
        ServerCheckRequest request = new ServerCheckRequest();
        request.rentTripId = ridId;
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.lat = lat;
        request.lng = lng;
        String json = RestClient.getGson().toJson(request);
        TypedString typedString = new TypedString(json);
        RestClient.getRestService().serverCheckReturn(typedString, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    EventBus.getDefault().post(new DisBtEvent());
                    callback.askReturn(true);
                } else {
                    // A non-SUCCESS code here also shows the network toast, which askReturn does
                    // not do.
                    callback.askReturn(false);
                    CommonToast.createToast().ToastShow(2, "还车失败，请检查网络状况!");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                callback.askReturn(false);
                try {
                    // For example, data "SN_NOT_IN_PARK" gives askReturn(false), then
                    // askReturnErrorCode(1). A null reply, an unlisted string or a conversion
                    // exception each fall back to the generic return-failed toast, and only the
                    // exception is logged.
                    BalanceReply reply = (BalanceReply) error.getBodyAs(BalanceReply.class);
                    if (reply != null) {
                        if (reply.data.equals("TRIP_NOT_FOUND")) {
                            CommonToast.createToast().ToastShow(2, "租车行程未找到!");

                        } else if (reply.data.equals("USER_NOT_FOUND")) {
                            CommonToast.createToast().ToastShow(2, "用户未找到,请重新登录!");
                        } else if (reply.data.equals("TRIP_STATE_EXCEPTION")) {
                            errorCodeCallback.askReturnErrorCode(0);
                        } else if (reply.data.equals("SN_STATE_NOU_FOUND")) {
                            CommonToast.createToast().ToastShow(2, "车辆异常，请联系客服!");
                        }else if(reply.data.equals("SN_NOT_IN_PARK")){
                            errorCodeCallback.askReturnErrorCode(1);
                        } else {
                            CommonToast.createToast().ToastShow(2, "还车失败，请检查网络状况!");
                        }
                    } else {
                        CommonToast.createToast().ToastShow(2, "还车失败，请检查网络状况!");
                    }
                } catch (Exception e) {
                    CommonToast.createToast().ToastShow(2, "还车失败，请检查网络状况!");
                    Log.e("LOG_TAG", "Error converting RetrofitError server JSON", e);
                }

            }
        });
    }

    /**
     * Fetches one trip by id. The callback runs only for SUCCESS, with the data parsed as a single
     * RentTrip rather than a list.
     */
    public static void getOneRentTrip(String rentId, final GetOneRentTripCallback callback) {
        CommonTripIdRequest request = new CommonTripIdRequest();
        request.rentTripId = rentId;
        RestClient.getRestService().getOneRentTrip(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    RentTrip trip = RestClient.getGson().fromJson(json, RentTrip.class);
                    callback.getOneTrip(trip);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 得到可用优惠券
     *
     * @param type
     * @param callback
     */
    public static void getRentCoupon(int type, final GetRentCouponCallback callback) {
        // The type argument is passed to the server unchanged to choose which coupons it lists.
        // The callback gets the parsed list only for SUCCESS.
        GetRentCouponRequest request = new GetRentCouponRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.type = type;
        RestClient.getRestService().getRentCoupon(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    List<Coupon> coupons = RestClient.getGson().fromJson(json, new TypeToken<List<Coupon>>() {
                    }.getType());
                    callback.getRentCouponList(coupons);
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 获取加密字符串
     *
     * @param rentId
     * @param couponId
     * @param callback
     */
    public static void getRentPayCode(String rentId, String couponId, final AskPayAliCallback callback) {
        // Requests a payment string for the trip, with the given coupon id. The reply is handed to
        // AskPayAliCallback.
        GetRentPayCodeRequest request = new GetRentPayCodeRequest();
        request.rentTripId = rentId;
        request.couponId = couponId;
        RestClient.getRestService().getRentPayCode(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    // Parsing the re-serialized data as String.class strips the JSON quoting. For
                    // example, data abc becomes "abc" after toJson and abc again after fromJson,
                    // so the callback gets the bare string.
                    String payCode = RestClient.getGson().fromJson(json, String.class);
                    callback.askPayAliCallback(payCode);
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 支付成功
     *
     * @param rentId
     * @param couponId
     * @param callback
     */
    public static void rentPaySuccess(String rentId, String couponId, final paySuccessCallback callback) {
        // Reports a completed payment for the trip and coupon, reusing the GetRentPayCodeRequest
        // shape. The callback gets true for SUCCESS, false on a transport failure, and nothing for
        // other codes.
        GetRentPayCodeRequest request = new GetRentPayCodeRequest();
        request.rentTripId = rentId;
        request.couponId = couponId;
        RestClient.getRestService().rentPaySuccess(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    callback.paySuccess(true);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                callback.paySuccess(false);
            }
        });
    }

    /**
     * 获取已完成订单
     *
     * @param page
     * @param size
     * @param callback
     */
    public static void getRentFinishRoute(int page, int size, final GetRentFinishRouteCallback callback) {
        // page and size go to the server unchanged, with no bounds check here. The whole paged
        // response is parsed as one RentTripsResponse object, not as a bare list.
        GetFinishRentTrip request = new GetFinishRentTrip();
        request.page = page;
        request.size = size;
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        RestClient.getRestService().getFinishRentTrip(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    RentTripsResponse list = RestClient.getGson().fromJson(json, RentTripsResponse.class);
                    callback.getRentFinishRoute(list);
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 请求车辆最新定位数据
     *
     * @param snid
     * @param control
     * @param type
     * @param callback
     */
    public static void getVehicleLocation(String snid, String control, int type, final GetNowVehicleLocationCallback callback) {
        // Note the parameter mapping: snid fills request.sn and control fills controllerId.
        LiveLocation request = new LiveLocation();
        request.controllerId = control;
        request.type = type;
        request.sn = snid;
        // This endpoint is declared to return a LiveLocationBean, so there is no re-parse step,
        // and the code is read through getErrorCode() instead of mErrorCode.
        RestClient.getRestService().getVehicleLocation(request, new Callback<LiveLocationBean>() {
            @Override
            public void success(LiveLocationBean liveLocationBean, Response response) {
                if (liveLocationBean.getErrorCode().equals(ErrorCode.SUCCESS)) {
                    callback.getNowLocation(liveLocationBean);
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 订单详情发送控车指令
     */
    public static void OpenOrCloseVehicleFromMsg(String controllerId, int vehicleState, final MessageBackMsg callback) {
        // vehicleState is sent as request.state unchanged; no range check is made here.
        OpenVehicleFromMsg request = new OpenVehicleFromMsg();
        request.controllerId = controllerId;
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.state = vehicleState;
        RestClient.getRestService().openOrCloseVehicle(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                // sendSuccess is called only for an HTTP 200 with code "0" and data "SUCCESS".
                // Every other outcome shows a toast or nothing, and then calls sendFailed.
                if (response.getStatus() == 200) {
                    // mData is turned into text with toString() and compared with the literals
                    // SUCCESS and FAIL. Any other data under a SUCCESS code reaches sendFailed
                    // without a toast.
                    String returnResult = restResponse.mData.toString();
                    if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                        if (returnResult.equals("SUCCESS")) {
                            callback.sendSuccess();
                            // This early return is what keeps sendFailed from also firing after
                            // sendSuccess.
                            return;
                        } else if (returnResult.equals("FAIL")) {
                            CommonToast.createToast().ToastShow(2, "远程控制失败，请重试!");
                        }
                    } else if (restResponse.mErrorCode.equals(ErrorCode.ACCOUNT_NOT_FOUND)) {
                        CommonToast.createToast().ToastShow(2, "用户不存在");
                    } else if (restResponse.mErrorCode.equals(ErrorCode.VEHICLE_SN_NOT_EXIST)) {
                        CommonToast.createToast().ToastShow(2, "车辆不存在");
                    } else if (restResponse.mErrorCode.equals("23")) {
                        CommonToast.createToast().ToastShow(2, "车辆信息有误");
                    }
                }
                callback.sendFailed();
            }

            @Override
            public void failure(RetrofitError error) {
                callback.sendFailed();
            }
        });
    }

    /**
     * 评价接口
     */
    public static void EvaluateMsg(int point, String rentTripId, String content) {
        // Sends a grade and text for the trip on behalf of the current account. Both handlers are
        // empty, so no outcome reaches the caller.
        EvaluateRequest request = new EvaluateRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.grade = point;
        request.content = content;
        request.rentTripId = rentTripId;
        RestClient.getRestService().evaluateInterface(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }

        });
    }

    /**
     * 车牌号搜索车主
     */

    public static void RequestPlateNumber(String plateNumber, final RequestPlateNumberCallback callback) {
        // Looks up cars by plate number. Each handled path ends in exactly one call to the two
        // listener methods.
        RequestPlatenumber requestPlatenumber = new RequestPlatenumber();
        requestPlatenumber.plateNumber = plateNumber;
        RestClient.getRestService().searchPlatenumber(requestPlatenumber, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                // Retrofit calls success for any 2xx status, so this check sends, for example, a
                // 204 reply to onFailed.
                if (response.getStatus() == 200) {
                    if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                        String json = RestClient.getGson().toJson(restResponse.mData);
                        List<Car> carList = RestClient.getGson().fromJson(json, new TypeToken<List<Car>>() {
                        }.getType());
                        // An empty result is reported through onFailed, so getPlateNumberList only
                        // ever receives a non-empty list.
                        if (carList.size() > 0) {
                            callback.getPlateNumberList(carList);
                        } else {
                            callback.onFailed();
                        }
                    } else {
                        callback.onFailed();
                    }
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                callback.onFailed();
            }
        });
    }

    /**
     * 使用微信支付
     *
     * @param rentId
     * @param couponId
     * @param callback
     */
    public static void askPayWX(String rentId, String couponId, final AskPayWXCallback callback) {
        // Reuses the payment request shape, with trip id and coupon id, and hands the parsed WXPay
        // to the callback on SUCCESS.
        GetRentPayCodeRequest request = new GetRentPayCodeRequest();
        request.rentTripId = rentId;
        request.couponId = couponId;
        RestClient.getRestService().askPayWX(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    WXPay wxPay = RestClient.getGson().fromJson(json, WXPay.class);
                    callback.askPayWXCallback(wxPay);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Passes null only when the error body's data equals DEPOSIT_TRFUNDING. The
                // constant sits on the left, so a null data field compares false instead of
                // throwing.
                BalanceReply reply = (BalanceReply) error.getBodyAs(BalanceReply.class);
                if (reply != null && "DEPOSIT_TRFUNDING".equals(reply.data)) {
                    callback.askPayWXCallback(null);
                }
            }
        });
    }

    /**
     * 使用WX充值
     *
     * @param balance
     * @param callback
     */
    public static void askBalanceWX(String balance, final AskPayWXCallback callback) {
        // The amount is sent as a string in the balance field; no parsing or validation happens
        // here.
        BalanceRequest request = new BalanceRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.balance = balance;
        RestClient.getRestService().askBalanceWX(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    WXPay wxPay = RestClient.getGson().fromJson(json, WXPay.class);
                    callback.askPayWXCallback(wxPay);
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 使用Ali充值
     *
     * @param balance
     * @param callback
     */
    public static void askBalanceAli(String balance, final AskPayAliCallback callback) {
        // Same request as askBalanceWX, but the reply data is read as a bare string for
        // AskPayAliCallback instead of a WXPay object.
        BalanceRequest request = new BalanceRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.balance = balance;
        RestClient.getRestService().askBalanceAli(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    String payCode = RestClient.getGson().fromJson(json, String.class);
                    callback.askPayAliCallback(payCode);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 使用WX缴纳保证金
     *
     * @param deposit
     * @param withBalance
     * @param balance
     */
    public static void askDepositWX(String deposit, final int withBalance, double balance, final AskPayWXCallback callback) {
        // The int withBalance goes to withBalanceFlag, while the double balance fills the field
        // named withBalance, so the names cross over. askDepositAli uses the same mapping.
        final DepositRequest request = new DepositRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        // The same fixed platform code literal is also set in askDepositAli, withdrawalsNew,
        // quickFindCar and getPrompt, so it appears in five places.
        request.platformCode = "qiqi";
        request.deposit = deposit;
        request.withBalance = balance;
        request.withBalanceFlag = withBalance;
        RestClient.getRestService().askDepositWX(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    WXPay wxPay = RestClient.getGson().fromJson(json, WXPay.class);
                    callback.askPayWXCallback(wxPay);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A DEPOSIT_TRFUNDING body shows the refund-in-progress toast. An exception while
                // reading the body shows the connection toast, and other bodies show nothing. The
                // callback is not called on failure.
                try {
                    BalanceReply reply = (BalanceReply) error.getBodyAs(BalanceReply.class);
                    if (reply != null) {
                        if (reply.data.equals("DEPOSIT_TRFUNDING")) {
                            CommonToast.createToast().ToastShow(2, "押金退款申请处理中,请勿再充值!");
                        }
                    }
                } catch (Exception e) {
                    CommonToast.createToast().ToastShow(2, "请求失败，请检查网络连接!");
                }
            }
        });
    }

    /**
     * 使用Ali缴纳保证金
     *
     * @param deposit
     * @param withBalance
     * @param balance
     */
    public static void askDepositAli(String deposit, int withBalance, double balance, final AskPayAliCallback callback) {
        // Mirrors askDepositWX, including the crossed withBalance mapping, but parses the data as
        // a bare string and hands it to AskPayAliCallback.
        final DepositRequest request = new DepositRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.platformCode = "qiqi";
        request.deposit = deposit;
        request.withBalance = balance;
        request.withBalanceFlag = withBalance;
        RestClient.getRestService().askDepositAli(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    String payCode = RestClient.getGson().fromJson(json, String.class);
                    callback.askPayAliCallback(payCode);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    BalanceReply reply = (BalanceReply) error.getBodyAs(BalanceReply.class);
                    if (reply != null) {
                        if (reply.data.equals("DEPOSIT_TRFUNDING")) {
                            CommonToast.createToast().ToastShow(2, "押金退款申请处理中,请勿再充值!");
                        }
                    }
                } catch (Exception e) {
                    CommonToast.createToast().ToastShow(2, "请求失败，请检查网络连接!");
                }
            }
        });
    }

    /**
     * 充值成功
     *
     * @param flowId
     * @param callback
     */
    public static void balanceSuccess(String flowId, final paySuccessCallback callback) {
        // The flowId travels in BalanceRequest.balance, the same field askBalanceWX uses for the
        // amount, so that field's meaning depends on which endpoint receives it.
        BalanceRequest request = new BalanceRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.balance = flowId;
        RestClient.getRestService().balanceSuccess(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    callback.paySuccess(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 缴纳保证金成功
     *
     * @param flowId
     * @param callback
     */
    public static void depositSuccess(String flowId, final paySuccessCallback callback) {
        // Same pattern as balanceSuccess, with the flowId in DepositRequest.deposit. platformCode
        // is left unset here, unlike in the two deposit payment calls.
        DepositRequest request = new DepositRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.deposit = flowId;
        RestClient.getRestService().depositSuccess(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    callback.paySuccess(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * 请求保证金余额
     *
     * @param callback
     */
    public static void getBalanceDeposit(final GetBalanceDepositCallback callback) {

        // Loads the current account's deposit and balance as one BalanceDeposit object, delivered
        // only for SUCCESS.
        CommonUserIdRequest request = new CommonUserIdRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        RestClient.getRestService().getBalanceDeposit(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    BalanceDeposit deposit = RestClient.getGson().fromJson(json, BalanceDeposit.class);
                    callback.getBalanceDepositCallback(deposit);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 退押金
     *
     * @param callback
     */
    public static void refundDeposit(final RefundDepositCallback callback) {
        // For SUCCESS the callback gets true; it is never called with false.
        CommonUserIdRequest request = new CommonUserIdRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        RestClient.getRestService().refundDeposit(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    callback.refundDepositCallback(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Only the REFUND_TOO_FREQUENT data string gets a message, the 24-hour limit
                // toast. A conversion exception shows the connection toast instead.
                try {
                    BalanceReply reply = (BalanceReply) error.getBodyAs(BalanceReply.class);
                    if (reply != null) {
                        if (reply.data.equals(ErrorCode.REFUND_TOO_FREQUENT)) {
                            CommonToast.createToast().ToastShow(2, "24小时之内,只能退款一次");
                        }
                    }
                } catch (Exception e) {
                    CommonToast.createToast().ToastShow(2, "请求失败，请检查网络连接!");
                }
            }
        });
    }

    /**
     * 余额支付
     *
     * @param rentTripId
     * @param couponId
     * @param balancePayCallback
     */
    public static void balancePay(final String rentTripId, final String couponId, final BalancePayCallback balancePayCallback) {
        // Unlike most methods here, each handled path calls balancePayCallback exactly once.
        // SUCCESS gives the parsed CouponNumber; any other code or a failure gives null together
        // with the payment-failed toast.
        GetRentPayCodeRequest request = new GetRentPayCodeRequest();
        request.couponId = couponId;
        request.rentTripId = rentTripId;
        RestClient.getRestService().balancePay(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    CouponNumber number = RestClient.getGson().fromJson(json, CouponNumber.class);
                    balancePayCallback.balancePayCallback(number);
                } else {
                    balancePayCallback.balancePayCallback(null);
                    CommonToast.createToast().ToastShow(2, "支付失败，请检查网络连接!");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                balancePayCallback.balancePayCallback(null);
                CommonToast.createToast().ToastShow(2, "支付失败，请检查网络连接!");
            }
        });
    }

    /**
     * 请求交易记录
     *
     * @param callback
     */
    public static void tradeLog(final GetTradeLogCallback callback) {
        // Loads the current account's trade records as a List<TradeLog>, re-typed through a
        // TypeToken as in getNearStore, and only for SUCCESS.
        CommonUserIdRequest request = new CommonUserIdRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        RestClient.getRestService().tradeLog(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    List<TradeLog> list = RestClient.getGson().fromJson(json, new TypeToken<List<TradeLog>>() {
                    }.getType());
                    callback.getTradeLogCallback(list);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 更新车辆位置
     *
     * @param sn
     * @param controllerId
     * @param snType
     * @param lat
     * @param lng
     * @param callback
     */
    public static void updateCarLocation(String sn, String controllerId, int snType, double lat, double lng, final UpdateCarLocationCallback callback) {
        // Sends the given coordinates as the vehicle's position, together with its sn,
        // controllerId, snType and the current account id. The caller hears only of success.
        UpdateCarLocationRequest request = new UpdateCarLocationRequest();
        request.sn = sn;
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.controllerId = controllerId;
        request.snType = snType;
        request.lat = lat;
        request.lng = lng;
        RestClient.getRestService().updateCarLocation(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    callback.updateCarLocation(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * 领取分享优惠券
     *
     * @param couponCallback
     */
    public static void grantShareCoupon(final GrantShareCouponCallback couponCallback) {
        // Asks the server to grant the share coupon to the current account, and hands back the
        // parsed CouponNumber only for SUCCESS.
        CommonUserIdRequest request = new CommonUserIdRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        RestClient.getRestService().grantShareCoupon(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    CouponNumber number = RestClient.getGson().fromJson(json, CouponNumber.class);
                    couponCallback.grantShareCoupon(number);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 领取活动优惠券
     *
     * @param activeId
     * @param couponCallback
     */
    public static void activeShareCoupon(String activeId, final activeShareCouponCallback couponCallback) {
        // activeId is sent in the field named activityId, together with the current account id.
        ShareActiveRequest request = new ShareActiveRequest();
        request.activityId = activeId;
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        RestClient.getRestService().activeShareCoupon(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    CouponNumber number = RestClient.getGson().fromJson(json, CouponNumber.class);
                    couponCallback.activeShareCoupon(number);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 获取活动列表
     *
     * @param activeListCallback
     */
    public static void getActiveList(final GetActiveListCallback activeListCallback) {
        // state is fixed at 1, so callers cannot request other states through this method.
        GetActiveListRequest request = new GetActiveListRequest();
        request.state = 1;
        RestClient.getRestService().getActiveList(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    List<Active> actives = RestClient.getGson().fromJson(json, new TypeToken<List<Active>>() {
                    }.getType());
                    activeListCallback.getActiveList(actives);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 寻车
     *
     * @param controllerId
     * @param sn
     * @param snType
     * @param location
     */
    public static void findCarLocation(String controllerId, String sn, int snType, final FindCarLocationCallback location) {
        // snType is sent in the field named type. This single-location variant reports only
        // success, while findCarLocationNew reports null on failure.
        FindCarLocationRequest request = new FindCarLocationRequest();
        request.controllerId = controllerId;
        request.sn = sn;
        request.type = snType;
        RestClient.getRestService().findCarLocation(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    CarLocation carLocation = RestClient.getGson().fromJson(json, CarLocation.class);
                    location.findCarLocation(carLocation);
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 寻车得到multi车辆
     *
     * @param controllerId
     * @param sn
     * @param snType
     * @param location
     */
    public static void findCarLocationNew(String controllerId, String sn, int snType, final FindCarLocationNewCallback location) {
        // Same request as findCarLocation, but the data is parsed as a List<CarLocation>. Each
        // handled path calls the listener, with null for other codes and failures.
        FindCarLocationRequest request = new FindCarLocationRequest();
        request.controllerId = controllerId;
        request.sn = sn;
        request.type = snType;
        RestClient.getRestService().findCarLocationNew(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    List<CarLocation> carLocation = RestClient.getGson().fromJson(json, new TypeToken<List<CarLocation>>() {
                    }.getType());
                    location.findCarLocationNew(carLocation);
                } else {
                    location.findCarLocationNew(null);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                location.findCarLocationNew(null);
            }
        });
    }

    /**
     * 版本更新检查
     *
     * @param version
     * @param updateVersionCallback
     */
    public static void updateVersion(String version, final UpdateVersionCallback updateVersionCallback) {
        // Sends the version string as versionMessage with the current account id. The listener
        // gets the parsed VersionAllow or null.
        UpdateVersionRequest request = new UpdateVersionRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.versionMessage = version;
        RestClient.getRestService().updateVersion(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    VersionAllow versionAllow = RestClient.getGson().fromJson(json, VersionAllow.class);
                    updateVersionCallback.updateVersion(versionAllow);
                } else {
                    updateVersionCallback.updateVersion(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                updateVersionCallback.updateVersion(null);
            }
        });
    }

    /**
     * 首次控车
     *
     * @param firstControlCallback
     */
    public static void firstControl(String rentId, final FirstControlCallback firstControlCallback) {
        // vehicleStatus is fixed at 1. The success handler does not read the error code, so any
        // response Retrofit accepts counts as true.
        FirstControlRequest request = new FirstControlRequest();
        request.rentTripId = rentId;
        request.vehicleStatus = 1;
        RestClient.getRestService().firstControl(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                firstControlCallback.firstControl(true);
            }

            @Override
            public void failure(RetrofitError error) {
                firstControlCallback.firstControl(false);
            }
        });
    }

    /**
     * 更改车辆状态
     *
     * @param controllerId
     * @param state
     * @param callback
     */
    public static void updateVehicleState(final String controllerId, final String state, final UpdateVehicleStateCallback callback) {
        // sn is sent empty and snType fixed at 1, leaving controllerId and state as the caller's
        // inputs. state goes through unchanged as snStatus.
        UpdateVehicleStateRequest request = new UpdateVehicleStateRequest();
        request.sn = "";
        request.controllerId = controllerId;
        request.snType = 1;
        request.snStatus = state;
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        RestClient.getRestService().updateVehicleState(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    callback.updateVehicleState(true);
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 提现
     *
     * @param number
     * @param name
     * @param money
     * @param password
     * @param callback
     */
    public static void withdrawalsNew(String number, String name, double money, String password, final WithdrawalsNewCallback callback) {
        // The password argument is sent as smsCode, and placeType is fixed at "2".
        WithdrawalsNewRequest request = new WithdrawalsNewRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.money = money;//提现金额
        request.name = name;
        request.moneyToPlace = number;//提现账号
        request.placeType = "2";
        request.platformCode = "qiqi";
        request.smsCode = password;
        RestClient.getRestService().withdrawalsNew(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                // Only SUCCESS reaches the callback. CAPTCHA_TIMEOUT_OR_ERROR and codes 51, 52 and
                // 58 show toasts, and any other code or a failure produces neither.
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    callback.withdrawalsNew(true);
                } else if (restResponse.mErrorCode.equals(ErrorCode.CAPTCHA_TIMEOUT_OR_ERROR)) {
                    CommonToast.createToast().ToastShow(2, "验证码错误或超时!");
                } else if (restResponse.mErrorCode.equals("51")) {
                    CommonToast.createToast().ToastShow(2, "退余额次数超过限制!");
                } else if (restResponse.mErrorCode.equals("52")) {
                    CommonToast.createToast().ToastShow(2, "退款金额有误!");
                } else if (restResponse.mErrorCode.equals("58")) {
                    CommonToast.createToast().ToastShow(2, "退款金额不能低于0.1!");
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 得到认证信息
     */
    public static void getCertification(final GetCertificationCallback certificationCallback) {
        // Code "60" shows the not-verified toast and passes null. Code "63" only shows the
        // account-error toast, so its caller gets no callback.
        CommonUserIdRequest request = new CommonUserIdRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        RestClient.getRestService().getCertification(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    Certification certification = RestClient.getGson().fromJson(json, Certification.class);
                    certificationCallback.getCertification(certification);
                } else if (restResponse.mErrorCode.equals("63")) {
                    CommonToast.createToast().ToastShow(2, "账户异常!");
                } else if (restResponse.mErrorCode.equals("60")) {
                    CommonToast.createToast().ToastShow(2, "未实名认证!");
                    certificationCallback.getCertification(null);
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 获取保险信息
     */
    public static void getPolicyMsg(final GetPolicyMsgCallback policyMsgCallback) {
        CommonUserIdRequest request = new CommonUserIdRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        RestClient.getRestService().getPolicyMsg(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    List<Policy> policyList = RestClient.getGson().fromJson(json, new TypeToken<List<Policy>>() {
                    }.getType());
                    // Only the first policy is used. For example, a list of three gives element 0,
                    // while a null or empty list gives null, as other failures do.
                    if (policyList != null && policyList.size() > 0) {
                        policyMsgCallback.getPolicyMsgCallback(policyList.get(0));
                    } else {
                        policyMsgCallback.getPolicyMsgCallback(null);
                    }
                } else {
                    policyMsgCallback.getPolicyMsgCallback(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                policyMsgCallback.getPolicyMsgCallback(null);
            }
        });
    }

    /**
     * 获取附近充电信息
     *
     * @param latLng
     * @param chargeListCallback
     */
    public static void getNearlyChargeList(LatLng latLng, final GetChargeListCallback chargeListCallback) {
        // Copies latitude and longitude out of the LatLng, so a null latLng throws here before any
        // request is sent.
        LatLngRequest request = new LatLngRequest();
        request.lat = latLng.latitude;
        request.lng = latLng.longitude;
        RestClient.getRestService().getNearlyChargeList(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                // The 200 check is stricter than Retrofit's 2xx success rule, so other 2xx replies
                // also give null.
                if (response.getStatus() == 200 && restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    List<Charge> charges = RestClient.getGson().fromJson(json, new TypeToken<List<Charge>>() {
                    }.getType());
                    chargeListCallback.getChargeListCallback(charges);
                } else {
                    chargeListCallback.getChargeListCallback(null);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                chargeListCallback.getChargeListCallback(null);
            }
        });

    }

    /**
     * 根据订单计算费用
     */
    public static void calculateCost(String rentTripId, final CalculateCostCallback calculateCostCallback) {
        TripIdRequest request = new TripIdRequest();
        request.rentTripId = rentTripId;
        RestClient.getRestService().calculationCost(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                // Nothing is reported when money is null or the call fails, so the callback fires
                // at most once, and only with a value.
                if (response.getStatus() == 200 && restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    Money money = RestClient.getGson().fromJson(json, Money.class);
                    if (money != null) {
                        calculateCostCallback.calculateCost(money.money);
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * 一键寻车
     *
     * @param controllerIds
     * @param quickFindCarCallback
     */
    public static void quickFindCar(String controllerIds, final QuickFindCarCallback quickFindCarCallback) {
        // controllerIds is sent as one string without change, and returnType is fixed at 1.
        QuickFindCarRequest request = new QuickFindCarRequest();
        request.controllerIds = controllerIds;
        request.platformCode = "qiqi";
        request.returnType = 1;
        RestClient.getRestService().quickFindCar(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                // Each handled path calls the listener once: the parsed car list for an HTTP 200
                // with SUCCESS, and null otherwise.
                if (response.getStatus() == 200 && restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    List<Car> carList = RestClient.getGson().fromJson(json, new TypeToken<List<Car>>() {
                    }.getType());
                    quickFindCarCallback.quickFindCar(carList);
                } else {
                    quickFindCarCallback.quickFindCar(null);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                quickFindCarCallback.quickFindCar(null);
            }
        });
    }

    /**
     * 获取提示信息
     *
     * @param promptCallback
     */
    public static void getPrompt(final GetPromptCallback promptCallback) {
        // Sends no account id, only the fixed platform code. The listener gets the parsed Prompt,
        // or null for a non-200 status, another code or a failure.
        PlatformCodeRequest request = new PlatformCodeRequest();
        request.platformCode = "qiqi";
        RestClient.getRestService().getPrompt(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (response.getStatus() == 200 && restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    Prompt prompt = RestClient.getGson().fromJson(json, Prompt.class);
                    promptCallback.getPrompt(prompt);
                } else {
                    promptCallback.getPrompt(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                promptCallback.getPrompt(null);
            }
        });
    }
}
