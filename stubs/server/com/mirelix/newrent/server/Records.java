/*
 * Stand-in for the rental backend at Constants.BASE_URI: the records it keeps in memory.
 * Each record's fields carry the JSON keys the app's models read (rest/model @SerializedName);
 * transient fields are the backend's own bookkeeping and are never sent.
 */
package com.mirelix.newrent.server;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

final class Records {

    private Records() {
    }

    /** rest.model.Account (keys as the app's UpdatePassengerParams names them). */
    static class Account {
        long accountId;
        String mobile;
        String nickName;
        String avatar = "";
        int gender;
        transient String password;
        transient double balance;
        transient double deposit;
        transient double award;
        transient Cert cert;
        transient int shareNumber;
        transient String lastShareDay;
        transient long lastRefund;
        transient String depositPayType = "6";
        transient int avatarVersion;
    }

    static class Cert {
        String name;
        String idCardId;
        String mobile;
        String nickName;
        String authId;
    }

    /** rest.model.response.Park: a square area of half-diagonal parkDistance metres around lat/lng. */
    static class Park {
        String parkId;
        String userId;
        String platformCode = "qiqi";
        String parkName;
        String parkPic;
        String parkCharge;
        String parkChargeStr;
        double lat;
        double lng;
        String address;
        int type;
        int state = 1;
        String createTime;
        int ifCharge;
        int parkDistance;
        int selectView;
    }

    /** rest.model.Car. */
    static class Car {
        int type = 1;
        String snId;
        String sn;
        String snPic;
        int electric;
        String mileage;
        String plateNumber;
        double lat;
        double lng;
        String address;
        double energy;
        int returnInform;
        int rentInform;
        int state;
        String rentTripId;
        Account user;
        Account admin;
        double moneyMonth;
        double moneyWeek;
        double moneyDay;
        double moneyHour;
        double moneyShorttime;
        int isMoneyMonth;
        int isMoneyWeek;
        int isMoneyDay;
        int isMoneyHour;
        int isMoneyShorttime;
        String bindTime;
        String lastRentTime;
        int rentType;
        int rentNumber;
        String controllerAddress;
        String controllerId;
        String controllerPassword;
        List<Park> parkList = new ArrayList<>();
        int returnType;
        int shorttime;
        int canRent;
        transient Integer commandedState;
        transient String snStatus;
    }

    /** rest.model.CarLocation (assumed keys: latitude, longitude, address). */
    static class Location {
        double latitude;
        double longitude;
        String address;

        Location(double latitude, double longitude, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
        }
    }

    /** rest.model.Store: a park served as a "house" with its idle cars. */
    static class House {
        String house_id;
        String houseName;
        String mobile;
        String adminId;
        double lat;
        double lng;
        List<Car> snList = new ArrayList<>();
    }

    /** rest.model.RentTrip. */
    static class Trip {
        String createTime;
        String plateNumber;
        int rentType;
        String rentTripId;
        String startTime;
        String overTime;
        String money;
        String rentTime;
        String returnApplyTime;
        String statisDate;
        int state;
        String platformCode = "qiqi";
        List<Park> parkList;
        String orderTime;
        String routePic;
        String routeInfoZip;
        Location departureLatAddr;
        Location endAddr;
        float distance;
        int shorttime;
        double moneyShorttime;
        int rentMoneyType;
        Account admin;
        Account user;
        String isuredId;
        int isBuyIsurance;
        int isIsured;
        String controllerId;
        String controllerPassword;
        int snType;
        String snStatus;
        Location snCoordinate;
        double rentMoney;
        int timingType;
        String sn;
        String snPic;
        double paymentActual;
        double paymentRent;
        double paymentRepair;
        double paymentParkcharge;
        double paymentTotal;
        double paymentPrimeval;
        List<List<String>> intelligentHintText;
        List<List<String>> parkChargeHintText;
        int returnType;
        transient long userId;
        transient int insuranceType;
        transient long createMs;
        transient long startMs;
        transient long overMs;
        transient List<double[]> points = new ArrayList<>();
        transient int grade;
        transient String comment;
    }

