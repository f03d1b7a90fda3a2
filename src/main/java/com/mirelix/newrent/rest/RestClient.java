/*
 * Builds and caches the Retrofit proxies through which the app reaches its backend, plus one extra
 * proxy with its own endpoint and short timeouts. Every proxy implements the same RestService
 * interface, so any endpoint can be called through any of them; they differ only in timeouts,
 * logging, converter and the headers their interceptors add. Each proxy is built lazily the first
 * time its getter is called and then reused from a static field. Two shared Gson instances are
 * also exposed: one that writes nulls and whole-number doubles as integers, and a plain one.
 */
package com.mirelix.newrent.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mirelix.newrent.rest.model.RestResponse;
import com.mirelix.newrent.rest.model.UpDataAppBackBean;
import com.mirelix.newrent.rest.model.request.AskRentRequest;
import com.mirelix.newrent.rest.model.request.BalanceRequest;
import com.mirelix.newrent.rest.model.request.CommonTripIdRequest;
import com.mirelix.newrent.rest.model.request.CommonUserIdRequest;
import com.mirelix.newrent.rest.model.request.DepositRequest;
import com.mirelix.newrent.rest.model.request.EvaluateRequest;
import com.mirelix.newrent.rest.model.request.FetchEstimatePriceRequest;
import com.mirelix.newrent.rest.model.request.FindCarLocationRequest;
import com.mirelix.newrent.rest.model.request.FirstControlRequest;
import com.mirelix.newrent.rest.model.request.GetActiveListRequest;
import com.mirelix.newrent.rest.model.request.GetCouponsRequest;
import com.mirelix.newrent.rest.model.request.GetFinishRentTrip;
import com.mirelix.newrent.rest.model.request.GetNearStoreRequest;
import com.mirelix.newrent.rest.model.request.GetOneRouteRequest;
import com.mirelix.newrent.rest.model.request.GetOverageRequest;
import com.mirelix.newrent.rest.model.request.GetPayCodeRequest;
import com.mirelix.newrent.rest.model.request.GetRentCouponRequest;
import com.mirelix.newrent.rest.model.request.GetRentPayCodeRequest;
import com.mirelix.newrent.rest.model.request.GetRentState;
import com.mirelix.newrent.rest.model.request.GetUnfinishRequest;
import com.mirelix.newrent.rest.model.request.GetWithdrawalsRequest;
import com.mirelix.newrent.rest.model.request.LatLngRequest;
import com.mirelix.newrent.rest.model.request.LiveLocation;
import com.mirelix.newrent.rest.model.request.OpenVehicleFromMsg;
import com.mirelix.newrent.rest.model.request.PlatformCodeRequest;
import com.mirelix.newrent.rest.model.request.QuickFindCarRequest;
import com.mirelix.newrent.rest.model.request.RequestPlatenumber;
import com.mirelix.newrent.rest.model.request.ShareActiveRequest;
import com.mirelix.newrent.rest.model.request.TripIdRequest;
import com.mirelix.newrent.rest.model.request.UpdateCarLocationRequest;
import com.mirelix.newrent.rest.model.request.UpdateVehicleStateRequest;
import com.mirelix.newrent.rest.model.request.UpdateVersionRequest;
import com.mirelix.newrent.rest.model.request.UserCallTaxiRequest;
import com.mirelix.newrent.rest.model.request.UserCancelOrderRequest;
import com.mirelix.newrent.rest.model.request.UserLoginRequest;
import com.mirelix.newrent.rest.model.request.UserRegisterRequest;
import com.mirelix.newrent.rest.model.request.UserRestPasswordRequest;
import com.mirelix.newrent.rest.model.request.WithdrawalsNewRequest;
import com.mirelix.newrent.rest.model.response.GetRentStateResponse;
import com.mirelix.newrent.rest.model.response.LiveLocationBean;
import com.mirelix.newrent.support.Constants;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Streaming;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * Static holder only: every member is static, and callers use the getters rather than instances of
 * this class.
 */
