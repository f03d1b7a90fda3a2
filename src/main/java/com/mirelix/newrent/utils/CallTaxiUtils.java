/*
 * Wraps the ride-hailing and account REST calls as static fire-and-forget helpers: each builds a
 * request object, hands it to the shared Retrofit service from RestClient with an anonymous
 * Callback, and returns before the reply arrives. On reply, the code checks mErrorCode against
 * ErrorCode.SUCCESS. For calls that return data, it turns mData into the wanted type by writing it
 * back to JSON with the shared Gson and parsing that text as the target type. Results reach the
 * caller only through the small per-call interface passed in, and the class keeps no state between
 * calls.
 */
package com.mirelix.newrent.utils;

import com.google.gson.reflect.TypeToken;
import com.mirelix.newrent.ErrorCode;
import com.mirelix.newrent.rest.RestClient;
import com.mirelix.newrent.rest.model.Coupon;
import com.mirelix.newrent.rest.model.LocationBean;
import com.mirelix.newrent.rest.model.PersonalInfo;
import com.mirelix.newrent.rest.model.RecommendPerson;
import com.mirelix.newrent.rest.model.RestResponse;
import com.mirelix.newrent.rest.model.Route;
import com.mirelix.newrent.rest.model.Withdrawals;
import com.mirelix.newrent.rest.model.request.FetchEstimatePriceRequest;
import com.mirelix.newrent.rest.model.request.GetCouponsRequest;
import com.mirelix.newrent.rest.model.request.GetOneRouteRequest;
import com.mirelix.newrent.rest.model.request.GetOverageRequest;
import com.mirelix.newrent.rest.model.request.GetPayCodeRequest;
import com.mirelix.newrent.rest.model.request.GetUnfinishRequest;
import com.mirelix.newrent.rest.model.request.GetWithdrawalsRequest;
import com.mirelix.newrent.rest.model.request.UserCallTaxiRequest;
import com.mirelix.newrent.rest.model.request.UserCancelOrderRequest;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CallTaxiUtils {

    public interface FetchEstimatePriceCallback {
        void estimatePriceFetched(float price);
    }

    /**
     * Sends the trip distance and asks for a price estimate. The callback fires only when the
     * server reports success, so a rejected or failed request leaves the caller with no answer at
     * all.
     */
    public static void fetchEstimatePrice(float distance, final FetchEstimatePriceCallback callback) {
        FetchEstimatePriceRequest fetchEstimatePriceRequest = new FetchEstimatePriceRequest();
        fetchEstimatePriceRequest.distance = distance;

        RestClient.getRestService().getEstimatePrice(fetchEstimatePriceRequest, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    // Example: an mData of 12.5 is written as the JSON text 12.5 and parsed back
                    // as 12.5f; the result is then unboxed into a float, so mData must hold a
                    // number.
                    String gsonString = RestClient.getGson().toJson(restResponse.mData);
                    float price = RestClient.getGson().fromJson(gsonString, Float.class);
                    callback.estimatePriceFetched(price);
                }
            }

            // Transport failures are not passed on; the callback is simply never called.
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    public interface UserCallTaxiCallback {
        void userCallTaxi(Route route);
    }

    /**
     * Creates a ride order from a departure point and an arrival point, each packed into its own
     * LocationBean with coordinates and address text.
     */
    public static void userCallTaxi(double beginLat, double beginLng, String beginAddr,
                                    double endLat, double endLng, String endAddr,
                                    final UserCallTaxiCallback callback) {
        UserCallTaxiRequest userCallTaxiRequest = new UserCallTaxiRequest();
        // The customer id comes from LocalStorage, where an account that was never stored reads as
        // 0 and is sent as the text "0".
        userCallTaxiRequest.customerId = String.valueOf(LocalStorage.getAccountId());

        LocationBean beginBean = new LocationBean();
        beginBean.latitude = beginLat;
        beginBean.longitude = beginLng;
        beginBean.address = beginAddr;
        userCallTaxiRequest.departure = beginBean;

        LocationBean endBean = new LocationBean();
        endBean.latitude = endLat;
        endBean.longitude = endLng;
        endBean.address = endAddr;
        userCallTaxiRequest.arrival = endBean;

        RestClient.getRestService().userCallTaxi(userCallTaxiRequest, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String gsonString = RestClient.getGson().toJson(restResponse.mData);
                    // The reply data is read as the Route for the new order and delivered only on
                    // a success code.
                    Route route = RestClient.getGson().fromJson(gsonString, Route.class);
                    callback.userCallTaxi(route);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    public interface UserCancelOrderCallback {
        void userCancelOrder(boolean res);
    }

    /**
     * Unlike the data calls, this one always answers. It passes true only for a success code and
     * false for any other code or a transport failure, so callers get exactly one callback per
     * request.
     */
    public static void userCancelOrder(final String tripId, final UserCancelOrderCallback callback) {
        UserCancelOrderRequest userCancelOrderRequest = new UserCancelOrderRequest();
        userCancelOrderRequest.tripId = tripId;
        RestClient.getRestService().userCancelOrder(userCancelOrderRequest, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    callback.userCancelOrder(true);
                } else {
                    callback.userCancelOrder(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                callback.userCancelOrder(false);
            }
        });
    }

    public interface GetPayCodeCallback {
        void getPayCode(String payCode);
    }

    /**
     * Requests a payment code for a trip, sending the coupon id along in the same request.
     */
    public static void getPayCode(String tripId, String couponId, final GetPayCodeCallback callback) {
        GetPayCodeRequest getPayCodeRequest = new GetPayCodeRequest();
        getPayCodeRequest.tripId = tripId;
        getPayCodeRequest.couponId = couponId;
        RestClient.getRestService().getPayCode(getPayCodeRequest, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    String gsonString = RestClient.getGson().toJson(restResponse.mData);
                    // A string mData is written as a quoted JSON string and read back as the same
                    // text.
                    String payCode = RestClient.getGson().fromJson(gsonString, String.class);
                    callback.getPayCode(payCode);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }


    public interface paySuccessCallback{
        void paySuccess(boolean res);
    }
    /**
     * Reports a finished payment using the same request shape as getPayCode. The callback gets
     * true on a success code and false on a transport failure, but any other error code produces
     * no callback.
     */
    public static void paySuccess(String tripId, String couponId, final paySuccessCallback callback){
        GetPayCodeRequest getPayCodeRequest = new GetPayCodeRequest();
        getPayCodeRequest.tripId = tripId;
        getPayCodeRequest.couponId = couponId;
        RestClient.getRestService().paySuccess(getPayCodeRequest, new Callback<RestResponse>() {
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

    public interface GetOneRouteCallback{
        void getOneRoute(Route route);
    }
    /**
     * Fetches one trip by id and delivers it as a Route, on success codes only.
     */
    public static void getOneRoute(String tripId,final GetOneRouteCallback callback){
        GetOneRouteRequest getOneRouteRequest = new GetOneRouteRequest();
        getOneRouteRequest.tripId = tripId;
        RestClient.getRestService().getOneRoute(getOneRouteRequest, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)){
                    String gsonString = RestClient.getGson().toJson(restResponse.mData);
                    Route route = RestClient.getGson().fromJson(gsonString,Route.class);
                    callback.getOneRoute(route);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    public interface GetCouponsCallback{
        void getCoupons(List<Coupon> couponList);
    }
    /**
     * Lists the coupons for the given user id; nothing is delivered unless the server reports
     * success.
     */
    public static void getCoupons(String userId,final GetCouponsCallback callback){
        GetCouponsRequest getCouponsRequest = new GetCouponsRequest();
        getCouponsRequest.userId = userId;
        RestClient.getRestService().getCoupons(getCouponsRequest, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)){
                    String gsonString = RestClient.getGson().toJson(restResponse.mData);
                    // The anonymous TypeToken subclass keeps the List<Coupon> element type at
                    // runtime, which a plain Class argument cannot carry, so Gson builds Coupon
                    // objects instead of generic maps.
                    List<Coupon> couponList = RestClient.getGson().fromJson(gsonString, new TypeToken<List<Coupon>>(){}.getType());
                    callback.getCoupons(couponList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });


    }

    public interface getPersonalInfoCallback{
        void getPersonalInfo(PersonalInfo personalInfo);
    }
    /**
     * Reuses GetCouponsRequest only to carry userId; the request goes to the getPersonalInfo
     * endpoint and the reply is parsed as PersonalInfo.
     */
    public static void getPersonalInfo(String userId,final getPersonalInfoCallback callback){
        GetCouponsRequest getCouponsRequest = new GetCouponsRequest();
        getCouponsRequest.userId = userId;
        RestClient.getRestService().getPersonalInfo(getCouponsRequest, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)){
                    String gsonString = RestClient.getGson().toJson(restResponse.mData);
                    PersonalInfo personalInfo = RestClient.getGson().fromJson(gsonString,PersonalInfo.class);
                    callback.getPersonalInfo(personalInfo);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    public interface GetOverageCallback{
        void getOverage(Double overage);
    }
    /**
     * Sends userId in the request's customerId field and asks for the balance.
     */
    public static void getOverage(String userId,final GetOverageCallback callback){
        GetOverageRequest getOverageRequest = new GetOverageRequest();
        getOverageRequest.customerId = userId;
        RestClient.getRestService().getOverage(getOverageRequest, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)){
                    String gsonString = RestClient.getGson().toJson(restResponse.mData);
                    // The balance is parsed as a boxed Double, so an mData of null becomes the
                    // JSON text null and reaches the callback as null.
                    Double overage = RestClient.getGson().fromJson(gsonString,Double.class);
                    callback.getOverage(overage);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    public interface GetWithdrawalsCallback{
        void getWithdrawals(Boolean success);
    }
    /**
     * Like userCancelOrder, this always answers, with true only for a success code. The password
     * travels in the request body as passWord.
     */
    public static void getWithdrawals(String name, String bankCardNo, Double money, String password , final GetWithdrawalsCallback callback){

        GetWithdrawalsRequest getWithdrawalsRequest = new GetWithdrawalsRequest();
        // The customer id is taken from PersistUtils' current user, not from LocalStorage as in
        // userCallTaxi, so that user must be set before this is called.
        getWithdrawalsRequest.customerId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        getWithdrawalsRequest.name = name;
        getWithdrawalsRequest.bankCardNo = bankCardNo;
        getWithdrawalsRequest.money = money;
        getWithdrawalsRequest.passWord = password;

        RestClient.getRestService().getWithdrawals(getWithdrawalsRequest, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)){
                    callback.getWithdrawals(true);
                }else {
                    callback.getWithdrawals(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                callback.getWithdrawals(false);
            }
        });
    }

    public interface GetWithdrawalsListCallback{
        void getWithdrawalsList(List<Withdrawals> withdrawals);
    }
    /**
     * Lists past withdrawals for the current user. It reuses GetOverageRequest just to carry the
     * customer id and delivers only on a success code.
     */
    public static void getWithdrawalsList(final GetWithdrawalsListCallback callback){
        GetOverageRequest getOverageRequest = new GetOverageRequest();
        getOverageRequest.customerId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        RestClient.getRestService().getWithdrawalsList(getOverageRequest, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)){
                    String gsonString = RestClient.getGson().toJson(restResponse.mData);
                    List<Withdrawals> withdrawals = RestClient.getGson().fromJson(gsonString, new TypeToken<List<Withdrawals>>(){}.getType());
                    callback.getWithdrawalsList(withdrawals);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    public interface GetRecommendListCallback{
        void getRecommendList(List<RecommendPerson> recommendPerson);
    }
    /**
     * Uses the same request shape as getWithdrawalsList, here asking for the current user's list
     * of recommended people.
     */
    public static void getRecommendList(final GetRecommendListCallback callback){
        GetOverageRequest getOverageRequest = new GetOverageRequest();
        getOverageRequest.customerId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        RestClient.getRestService().getRecommendList(getOverageRequest, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)){
                    String gsonString = RestClient.getGson().toJson(restResponse.mData);
                    List<RecommendPerson> recommendList = RestClient.getGson().fromJson(gsonString, new TypeToken<List<RecommendPerson>>(){}.getType());
                    callback.getRecommendList(recommendList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }



    public interface GetUnfinishListCallback{
        void getUnfinishList(List<Route> routeList);
    }
    /**
     * Lists the current user's unfinished trips as Routes. Transport errors and other codes
     * produce no callback.
     */
    public static void getUnfinishList(final GetUnfinishListCallback callback){
        GetUnfinishRequest getUnfinishRequest = new GetUnfinishRequest();
        getUnfinishRequest.customerId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        RestClient.getRestService().getUnfinishList(getUnfinishRequest, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)){
                    String gsonString = RestClient.getGson().toJson(restResponse.mData);
                    List<Route> routeList = RestClient.getGson().fromJson(gsonString, new TypeToken<List<Route>>(){}.getType());
                    callback.getUnfinishList(routeList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }



}