    /** rest.model.Coupon. */
    static class Coupon {
        @SerializedName("coupon_id") String couponId;
        @SerializedName("statis_date") String statisDate;
        int state;
        @SerializedName("create_time") String createTime;
        @SerializedName("expiry_end_time") String expiryEndTime;
        @SerializedName("expiry_start_time") String expiryStartTime;
        String inform;
        double money;
        int type = 1;
        @SerializedName("trip_id") String tripId;
        @SerializedName("user_id") String userId;
        transient long endMs;
        transient String source;
    }

    /** rest.model.TradeLog. */
    static class TradeLog {
        String tradeLogId;
        int tradeType;
        String tradeTime;
        double money;
        String accountId;
        String couponId;
        String thirdId;
        String info;
        int tradeState;
        String operator = "system";
        String userId;
        String payType;
        double balance;
        double goldMoney;
        transient long atMs;
    }

    /** rest.model.Withdrawals (award money). */
    static class Withdrawal {
        String logId;
        String auditor;
        String auditPassTime;
        String applyTime;
        double money;
        String userId;
        String name;
        String bankCardNo;
        String info;
        int state;
    }

    /** rest.model.RecommendPerson. */
    static class Recommend {
        String userId;
        String recommendPerson;
        String recommendDriver;
        String mobile;
        String state = "1";
        String createTime;
    }

    /** rest.model.Policy. */
    static class Policy {
        String policyId;
        String user_id;
        String product_code = "140701";
        String duration_type = "D";
        int duration = 1;
        double all_prem;
        String policy_ref;
        String order_guid;
        String policy_guid;
        @SerializedName("state_code") String stateCode;
        String policy_status_desc;
        String start_time;
        String end_time;
        String insured_name;
        int insured_card_type = 1;
        String insured_card_number;
        String insured_mobileNum;
        String pay_treatment_method = "余额支付";
        int state;
        String errdes = "";
        transient long endMs;
    }

    /** rest.model.Active. */
    static class Active {
        String activityId;
        int type = 1;
        String activityImage;
        String activityImageShare;
        String activityLinkAddress;
        String activityStartTime;
        String activityEndTime;
        String activityName;
        String issuer = "newrent";
        int state;
        String deleteUer;
        String statisDate;
        String createTime;
        transient double couponMoney;
    }

    /** rest.model.PassengerInform (a message to the user). */
    static class Inform {
        @SerializedName("inform_id") String informId;
        int type;
        @SerializedName("user_id") String userId;
        @SerializedName("statis_date") String statisDate;
        int state;
        @SerializedName("create_time") String createTime;
        @SerializedName("other_id") String otherId;
        @SerializedName("dotime") long doTime;
        String info;
    }

    /** rest.model.Charge (assumed keys: pileId, pileName, address, lat, lng). */
    static class Pile {
        String pileId;
        String pileName;
        String address;
        double lat;
        double lng;
    }

    /** rest.model.LocationBean (assumed keys: latitude, longitude, address). */
    static class Place {
        double latitude;
        double longitude;
        String address;
    }

    /** rest.model.Route: a call-taxi trip. */
    static class Route {
        @SerializedName("trip_id") String tripId;
        Account driver;
        Account customer;
        String paymentTime;
        int state;
        double payment;
        Place departure;
        Place arrival;
        @SerializedName("departure_time") String departureTime;
        @SerializedName("arrival_time") String arrivalTime;
        transient long userId;
    }

    /** An Alipay/WeChat order signed for the app and not yet reported paid. */
    static class Order {
        String orderId;
        String kind;
        long userId;
        double amount;
        double fromBalance;
        String payType;
        String tripId;
        String couponId;
    }
}