public class RestClient {

    /**
     * Root that every relative path in RestService is appended to for the two backend proxies.
     */
    private static final String BASE_URL = Constants.BASE_URI;

    /**
     * Proxy built by createRestFormClient and returned by getRestService; it stays null until the
     * first call to that getter.
     */
    private static RestService restService;
    private static RestService restTextService;
    /**
     * Proxy built by createRestNormalClient; it stays null until getRestNormalService is first
     * called.
     */
    private static RestService restNormalService;
    /**
     * Proxy built by createRestAMap against its own endpoint instead of BASE_URL.
     */
    private static RestService amapRestService;

    /**
     * Converter for both backend proxies, so every request body and response passes through it.
     * serializeNulls makes null fields appear as JSON null rather than being dropped. The date
     * pattern quotes every literal, so a Date is written like 2000-01-31T08:05:09.123Z, using the
     * formatter's local zone even though a literal Z is printed.
     */
    private static Gson mGson = new GsonBuilder()
            .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
            .serializeNulls()
            .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {

                // Whole-number doubles are written without a fractional part
                @Override
                public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {

                    // The double is compared with its own truncation, which is widened back to
                    // double. For 3.0, longValue() is 3 and 3 == 3.0, so 3 is emitted. For 2.5,
                    // longValue() is 2 and 2 != 2.5, so 2.5 is kept. NaN never equals anything and
                    // falls through to the plain primitive.
                    if (src == src.longValue()){
                        return new JsonPrimitive(src.longValue());
                    }
                    return new JsonPrimitive(src);
                }
            })
            .create();

    /**
     * Unlike mGson, this instance neither serializes nulls, so null fields are omitted, nor has
     * the Double adapter, so 3.0 stays 3.0. It is used by no proxy here and is only handed out
     * through getGsonNull.
     */
    private static Gson mGsonNull = new GsonBuilder()
            .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
            .create();

    /**
     * In Retrofit 1 style, each method returns void and delivers the converted response body to
     * its Callback asynchronously. The generic type of the Callback decides what the converter
     * parses the body into: most calls use RestResponse, and a few use dedicated types.
     */
    public interface RestService {

        @POST("/linkboard/v1/recommend/recommend/customer/withdrawals")
        public void getWithdrawals(@Body GetWithdrawalsRequest getWithdrawalsRequest, Callback<RestResponse> callback);

        /**
         * The phone number is substituted into the {phonenum} segment, and msgType is appended as
         * the type query parameter.
         */
        @GET("/linkboard/v1/actors/message/authentication/{phonenum}")
        public void getCheckCode(@Path("phonenum") String phoneNum, @Query("type") int msgType, Callback<RestResponse> callback);

        @POST("/linkboard/v1/actors/app/register")
        public void userRegister(@Body UserRegisterRequest registerRequest, Callback<RestResponse> callback);


        @POST("/linkboard/v1/actors/app/resetpassword")
        public void userModifyPassword(@Body UserRestPasswordRequest restPasswordRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/actors/app/login")
        public void userLogin(@Body UserLoginRequest userLoginRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/trips/publish")
        public void userCallTaxi(@Body UserCallTaxiRequest callTaxiRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/trips/cancel")
        public void userCancelOrder(@Body UserCancelOrderRequest cancelOrderRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/trips/customers/unfinished")
        public void getUnfinishList(@Body GetUnfinishRequest getUnfinishRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/trips/pay")
        public void getPayCode(@Body GetPayCodeRequest getPayCodeRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/trips/pay/success")
        public void paySuccess(@Body GetPayCodeRequest getPayCodeRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/coupons/search/coupons")
        public void getCoupons(@Body GetCouponsRequest getCouponsRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/trips/estimatedPrice")
        public void getEstimatePrice(@Body FetchEstimatePriceRequest getPriceRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/trips/getone")
        public void getOneRoute(@Body GetOneRouteRequest getOneRouteRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/insurance/maibao/query/localpolicy")
        public void getPolicyMsg(@Body CommonUserIdRequest commonUserIdRequest, Callback<RestResponse> callback);

        @GET("/v3/staticmap")
        @Streaming
        void getTripMap(@Query("size") String size,
                        @Query("markers") String markers,
                        @Query("paths") String paths,
                        @Query("key") String key,
                        Callback<Response> cb);

        /**
         * Multipart upload: the avatar file and a text part named params go as separate parts.
         * update and updateProfile send the same two parts to different paths.
         */
        @Multipart
        @POST("/usermgmt/v1/accounts/update")
        void update(@Part("avatar") TypedFile avatar, @Part("params") TypedString params, Callback<RestResponse> callback);

        @Multipart
        @POST("/linkboard/v1/actors/app/update")
        void updateProfile(@Part("avatar") TypedFile avatar, @Part("params") TypedString params, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/houses/nearhouses")
        public void getNearStores(@Body GetNearStoreRequest getNearStoreRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/sns/sn/by/platenumber")
        public void searchPlatenumber(@Body RequestPlatenumber requestPlatenumber, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/sns/sn/near/vehicles")
        public void getNearCars(@Body GetNearStoreRequest getNearStoreRequest, Callback<RestResponse> callback);

        @POST("/linkboard//v1/rent/authentication/real/name/getauthentication")
        void getCertification(@Body CommonUserIdRequest commonUserIdRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/authentication/balance/Alipaysign")
        void askBalanceAli(@Body BalanceRequest balanceRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/authentication/balance/WXpaysign")
        void askBalanceWX(@Body BalanceRequest balanceRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/authentication/deposit/Alipaysign")
        void askDepositAli(@Body DepositRequest depositRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/authentication/deposit/WXpaysign")
        void askDepositWX(@Body DepositRequest depositRequest, Callback<RestResponse> callback);

        @Multipart
        @POST("/linkboard/v1/rent/authentication/real/name/authentication")
        void userCertification(@Part("params") TypedString params, @Part("pic") TypedFile file, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/authentication/owner/withdrawals")
        void withdrawalsNew(@Body WithdrawalsNewRequest withdrawalsNewRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/recommend/recommend/customer/tradelog")
        void getWithdrawalsList(@Body GetOverageRequest getOverageRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/recommend/recommend/customer/balance")
        void getOverage(@Body GetOverageRequest getOverageRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/recommend/recommend/customer")
        void getRecommendList(@Body GetOverageRequest getOverageRequest, Callback<RestResponse> callback);

        /**
         * All four files are sent under the same part name pic, in argument order, alongside the
         * params text part.
         */
        @Multipart
        @POST("/linkboard/v1/rent/trips/publish2")
        void askReturn(@Part("params") TypedString params, @Part("pic") TypedFile file1,@Part("pic") TypedFile file2,@Part("pic") TypedFile file3,@Part("pic") TypedFile file4, Callback<RestResponse> callback);
        /**
         * Overload for the same path that sends only the params part, with no pictures.
         */
        @Multipart
        @POST("/linkboard/v1/rent/trips/publish2")
        void askReturn(@Part("params") TypedString params, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/sns/sn/update/snCoordinate")
        void updateCarLocation(@Body UpdateCarLocationRequest updateCarLocationRequest, Callback<RestResponse> callback);
        /**
         * This method and findCarLocation post to the same path but parse the reply differently:
         * here into LiveLocationBean, there into RestResponse. Which one is used decides the type
         * the callback receives.
         */
        @POST("/linkboard/v1/rent/sns/sn/find/snCoordinate")
        void getVehicleLocation(@Body LiveLocation liveLocation, Callback<LiveLocationBean> callback);
        @POST("/linkboard/v1/rent/sns/sn/find/snCoordinate_v2")
        void findCarLocationNew(@Body FindCarLocationRequest findCarLocationRequest, Callback<RestResponse> callback);
        /**
         * Same URL as getVehicleLocation, but the body is a FindCarLocationRequest and the reply
         * is read as RestResponse.
         */
        @POST("/linkboard/v1/rent/sns/sn/find/snCoordinate")
        void findCarLocation(@Body FindCarLocationRequest findCarLocationRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/chargingpile/pile/get")
        void getNearlyChargeList(@Body  LatLngRequest latLngRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/sns/sn/update/snStatus")
        void updateVehicleState(@Body  UpdateVehicleStateRequest updateVehicleStateRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/actors//users/personal/setting")
        void getPersonalInfo(@Body  GetCouponsRequest getCouponsRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/payments/ali/refund")
        void refundDeposit(@Body  CommonUserIdRequest commonUserIdRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/paysign")
        void getRentPayCode(@Body  GetRentPayCodeRequest getRentPayCodeRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/paysuccess")
        void rentPaySuccess(@Body  GetRentPayCodeRequest getRentPayCodeRequest, Callback<RestResponse> callback);

        /**
         * Shares its path with getCoupons; only the request type differs, so the JSON body comes
         * from GetRentCouponRequest's fields.
         */
        @POST("/linkboard/v1/coupons/search/coupons")
        void getRentCoupon(@Body GetRentCouponRequest getRentCouponRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/actors/versionmodel/info")
        void updateVersion(@Body UpdateVersionRequest updateVersionRequest, Callback<RestResponse> callback);


        @POST("/linkboard/v1/rent/trips/order")
        void askRent(@Body  AskRentRequest askRentRequest, Callback<RestResponse> callback);

        /**
         * Both arguments travel as query parameters, platform and type. The reply is converted to
         * UpDataAppBackBean rather than RestResponse.
         */
        @GET("/linkboard/v1/versions")
        void getVersion(@Query("platform") String appRefId,@Query("type") int type, Callback<UpDataAppBackBean> callback);


        @POST("/linkboard/v1/rent/trips/beginOrderTrip")
        void firstControl(@Body  FirstControlRequest firstControlRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/renttrip/evaluate")
        void evaluateInterface(@Body  EvaluateRequest evaluateRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/user/finished")
        void getFinishRentTrip(@Body  GetFinishRentTrip getFinishRentTrip, Callback<RestResponse> callback);

        /**
         * The reply is parsed into GetRentStateResponse instead of the generic RestResponse.
         */
        @POST("/linkboard/v1/rent/trips/user/unfinished")
        void getRentState(@Body  GetRentState getRentState, Callback<GetRentStateResponse> callback);

        @POST("/linkboard/v1/rent/trips/getone")
        void getOneRentTrip(@Body  CommonTripIdRequest commonTripIdRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/app/promptTerm")
        void getPrompt(@Body  PlatformCodeRequest platformCodeRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/calculation/cost")
        void calculationCost(@Body  TripIdRequest tripIdRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/authentication/recharge/deposit")
        void depositSuccess(@Body  DepositRequest depositRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/authentication/recharge/balance")
        void balanceSuccess(@Body  BalanceRequest balanceRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/paysignWX")
        void askPayWX(@Body  GetRentPayCodeRequest getRentPayCodeRequest, Callback<RestResponse> callback);
        /**
         * Multipart with a single params part, posted to a sub-path of the askReturn URL.
         */
        @Multipart
        @POST("/linkboard/v1/rent/trips/publish2/serverCheck")
        void serverCheckReturn(@Part("params") TypedString params, Callback<RestResponse> callback);
        @POST("/linkboard/v1/rent/trips/balancePayment")
        void balancePay(@Body  GetRentPayCodeRequest getRentPayCodeRequest, Callback<RestResponse> callback);
        @POST("/linkboard/v1/rent/authentication/find/balanceAnddeposit")
        void getBalanceDeposit(@Body  CommonUserIdRequest commonUserIdRequest, Callback<RestResponse> callback);
        @POST("/linkboard/v1/rent/sns/device/downMessage")
        void openOrCloseVehicle(@Body OpenVehicleFromMsg openVehicleFromMsg, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/sns/sn/screen/byAppBT")
    void quickFindCar(@Body  QuickFindCarRequest quickFindCarRequest, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/authentication/find/tradelog")
    void tradeLog(@Body  CommonUserIdRequest commonUserIdRequest, Callback<RestResponse> callback);
        @POST("/linkboard/v1/activity/activity/share")
    void activeShareCoupon(@Body  ShareActiveRequest shareActiveRequest, Callback<RestResponse> callback);
        @POST("/linkboard/v1/activity/activity/list")
    void getActiveList(@Body  GetActiveListRequest activeListRequest, Callback<RestResponse> callback);
        @POST("/linkboard/v1/rent/authentication/share/number")
    void grantShareCoupon(@Body  CommonUserIdRequest commonUserIdRequest, Callback<RestResponse> callback);

    }

    private static RequestInterceptor restInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("Content-Type", "application/json");
            request.addHeader("Accept", "application/json");
        }
    };

    private static RequestInterceptor restFormInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("Accept", "application/json");
        }
    };

    private static RequestInterceptor restTextInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("Accept", "application/json");
        }
    };

    /**
     * Builds the proxy on first use, then returns the same instance on every later call.
     */
    public static RestService getAmapRestService(){

        if (amapRestService == null) {
            createRestAMap();
        }

        return amapRestService;
    }
    /**
     * Short timeouts of 10s for connect and read and 20s for write, with full request/response
     * logging. No converter or request interceptor is set, so mGson and the header interceptors do
     * not apply to calls made through this proxy.
     */
    private static void createRestAMap(){
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(20, TimeUnit.SECONDS);

        // setEndpoint receives the string exactly as written, and every relative path, such as
        // getTripMap's /v3/staticmap, is resolved against it.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(" http://restapi.amap.com")
                .setClient(new OkClient(okHttpClient))
                .build();
        amapRestService = restAdapter.create(RestService.class);
    }

    /**
     * Builds the proxy returned by getRestService. Its 60s connect/read and 120s write timeouts
     * are the same as the normal client's; only the interceptor differs.
     */
    private static void createRestFormClient(){
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(120, TimeUnit.SECONDS);

        // Logging is off and mGson handles both request bodies and responses, so the null and
        // Double rules above hold for every call made through this proxy.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(BASE_URL)
                .setConverter(new GsonConverter(mGson))
                .setRequestInterceptor(restFormInterceptor)
                .setClient(new OkClient(okHttpClient))
                .build();
        restService = restAdapter.create(RestService.class);
    }

    /**
     * Same construction as createRestFormClient, except that restInterceptor is used, so every
     * request also carries Content-Type application/json.
     */
    private static void createRestNormalClient(){
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(120, TimeUnit.SECONDS);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(BASE_URL)
                .setConverter(new GsonConverter(mGson))
                .setRequestInterceptor(restInterceptor)
                .setClient(new OkClient(okHttpClient))
                .build();
        restNormalService = restAdapter.create(RestService.class);
    }

    /**
     * Lazily creates the form proxy, so the OkHttp client and adapter are built only on the first
     * call; later calls return the cached instance.
     */
    public static RestService getRestService() {
        if (restService == null) {
            createRestFormClient();
        }

        return restService;
    }

    /**
     * Lazily creates the JSON-header proxy and caches it in restNormalService for later calls.
     */
    public static RestService getRestNormalService() {
        if (restNormalService == null) {
            createRestNormalClient();
        }

        return restNormalService;
    }

    /**
     * Exposes the same Gson the backend proxies use, so code that builds or parses JSON by hand,
     * for example the params part of multipart calls, follows the same null and number rules.
     */
    public static Gson getGson() {
        return mGson;
    }

    /**
     * Exposes the Gson that drops null fields and keeps doubles as written.
     */
    public static Gson getGsonNull() {
        return mGsonNull;
    }

}
