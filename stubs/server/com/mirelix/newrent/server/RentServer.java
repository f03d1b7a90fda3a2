/*
 * Stand-in for the rental backend at Constants.BASE_URI: a JDK HttpServer on 127.0.0.1 that answers
 * every RestClient.RestService path from its in-memory state (accounts, SMS codes, a fleet of cars
 * with their parks around Constants.DEFAULT_MAP_CENTER_LATLNG, trips, money, coupons, messages).
 * Answers are {"errorCode": "...", "data": ...}; the errors the app reads from an HTTP error body
 * come as status 400 with {"errorCode": "...", "data": "<REASON>"}. Port: system property
 * rent.server.port (0 = any free port). It also stands in for the ID-card lookup service that
 * WithdrawalsActivity asks at Constants.ID_CARD_URI (GET /apistore/idservice/id?id=...).
 */
package com.mirelix.newrent.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelix.newrent.server.Records.Account;
import com.mirelix.newrent.server.Records.Active;
import com.mirelix.newrent.server.Records.Car;
import com.mirelix.newrent.server.Records.Cert;
import com.mirelix.newrent.server.Records.Coupon;
import com.mirelix.newrent.server.Records.House;
import com.mirelix.newrent.server.Records.Inform;
import com.mirelix.newrent.server.Records.Location;
import com.mirelix.newrent.server.Records.Order;
import com.mirelix.newrent.server.Records.Park;
import com.mirelix.newrent.server.Records.Pile;
import com.mirelix.newrent.server.Records.Place;
import com.mirelix.newrent.server.Records.Policy;
import com.mirelix.newrent.server.Records.Recommend;
import com.mirelix.newrent.server.Records.Route;
import com.mirelix.newrent.server.Records.TradeLog;
import com.mirelix.newrent.server.Records.Trip;
import com.mirelix.newrent.server.Records.Withdrawal;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RentServer {

    static final double CENTER_LAT = 39.08662, CENTER_LNG = 117.203887;
    static final double DEPOSIT = 99, PREMIUM = 2;
    static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;
    static final long FREE_MS = 15 * MINUTE;
    static final double NEAR_METRES = 5000;
    static final String ID_CARD_PATH = "/apistore/idservice/id";

    private static RentServer shared;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<JsonObject, Answer>> posts = new HashMap<>();
    private HttpServer http;

    private long clockOffset;
    private int seq;
    private String latestVersionName, minVersionName;
    private int latestVersionCode;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Car> cars = new LinkedHashMap<>();
    private final List<Park> parks = new ArrayList<>();
    private final List<Pile> piles = new ArrayList<>();
    private final Map<String, Trip> trips = new LinkedHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<TradeLog> tradeLogs = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final List<Recommend> recommends = new ArrayList<>();
    private final List<Policy> policies = new ArrayList<>();
    private final Map<String, Active> actives = new LinkedHashMap<>();
    private final List<Inform> informs = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private Account admin;

    public RentServer() {
        routes();
    }

    // ------------------------------------------------------------------ test API

    /** One server per class loader: RestClient copies Constants.BASE_URI once, so tests share it. */
    public static synchronized RentServer shared() {
        if (shared == null) {
            shared = new RentServer().start();
        }
        return shared;
    }

    public synchronized RentServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"),
                    Integer.getInteger("rent.server.port", 0)), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind the backend stand-in", e);
        }
        http.createContext("/", this::handle);
        http.start();
        reset();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public String baseUri() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Where this server answers the ID-card lookup (the setting Constants.ID_CARD_URI). */
    public String idCardUri() {
        return baseUri() + ID_CARD_PATH;
    }

    /** Forgets every user, trip and payment and puts the fleet, parks and activities back. */
    public synchronized void reset() {
        clockOffset = 0;
        smsCodes.clear();
        accounts.clear();
        cars.clear();
        parks.clear();
        piles.clear();
        trips.clear();
        routes.clear();
        coupons.clear();
        tradeLogs.clear();
        withdrawals.clear();
        recommends.clear();
        policies.clear();
        actives.clear();
        informs.clear();
        orders.clear();
        avatars.clear();
        seed();
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Adds a signed-up user; returns its account id. */
    public synchronized long addUser(String mobile, String password, double balance, double deposit, boolean certified) {
        Account a = newAccount(mobile, password);
        a.balance = balance;
        a.deposit = deposit;
        if (certified) {
            Cert c = new Cert();
            c.name = "测试用户";
            c.idCardId = "120101199001011239";
            c.mobile = mobile;
            c.nickName = a.nickName;
            c.authId = "AU" + a.accountId;
            a.cert = c;
        }
        return a.accountId;
    }

    public synchronized double balance(String mobile) {
        return byMobile(mobile).balance;
    }

    public synchronized double deposit(String mobile) {
        return byMobile(mobile).deposit;
    }

    public synchronized boolean certified(String mobile) {
        return byMobile(mobile).cert != null;
    }

    /** Gives the user a usable rent coupon of this amount, valid 30 days; returns its id. */
    public synchronized String addCoupon(String mobile, double money) {
        return grantCoupon(byMobile(mobile), money, "测试优惠券").couponId;
    }

    /** friendMobile signed up on recommenderMobile's invitation (award 5 yuan). */
    public synchronized void addRecommendation(String recommenderMobile, String friendMobile) {
        Account a = byMobile(recommenderMobile);
        Recommend r = new Recommend();
        r.userId = "R" + next();
        r.recommendPerson = String.valueOf(a.accountId);
        r.mobile = friendMobile;
        r.createTime = time(now());
        recommends.add(r);
        a.award += 5;
    }

    /** The version the server offers, and the oldest version it still lets run. */
    public synchronized void setVersion(String latestName, int latestCode, String minName) {
        latestVersionName = latestName;
        latestVersionCode = latestCode;
        minVersionName = minName;
    }

    /** Moves the server's clock on (ride time, refund and coupon windows). */
    public synchronized void advanceClock(long minutes) {
        clockOffset += minutes * MINUTE;
    }

    public synchronized List<String> controllerIds() {
        return new ArrayList<>(cars.keySet());
    }

    public synchronized String carPassword(String controllerId) {
        return cars.get(controllerId).controllerPassword;
    }

    /** The state the car was last commanded to by a server message (1 open, 0 close), or null. */
    public synchronized Integer commandedState(String controllerId) {
        return cars.get(controllerId).commandedState;
    }

    /** The user's newest rent trip id, or null. */
    public synchronized String lastTripId(String mobile) {
        long id = byMobile(mobile).accountId;
        String last = null;
        for (Trip t : trips.values()) {
            if (t.userId == id) {
                last = t.rentTripId;
            }
        }
        return last;
    }

    /** 1 riding, 4 returned and to pay, 5 paid. */
    public synchronized int tripState(String tripId) {
        return trips.get(tripId).state;
    }

    // ------------------------------------------------------------------ seed

    private void seed() {
        seq = 0;
        latestVersionName = "1.0.2";
        latestVersionCode = 1;
        minVersionName = "1.0.0";
        admin = new Account();
        admin.accountId = 1;
        admin.mobile = "13820000000";
        admin.nickName = "车辆管理员";
        String created = time(now() - 90 * DAY);
        String[][] parkRows = {
                {"P1", "友谊路停车区", "39.08800", "117.20500", "0", "0", "天津市河西区友谊路"},
                {"P2", "围堤道停车区", "39.08480", "117.20190", "0", "0", "天津市河西区围堤道"},
                {"P3", "文化中心停车场", "39.08910", "117.20080", "1", "2", "天津市河西区平江道"},
        };
        for (String[] r : parkRows) {
            Park p = new Park();
            p.parkId = r[0];
            p.parkName = r[1];
            p.lat = Double.parseDouble(r[2]);
            p.lng = Double.parseDouble(r[3]);
            p.ifCharge = Integer.parseInt(r[4]);
            p.parkCharge = r[5];
            p.parkChargeStr = p.ifCharge == 1 ? "停车收费" + r[5] + "元" : "免费停车";
            p.address = r[6];
            p.userId = String.valueOf(admin.accountId);
            p.type = 2;
            p.parkDistance = 100;
            p.createTime = created;
            parks.add(p);
        }
        // controller id, plate, park, state, electric, can rent
        String[][] carRows = {
                {"SITAM0001", "津A·D1001", "P1", "0", "92", "0"},
                {"SITAM0002", "津A·D1002", "P1", "0", "76", "0"},
                {"SITAM0003", "津A·D1003", "P2", "0", "64", "0"},
                {"SITAB0004", "津A·D1004", "P3", "0", "88", "0"},
                {"SITAM0005", "津A·D1005", "P2", "4", "12", "1"},
        };
        int i = 0;
        for (String[] r : carRows) {
            Car c = new Car();
            c.controllerId = r[0];
            c.controllerPassword = String.format("%06d", 246800 + (++i) * 11);
            c.controllerAddress = String.format("C0:FF:EE:00:00:%02X", i);
            c.sn = "SN" + r[0].substring(5);
            c.snId = c.sn;
            c.plateNumber = r[1];
            Park home = park(r[2]);
            c.lat = home.lat + (i % 2 == 0 ? 0.0002 : -0.0002);
            c.lng = home.lng + 0.0001 * i;
            c.address = home.address;
            c.state = Integer.parseInt(r[3]);
            c.electric = Integer.parseInt(r[4]);
            c.energy = c.electric;
            c.mileage = String.valueOf(c.electric);
            c.canRent = Integer.parseInt(r[5]);
            c.admin = admin;
            c.isMoneyShorttime = 1;
            c.shorttime = 30;
            c.moneyShorttime = 5;
            c.isMoneyHour = 1;
            c.moneyHour = 8;
            c.isMoneyDay = 1;
            c.moneyDay = 60;
            c.isMoneyMonth = i == 1 ? 1 : 0;
            c.moneyMonth = i == 1 ? 900 : 0;
            c.bindTime = created;
            c.parkList.addAll(parks);
            cars.put(c.controllerId, c);
        }
        String[][] pileRows = {
                {"C1", "友谊路充电站", "天津市河西区友谊路", "39.08720", "117.20620"},
                {"C2", "平江道充电站", "天津市河西区平江道", "39.08950", "117.19950"},
                {"C3", "滨海新区充电站", "天津市滨海新区", "39.02000", "117.70000"},
        };
        for (String[] r : pileRows) {
            Pile p = new Pile();
            p.pileId = r[0];
            p.pileName = r[1];
            p.address = r[2];
            p.lat = Double.parseDouble(r[3]);
            p.lng = Double.parseDouble(r[4]);
            piles.add(p);
        }
        addActive("AC1", "新用户骑行优惠", 1, 5, now() - DAY, now() + 30 * DAY);
        addActive("AC2", "春季骑行节", 0, 3, now() - 60 * DAY, now() - 30 * DAY);
    }

    private void addActive(String id, String name, int state, double couponMoney, long start, long end) {
        Active a = new Active();
        a.activityId = id;
        a.activityName = name;
        a.state = state;
        a.couponMoney = couponMoney;
        a.activityImage = baseUri() + "/files/active/" + id + ".png";
        a.activityImageShare = a.activityImage;
        a.activityLinkAddress = baseUri() + "/pages/active/" + id;
        a.activityStartTime = time(start);
        a.activityEndTime = time(end);
        a.createTime = a.activityStartTime;
        a.statisDate = day(start);
        actives.put(id, a);
    }

    // ------------------------------------------------------------------ HTTP

    static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (this) {
                a = dispatch(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), type, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            a = refuse("12", "INTERNAL_SERVICE_ERROR");
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.status, a.body.length == 0 ? -1 : a.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(a.body);
        }
    }

    private Answer dispatch(String method, String path, Map<String, String> query, String type, byte[] body) {
        if (method.equals("GET")) {
            if (path.startsWith("/linkboard/v1/actors/message/authentication/")) {
                return checkCode(path.substring(path.lastIndexOf('/') + 1), query.get("type"));
            }
            if (path.equals(ID_CARD_PATH)) {
                return idCard(query.get("id"));
            }
            if (path.equals("/linkboard/v1/versions")) {
                return ok(versionInfo(query.get("platform")));
            }
            if (path.startsWith("/files/route/")) {
                return routeFile(path.substring("/files/route/".length()).replace(".json", ""));
            }
            if (path.startsWith("/files/avatar/") && avatars.containsKey(path)) {
                return new Answer(200, "image/jpeg", avatars.get(path));
            }
            if (path.startsWith("/pages/active/") && actives.containsKey(path.substring(14))) {
                Active a = actives.get(path.substring(14));
                String html = "<html><head><meta charset=\"utf-8\"><title>" + a.activityName + "</title></head><body><h1>"
                        + a.activityName + "</h1><p>" + a.activityStartTime + " - " + a.activityEndTime
                        + "</p><p>分享活动可获得" + a.couponMoney + "元出行优惠券</p></body></html>";
                return new Answer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
            return new Answer(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject req;
        Map<String, byte[]> parts = Collections.emptyMap();
        if (type != null && type.startsWith("multipart/")) {
            parts = multipart(type, body);
            byte[] params = parts.get("params");
            req = params == null ? new JsonObject() : parse(new String(params, StandardCharsets.UTF_8));
        } else {
            req = parse(new String(body, StandardCharsets.UTF_8));
        }
        switch (path) {
            case "/linkboard/v1/actors/app/update":
            case "/usermgmt/v1/accounts/update":
                return updateProfile(req, parts.get("avatar"));
            case "/linkboard/v1/rent/authentication/real/name/authentication":
                return certify(req);
            case "/linkboard/v1/rent/trips/publish2/serverCheck":
                return serverCheckReturn(req);
            case "/linkboard/v1/rent/trips/publish2":
                return askReturn(req);
            default:
                Function<JsonObject, Answer> h = posts.get(path);
                return h == null ? new Answer(404, "application/json", "{\"errorCode\":\"9\",\"data\":\"RESOURCE_NOT_FOUND\"}"
                        .getBytes(StandardCharsets.UTF_8)) : h.apply(req);
        }
    }

    private void routes() {
        String a = "/linkboard/v1/actors", r = "/linkboard/v1/rent", au = r + "/authentication", t = r + "/trips",
                rc = "/linkboard/v1/recommend/recommend/customer";
        posts.put(a + "/app/register", this::register);
        posts.put(a + "/app/login", this::login);
        posts.put(a + "/app/resetpassword", this::resetPassword);
        posts.put(a + "/users/personal/setting", this::personalSetting);
        posts.put(a + "/versionmodel/info", this::versionAllow);
        posts.put(au + "/real/name/getauthentication", this::certification);
        posts.put(r + "/sns/sn/near/vehicles", this::nearCars);
        posts.put(r + "/houses/nearhouses", this::nearHouses);
        posts.put(r + "/sns/sn/by/platenumber", this::byPlate);
        posts.put(r + "/sns/sn/screen/byAppBT", this::byBluetooth);
        posts.put(r + "/sns/sn/update/snCoordinate", this::updateCarLocation);
        posts.put(r + "/sns/sn/find/snCoordinate", this::findCar);
        posts.put(r + "/sns/sn/find/snCoordinate_v2", this::findCars);
        posts.put(r + "/sns/sn/update/snStatus", this::updateCarStatus);
        posts.put(r + "/sns/device/downMessage", this::downMessage);
        posts.put(r + "/chargingpile/pile/get", this::nearPiles);
        posts.put(t + "/order", this::order);
        posts.put(t + "/user/unfinished", q -> rentTrips(q, false));
        posts.put(t + "/user/finished", q -> rentTrips(q, true));
        posts.put(t + "/getone", this::oneTrip);
        posts.put(t + "/beginOrderTrip", this::beginTrip);
        posts.put(t + "/calculation/cost", this::cost);
        posts.put(t + "/app/promptTerm", this::prompt);
        posts.put(t + "/balancePayment", this::balancePay);
        posts.put(t + "/paysign", q -> tripSign(q, "6"));
        posts.put(t + "/paysignWX", q -> tripSign(q, "11"));
        posts.put(t + "/paysuccess", this::tripPaid);
        posts.put(t + "/renttrip/evaluate", this::evaluate);
        posts.put(au + "/find/balanceAnddeposit", this::balanceDeposit);
        posts.put(au + "/balance/Alipaysign", q -> moneySign(q, "BALANCE", "6"));
        posts.put(au + "/balance/WXpaysign", q -> moneySign(q, "BALANCE", "11"));
        posts.put(au + "/deposit/Alipaysign", q -> moneySign(q, "DEPOSIT", "6"));
        posts.put(au + "/deposit/WXpaysign", q -> moneySign(q, "DEPOSIT", "11"));
        posts.put(au + "/recharge/balance", q -> recharged(q, "BALANCE", "balance"));
        posts.put(au + "/recharge/deposit", q -> recharged(q, "DEPOSIT", "deposit"));
        posts.put("/linkboard/v1/payments/ali/refund", this::refundDeposit);
        posts.put(au + "/owner/withdrawals", this::withdrawBalance);
        posts.put(au + "/find/tradelog", this::tradeLog);
        posts.put(au + "/share/number", this::shareCoupon);
        posts.put(rc, this::recommendList);
        posts.put(rc + "/balance", this::award);
        posts.put(rc + "/withdrawals", this::withdrawAward);
        posts.put(rc + "/tradelog", this::awardWithdrawals);
        posts.put("/linkboard/v1/activity/activity/list", this::activeList);
        posts.put("/linkboard/v1/activity/activity/share", this::activeShare);
        posts.put("/linkboard/v1/coupons/search/coupons", this::searchCoupons);
        posts.put("/linkboard/v1/insurance/maibao/query/localpolicy", this::policyList);
        posts.put("/linkboard/v1/trips/publish", this::callTaxi);
        posts.put("/linkboard/v1/trips/cancel", this::cancelTaxi);
        posts.put("/linkboard/v1/trips/customers/unfinished", this::unfinishedRoutes);
        posts.put("/linkboard/v1/trips/pay", this::routeSign);
        posts.put("/linkboard/v1/trips/pay/success", this::routePaid);
        posts.put("/linkboard/v1/trips/estimatedPrice", q -> ok(estimate(num(q, "distance"))));
        posts.put("/linkboard/v1/trips/getone", this::oneRoute);
    }

    // ------------------------------------------------------------------ accounts

    private Answer checkCode(String mobile, String type) {
        if (!validMobile(mobile)) {
            return refuse("3", "INVALID_MOBILE");
        }
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1_000_000)));
        return ok(null);
    }

    private Answer register(JsonObject q) {
        String mobile = str(q, "mobile"), password = str(q, "password");
        if (!validMobile(mobile) || empty(password)) {
            return refuse("3", "INVALID_REQUEST");
        }
        if (byMobileOrNull(mobile) != null) {
            return refuse("18", "MOBILE_EXIST");
        }
        if (!takeCode(mobile, str(q, "smscode"))) {
            return refuse("24", "CHECK_CODE_ERROR");
        }
        Account a = newAccount(mobile, password);
        inform(a, 1, null, "欢迎注册,缴纳押金并实名认证后即可租车");
        return ok(accountData(a));
    }

    private Answer login(JsonObject q) {
        Account a = byMobileOrNull(str(q, "mobile"));
        if (a == null) {
            return refuse("19", "MOBILE_NOT_EXIST");
        }
        if (integer(q, "loginType") == 1) {
            if (!takeCode(a.mobile, str(q, "password"))) {
                return refuse("24", "CHECK_CODE_ERROR");
            }
        } else if (!a.password.equals(str(q, "password"))) {
            return refuse("20", "WRONG_PASSWORD");
        }
        return ok(accountData(a));
    }

    private Answer resetPassword(JsonObject q) {
        Account a = byMobileOrNull(str(q, "mobile"));
        if (a == null) {
            return refuse("19", "MOBILE_NOT_EXIST");
        }
        if (empty(str(q, "password"))) {
            return refuse("3", "INVALID_REQUEST");
        }
        if (!takeCode(a.mobile, str(q, "smscode"))) {
            return refuse("24", "CHECK_CODE_ERROR");
        }
        a.password = str(q, "password");
        return ok(null);
    }

    private Answer updateProfile(JsonObject q, byte[] avatar) {
        Account a = account(str(q, "accountId"));
        if (a == null) {
            return refuse("6", "UPDATE_ACCOUNT_FAILED");
        }
        if (!empty(str(q, "nickName"))) {
            a.nickName = str(q, "nickName");
        }
        if (q.has("gender") && !q.get("gender").isJsonNull()) {
            a.gender = integer(q, "gender");
        }
        if (!empty(str(q, "password"))) {
            a.password = str(q, "password");
        }
        if (avatar != null && avatar.length > 0) {
            String path = "/files/avatar/" + a.accountId + "_" + (++a.avatarVersion) + ".jpg";
            avatars.put(path, avatar);
            a.avatar = baseUri() + path;
        }
        return ok(accountData(a));
    }

    private Answer personalSetting(JsonObject q) {
        Account a = account(str(q, "user_id"));
        if (a == null) {
            return code("1");
        }
        JsonObject d = new JsonObject();
        List<Route> rs = new ArrayList<>();
        for (Route r : routes.values()) {
            if (r.userId == a.accountId) {
                rs.add(r);
            }
        }
        d.add("tripsList", gson.toJsonTree(rs));
        d.add("couponsList", gson.toJsonTree(usableCoupons(a)));
        List<Inform> in = new ArrayList<>();
        for (Inform i : informs) {
            if (i.userId.equals(String.valueOf(a.accountId))) {
                in.add(0, i);
            }
        }
        d.add("informsList", gson.toJsonTree(in));
        d.add("listRentTripsResponse", finishedTrips(a, 0, 0));
        d.add("account", gson.toJsonTree(a));
        return ok(d);
    }

    private Answer certification(JsonObject q) {
        Account a = account(str(q, "userId"));
        if (a == null) {
            return code("63");
        }
        if (a.cert == null) {
            return code("60");
        }
        JsonObject c = new JsonObject();
        c.addProperty("userId", String.valueOf(a.accountId));
        c.addProperty("name", a.cert.name);
        c.addProperty("nickName", a.cert.nickName);
        c.addProperty("idCardid", a.cert.idCardId);
        c.addProperty("idCardType", 1);
        c.addProperty("idCardState", 1);
        c.addProperty("mobile", a.cert.mobile);
        c.addProperty("balance", a.balance);
        c.addProperty("deposit", a.deposit);
        c.addProperty("authId", a.cert.authId);
        c.addProperty("rentNumber", rentCount(a));
        c.addProperty("shareNumber", a.shareNumber);
        c.addProperty("platformCode", "qiqi");
        return ok(c);
    }

    private Answer certify(JsonObject q) {
        Account a = account(str(q, "userId"));
        String name = str(q, "name"), card = str(q, "idCardId"), mobile = str(q, "mobile");
        if (a == null) {
            return code("49");
        }
        if (empty(name)) {
            return code("62");
        }
        if (empty(mobile)) {
            return code("56");
        }
        if (!validMobile(mobile)) {
            return code("63");
        }
        if (!validIdCard(card)) {
            return code("61");
        }
        Cert c = new Cert();
        c.name = name;
        c.idCardId = card.toUpperCase();
        c.mobile = mobile;
        c.nickName = empty(str(q, "nickname")) ? a.nickName : str(q, "nickname");
        c.authId = "AU" + a.accountId;
        a.cert = c;
        a.nickName = c.nickName;
        return ok(null);
    }

    private JsonObject versionInfo(String platform) {
        JsonObject v = new JsonObject();
        v.addProperty("versionCode", String.valueOf(latestVersionCode));
        v.addProperty("versionName", latestVersionName);
        v.addProperty("url", baseUri() + "/files/app/newrent-" + latestVersionName + ".apk");
        JsonArray desc = new JsonArray();
        desc.add("版本" + latestVersionName);
        v.add("description", desc);
        v.addProperty("platform", platform == null ? "android" : platform);
        v.addProperty("type", 1);
        return v;
    }

    private Answer versionAllow(JsonObject q) {
        String model = str(q, "versionmodel");
        String running = model == null ? "" : model.split("_")[0];
        JsonObject d = new JsonObject();
        d.addProperty("allowFlag", compareVersions(running, minVersionName) >= 0);
        d.add("versionInfo", versionInfo("android"));
        return ok(d);
    }

    // ------------------------------------------------------------------ cars

    private Answer nearCars(JsonObject q) {
        double lat = num(q, "lat"), lng = num(q, "lng");
        List<Car> near = new ArrayList<>();
        for (Car c : cars.values()) {
            if (metres(lat, lng, c.lat, c.lng) <= NEAR_METRES) {
                near.add(c);
            }
        }
        near.sort((x, y) -> Double.compare(metres(lat, lng, x.lat, x.lng), metres(lat, lng, y.lat, y.lng)));
        return ok(near);
    }

    private Answer nearHouses(JsonObject q) {
        double lat = num(q, "lat"), lng = num(q, "lng");
        List<House> houses = new ArrayList<>();
        for (Park p : parks) {
            if (metres(lat, lng, p.lat, p.lng) > NEAR_METRES) {
                continue;
            }
            House h = new House();
            h.house_id = p.parkId;
            h.houseName = p.parkName;
            h.mobile = admin.mobile;
            h.adminId = String.valueOf(admin.accountId);
            h.lat = p.lat;
            h.lng = p.lng;
            for (Car c : cars.values()) {
                if (c.state == 0 && c.canRent == 0 && inPark(p, c.lat, c.lng)) {
                    h.snList.add(c);
                }
            }
            houses.add(h);
        }
        return ok(houses);
    }

    private Answer byPlate(JsonObject q) {
        String key = plain(str(q, "plateNumber"));
        List<Car> found = new ArrayList<>();
        for (Car c : cars.values()) {
            if (!key.isEmpty() && plain(c.plateNumber).contains(key)) {
                found.add(c);
            }
        }
        return ok(found);
    }

    private Answer byBluetooth(JsonObject q) {
        String ids = str(q, "controllerIds");
        boolean idleOnly = integer(q, "returnType") == 1;
        List<Car> found = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split("[|,]")) {
            Car c = cars.get(id.trim());
            if (c != null && !found.contains(c) && (!idleOnly || c.state == 0 && c.canRent == 0)) {
                found.add(c);
            }
        }
        return ok(found);
    }

    private Answer updateCarLocation(JsonObject q) {
        Car c = car(q);
        if (c == null) {
            return code("21");
        }
        c.lat = num(q, "lat");
        c.lng = num(q, "lng");
        Trip t = c.rentTripId == null ? null : trips.get(c.rentTripId);
        if (t != null && t.state == 1) {
            t.points.add(new double[]{c.lat, c.lng});
            t.snCoordinate = new Location(c.lat, c.lng, c.address);
        }
        return ok(null);
    }

    private Answer findCar(JsonObject q) {
        Car c = car(q);
        return c == null ? code("21") : ok(new Location(c.lat, c.lng, c.address));
    }

    private Answer findCars(JsonObject q) {
        List<Location> found = new ArrayList<>();
        String ids = str(q, "controllerId");
        for (String id : (ids == null ? "" : ids).split("[|,]")) {
            Car c = cars.get(id.trim());
            if (c != null) {
                found.add(new Location(c.lat, c.lng, c.address));
            }
        }
        if (found.isEmpty() && car(q) != null) {
            Car c = car(q);
            found.add(new Location(c.lat, c.lng, c.address));
        }
        return found.isEmpty() ? code("21") : ok(found);
    }

    private Answer updateCarStatus(JsonObject q) {
        Car c = car(q);
        if (c == null) {
            return code("21");
        }
        c.snStatus = str(q, "snStatus");
        Trip t = c.rentTripId == null ? null : trips.get(c.rentTripId);
        if (t != null) {
            t.snStatus = c.snStatus;
        }
        return ok(null);
    }

    private Answer downMessage(JsonObject q) {
        Account a = account(str(q, "userId"));
        Car c = cars.get(str(q, "controllerId"));
        Trip t = c == null || c.rentTripId == null ? null : trips.get(c.rentTripId);
        if (a == null || c == null || t == null || t.userId != a.accountId || t.state != 1) {
            // The app reads data before the code, so a refusal carries one too.
            JsonObject o = new JsonObject();
            o.addProperty("errorCode", a == null ? "1" : c == null ? "21" : "23");
            o.addProperty("data", "FAIL");
            return json(200, o);
        }
        c.commandedState = integer(q, "state");
        if (c.commandedState == 1 && t.timingType == 0) {
            startRide(t, a);
        }
        return ok("SUCCESS");
    }

    private Answer nearPiles(JsonObject q) {
        double lat = num(q, "lat"), lng = num(q, "lng");
        List<Pile> near = new ArrayList<>();
        for (Pile p : piles) {
            if (metres(lat, lng, p.lat, p.lng) <= NEAR_METRES) {
                near.add(p);
            }
        }
        return ok(near);
    }

    // ------------------------------------------------------------------ rent trips

    private Answer order(JsonObject q) {
        Account a = account(str(q, "userId"));
        if (a == null) {
            return code("5");
        }
        for (Trip t : trips.values()) {
            if (t.userId == a.accountId && t.state != 5) {
                return code("1");
            }
        }
        Car c = car(q);
        if (c == null) {
            return code("21");
        }
        if (c.state != 0 || c.canRent != 0) {
            return code("4");
        }
        if (a.deposit < DEPOSIT) {
            return code("2");
        }
        if (a.balance <= 0) {
            return code("3");
        }
        int insurance = integer(q, "insuranceType");
        if (insurance == 1 && a.cert == null) {
            return code("60");
        }
        int moneyType = integer(q, "rentMoneyType");
        double[] unit = unit(c, moneyType);
        if (unit == null) {
            return code("23");
        }
        long now = now();
        Trip t = new Trip();
        t.rentTripId = "RT" + (100000 + next());
        t.userId = a.accountId;
        t.user = a;
        t.admin = c.admin;
        t.state = 1;
        t.createMs = now;
        t.startMs = now;
        t.createTime = time(now);
        t.orderTime = t.createTime;
        t.startTime = t.createTime;
        t.statisDate = day(now);
        t.rentType = integer(q, "rentType");
        t.rentMoneyType = moneyType;
        t.rentMoney = unit[1];
        t.shorttime = c.shorttime;
        t.moneyShorttime = c.moneyShorttime;
        t.insuranceType = insurance;
        t.isBuyIsurance = insurance == 1 && activePolicy(a) != null ? 1 : 0;
        // An insured rent is an insured trip from the start; its policy is issued at the first control.
        t.isIsured = insurance;
        t.plateNumber = c.plateNumber;
        t.controllerId = c.controllerId;
        t.controllerPassword = c.controllerPassword;
        t.sn = c.sn;
        t.snType = c.type;
        t.snPic = c.snPic;
        t.snStatus = c.snStatus;
        t.parkList = c.parkList;
        t.snCoordinate = new Location(c.lat, c.lng, c.address);
        t.departureLatAddr = t.snCoordinate;
        t.points.add(new double[]{c.lat, c.lng});
        trips.put(t.rentTripId, t);
        c.state = 1;
        c.rentTripId = t.rentTripId;
        c.user = a;
        c.lastRentTime = t.createTime;
        return ok(t);
    }

    private Answer rentTrips(JsonObject q, boolean finished) {
        Account a = account(str(q, "userId"));
        if (a == null) {
            return code("1");
        }
        if (finished) {
            return ok(finishedTrips(a, integer(q, "page"), integer(q, "size")));
        }
        List<Trip> open = new ArrayList<>();
        for (Trip t : trips.values()) {
            if (t.userId == a.accountId && t.state != 5) {
                open.add(0, t);
            }
        }
        return ok(open);
    }

    private JsonObject finishedTrips(Account a, int page, int size) {
        List<Trip> done = new ArrayList<>();
        for (Trip t : trips.values()) {
            if (t.userId == a.accountId && (t.state == 4 || t.state == 5)) {
                done.add(0, t);
            }
        }
        int from = size <= 0 ? 0 : Math.min(done.size(), Math.max(page, 0) * size);
        int to = size <= 0 ? done.size() : Math.min(done.size(), from + size);
        JsonObject d = new JsonObject();
        d.addProperty("tripNumber", done.size());
        d.add("rentTripList", gson.toJsonTree(done.subList(from, to)));
        return d;
    }

    private Answer oneTrip(JsonObject q) {
        Trip t = trips.get(str(q, "rentTripId"));
        return t == null ? code("2") : ok(t);
    }

    private Answer beginTrip(JsonObject q) {
        Trip t = trips.get(str(q, "rentTripId"));
        if (t == null) {
            return code("2");
        }
        if (t.state == 1 && t.timingType == 0) {
            startRide(t, accounts.get(t.userId));
        }
        return ok(null);
    }

    /** The first control of the car: timing starts (at the latest when the free minutes end), insurance is issued. */
    private void startRide(Trip t, Account a) {
        t.timingType = 1;
        t.startMs = Math.min(now(), t.createMs + FREE_MS);
        t.startTime = time(t.startMs);
        if (t.insuranceType == 1 && t.isuredId == null) {
            Policy p = activePolicy(a);
            if (p == null) {
                p = new Policy();
                p.policyId = "PL" + (100000 + next());
                p.user_id = String.valueOf(a.accountId);
                p.all_prem = PREMIUM;
                p.policy_ref = "";
                p.order_guid = t.rentTripId;
                p.policy_guid = p.policyId;
                p.start_time = time(now());
                p.endMs = now() + DAY;
                p.end_time = time(p.endMs);
                p.insured_name = a.cert.name;
                p.insured_card_number = a.cert.idCardId;
                p.insured_mobileNum = a.cert.mobile;
                policies.add(p);
                a.balance = round(a.balance - PREMIUM);
                log(a, 12, PREMIUM, "购买保险", "0", p.policyId, null);
            }
            t.isuredId = p.policyId;
            t.isIsured = 1;
        }
    }

    private Answer cost(JsonObject q) {
        Trip t = trips.get(str(q, "rentTripId"));
        if (t == null) {
            return code("2");
        }
        JsonObject d = new JsonObject();
        d.addProperty("money", t.state == 1 ? rideCost(t, now()) : t.paymentRent);
        return ok(d);
    }

    private Answer prompt(JsonObject q) {
        JsonObject d = new JsonObject();
        JsonArray hints = new JsonArray();
        hints.add(hint("#333333", "请将车辆停入还车区域内并关闭车辆,\n"));
        hints.add(hint("#fec015", "区域外无法还车;收费停车场另收停车费。\n"));
        d.add("paymentHintText", hints);
        return ok(d);
    }

    private Answer serverCheckReturn(JsonObject q) {
        Trip t = trips.get(str(q, "rentTripId"));
        Answer refused = returnRefused(t, str(q, "userId"));
        if (refused != null) {
            return refused;
        }
        return endRide(t, num(q, "lat"), num(q, "lng"));
    }

    /** The return without a position from the phone: the car's own last position must lie in a park. */
    private Answer askReturn(JsonObject q) {
        Trip t = trips.get(str(q, "rentTripId"));
        Answer refused = returnRefused(t, str(q, "userId"));
        if (refused != null) {
            return refused;
        }
        Car c = cars.get(t.controllerId);
        return endRide(t, c.lat, c.lng);
    }

    private Answer returnRefused(Trip t, String userId) {
        if (t == null) {
            return refuse("2", "TRIP_NOT_FOUND");
        }
        Account a = account(userId);
        if (a == null || a.accountId != t.userId) {
            return refuse("1", "USER_NOT_FOUND");
        }
        if (t.state != 1) {
            return refuse("15", "TRIP_STATE_EXCEPTION");
        }
        if (cars.get(t.controllerId) == null) {
            return refuse("21", "SN_STATE_NOU_FOUND");
        }
        return null;
    }

    private Answer endRide(Trip t, double lat, double lng) {
        Park park = null;
        for (Park p : t.parkList) {
            if (inPark(p, lat, lng)) {
                park = p;
            }
        }
        if (park == null) {
            return refuse("23", "SN_NOT_IN_PARK");
        }
        Car c = cars.get(t.controllerId);
        long now = now();
        t.overMs = now;
        t.overTime = time(now);
        t.returnApplyTime = t.overTime;
        t.points.add(new double[]{lat, lng});
        t.endAddr = new Location(lat, lng, park.address);
        t.snCoordinate = t.endAddr;
        double metres = 0;
        for (int i = 1; i < t.points.size(); i++) {
            double[] p0 = t.points.get(i - 1), p1 = t.points.get(i);
            metres += metres(p0[0], p0[1], p1[0], p1[1]);
        }
        t.distance = (float) Math.round(metres);
        t.paymentRent = rideCost(t, now);
        t.paymentParkcharge = park.ifCharge == 1 ? Double.parseDouble(park.parkCharge) : 0;
        t.paymentTotal = round(t.paymentRent + t.paymentParkcharge);
        t.paymentPrimeval = t.paymentTotal;
        t.paymentActual = t.paymentTotal;
        t.money = String.valueOf(t.paymentTotal);
        long minutes = (now - t.createMs + MINUTE - 1) / MINUTE;
        t.rentTime = minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
        if (t.paymentParkcharge > 0) {
            t.parkChargeHintText = new ArrayList<>();
            t.parkChargeHintText.add(Arrays.asList("#333333", "0", park.parkName + "停车费"));
            t.parkChargeHintText.add(Arrays.asList("#fec015", "1", t.paymentParkcharge + "元"));
        }
        t.routeInfoZip = baseUri() + "/files/route/" + t.rentTripId + ".json";
        t.state = 4;
        c.lat = lat;
        c.lng = lng;
        c.address = park.address;
        c.state = 0;
        c.rentTripId = null;
        c.user = null;
        c.rentNumber++;
        return ok(t);
    }

    private Answer balancePay(JsonObject q) {
        Trip t = trips.get(str(q, "rentTripId"));
        if (t == null) {
            return code("2");
        }
        if (t.state != 4) {
            return code("15");
        }
        Account a = accounts.get(t.userId);
        Coupon cp = coupon(a, str(q, "couponId"));
        if (cp == null && !empty(str(q, "couponId"))) {
            return code("3");
        }
        double pay = round(Math.max(0, t.paymentTotal - (cp == null ? 0 : cp.money)));
        a.balance = round(a.balance - pay);
        return ok(payTrip(t, a, cp, pay, "0", null));
    }

    private JsonObject payTrip(Trip t, Account a, Coupon cp, double pay, String payType, String orderId) {
        boolean first = true;
        for (Trip o : trips.values()) {
            first &= !(o.userId == a.accountId && o.state == 5);
        }
        t.state = 5;
        t.paymentActual = pay;
        if (cp != null) {
            cp.state = 1;
            cp.tripId = t.rentTripId;
        }
        log(a, 4, pay, "租车支出", payType, orderId, cp == null ? null : cp.couponId);
        inform(a, 2, t.rentTripId, "行程" + t.plateNumber + "已支付" + pay + "元");
        JsonObject d = new JsonObject();
        d.addProperty("couponNumber", first ? 1 : 0);
        if (first) {
            grantCoupon(a, 3, "首次租车奖励");
        }
        return d;
    }

    private Answer tripSign(JsonObject q, String payType) {
        Trip t = trips.get(str(q, "rentTripId"));
        if (t == null) {
            return code("2");
        }
        if (t.state != 4) {
            return code("15");
        }
        Account a = accounts.get(t.userId);
        Coupon cp = coupon(a, str(q, "couponId"));
        Order o = order(a, "TRIP", round(Math.max(0, t.paymentTotal - (cp == null ? 0 : cp.money))), payType);
        o.tripId = t.rentTripId;
        o.couponId = cp == null ? null : cp.couponId;
        return ok(payType.equals("6") ? aliSign(o, "租车费用") : wxSign(o));
    }

    private Answer tripPaid(JsonObject q) {
        Trip t = trips.get(str(q, "rentTripId"));
        Order o = null;
        for (Order x : orders.values()) {
            if ("TRIP".equals(x.kind) && t != null && t.rentTripId.equals(x.tripId)) {
                o = x;
            }
        }
        if (o == null || t.state != 4) {
            return code("23");
        }
        orders.remove(o.orderId);
        Account a = accounts.get(t.userId);
        payTrip(t, a, coupon(a, o.couponId), o.amount, o.payType, o.orderId);
        return ok(null);
    }

    private Answer evaluate(JsonObject q) {
        Trip t = trips.get(str(q, "rentTripId"));
        Account a = account(str(q, "userId"));
        if (t == null || a == null || t.userId != a.accountId || t.state != 5) {
            return code("2");
        }
        t.grade = integer(q, "grade");
        t.comment = str(q, "content");
        return ok(null);
    }

    // ------------------------------------------------------------------ money

    private Answer balanceDeposit(JsonObject q) {
        Account a = account(str(q, "userId"));
        if (a == null) {
            return code("1");
        }
        JsonObject d = new JsonObject();
        d.addProperty("balance", a.balance);
        d.addProperty("deposit", a.deposit);
        return ok(d);
    }

    private Answer moneySign(JsonObject q, String kind, String payType) {
        Account a = account(str(q, "userId"));
        if (a == null) {
            return code("1");
        }
        double amount = num(q, kind.equals("BALANCE") ? "balance" : "deposit");
        if (amount <= 0) {
            return code("3");
        }
        Order o;
        if (kind.equals("DEPOSIT")) {
            if (refundPending(a)) {
                return refuse("25", "DEPOSIT_TRFUNDING");
            }
            o = order(a, kind, amount, payType);
            if (integer(q, "withBalanceFlag") == 1) {
                o.fromBalance = round(Math.min(Math.max(a.balance, 0), amount));
            }
        } else {
            o = order(a, kind, amount, payType);
        }
        String subject = kind.equals("BALANCE") ? "余额充值" : "押金充值";
        return ok(payType.equals("6") ? aliSign(o, subject) : wxSign(o));
    }

    /** The app reports a signed order paid (its field carries the order id or the amount). */
    private Answer recharged(JsonObject q, String kind, String field) {
        Account a = account(str(q, "userId"));
        if (a == null) {
            return code("1");
        }
        // The order named by the flow id; an amount names the newest order of that amount; any other
        // flow id the newest order of that kind.
        String flow = str(q, field);
        double amount = parseOr(flow, Double.NaN);
        Order o = null;
        for (Order x : orders.values()) {
            if (x.userId == a.accountId && x.kind.equals(kind) && (x.orderId.equals(flow)
                    || Double.isNaN(amount) && !orders.containsKey(flow) || Math.abs(x.amount - amount) < 0.005)) {
                o = x;
            }
        }
        if (o == null) {
            return code("23");
        }
        orders.remove(o.orderId);
        if (kind.equals("BALANCE")) {
            a.balance = round(a.balance + o.amount);
            log(a, 6, o.amount, "余额充值", o.payType, o.orderId, null);
        } else {
            a.balance = round(a.balance - o.fromBalance);
            a.deposit = round(a.deposit + o.amount);
            a.depositPayType = o.payType;
            log(a, 5, o.amount, "押金充值", o.payType, o.orderId, null);
        }
        return ok(null);
    }

    private Answer refundDeposit(JsonObject q) {
        Account a = account(str(q, "userId"));
        if (a == null) {
            return refuse("1", "USER_NOT_FOUND");
        }
        if (refundPending(a)) {
            return refuse("50", "REFUND_TOO_FREQUENT");
        }
        if (a.deposit <= 0) {
            return refuse("52", "DEPOSIT_NOT_FOUND");
        }
        for (Trip t : trips.values()) {
            if (t.userId == a.accountId && t.state != 5) {
                return refuse("1", "TRIP_UNFINISHED");
            }
        }
        log(a, 7, a.deposit, "押金退款", a.depositPayType, null, null);
        a.deposit = 0;
        a.lastRefund = now();
        inform(a, 3, null, "押金退款已受理,将在24小时内原路退回");
        return ok(null);
    }

    private Answer withdrawBalance(JsonObject q) {
        Account a = account(str(q, "userId"));
        if (a == null) {
            return code("1");
        }
        double money = num(q, "money");
        if (money < 0.1) {
            return code("58");
        }
        if (money > a.balance) {
            return code("52");
        }
        int today = 0;
        for (TradeLog l : tradeLogs) {
            today += l.userId.equals(String.valueOf(a.accountId)) && l.tradeType == 11 && now() - l.atMs < DAY ? 1 : 0;
        }
        if (today >= 3) {
            return code("51");
        }
        if (!takeCode(a.mobile, str(q, "smsCode"))) {
            return code("24");
        }
        a.balance = round(a.balance - money);
        TradeLog l = log(a, 11, money, "余额退款至" + str(q, "moneyToPlace"), "2".equals(str(q, "placeType")) ? "6" : "11", null, null);
        l.tradeState = 0;
        return ok(null);
    }

    private Answer tradeLog(JsonObject q) {
        Account a = account(str(q, "userId"));
        if (a == null) {
            return code("1");
        }
        List<TradeLog> list = new ArrayList<>();
        for (TradeLog l : tradeLogs) {
            if (l.userId.equals(String.valueOf(a.accountId))) {
                if (l.tradeType == 7) {
                    l.tradeState = now() - l.atMs < DAY ? 0 : 1;
                }
                list.add(0, l);
            }
        }
        return ok(list);
    }

    private Answer shareCoupon(JsonObject q) {
        Account a = account(str(q, "userId"));
        if (a == null) {
            return code("1");
        }
        a.shareNumber++;
        JsonObject d = new JsonObject();
        boolean grant = !day(now()).equals(a.lastShareDay);
        if (grant) {
            a.lastShareDay = day(now());
            grantCoupon(a, 2, "分享得优惠券");
        }
        d.addProperty("couponNumber", grant ? 1 : 0);
        return ok(d);
    }

    private Answer recommendList(JsonObject q) {
        String id = str(q, "customerId");
        List<Recommend> list = new ArrayList<>();
        for (Recommend r : recommends) {
            if (r.recommendPerson.equals(id)) {
                list.add(r);
            }
        }
        return ok(list);
    }

    private Answer award(JsonObject q) {
        Account a = account(str(q, "customerId"));
        return a == null ? code("1") : ok(a.award);
    }

    private Answer withdrawAward(JsonObject q) {
        Account a = account(str(q, "customerId"));
        if (a == null) {
            return code("1");
        }
        if (!a.password.equals(str(q, "passWord"))) {
            return code("20");
        }
        double money = num(q, "money");
        if (money <= 0 || money > a.award || empty(str(q, "bankCardNo")) || empty(str(q, "name"))) {
            return code("52");
        }
        a.award = round(a.award - money);
        Withdrawal w = new Withdrawal();
        w.logId = "WD" + (100000 + next());
        w.applyTime = time(now());
        w.money = money;
        w.userId = String.valueOf(a.accountId);
        w.name = str(q, "name");
        w.bankCardNo = str(q, "bankCardNo");
        w.info = "奖励金提现";
        withdrawals.add(w);
        return ok(null);
    }

    private Answer awardWithdrawals(JsonObject q) {
        String id = str(q, "customerId");
        List<Withdrawal> list = new ArrayList<>();
        for (Withdrawal w : withdrawals) {
            if (w.userId.equals(id)) {
                list.add(0, w);
            }
        }
        return ok(list);
    }

    /** errNum 0 for an 18-character ID number whose last character is its check digit, -1 otherwise. */
    private Answer idCard(String id) {
        boolean valid = id != null && id.matches("\\d{17}[\\dXx]");
        if (valid) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
            }
            valid = "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
        }
        JsonObject o = new JsonObject();
        o.addProperty("errNum", valid ? 0 : -1);
        o.addProperty("retMsg", valid ? "success" : "身份证号码不合法!");
        return json(200, o);
    }

    private Answer activeList(JsonObject q) {
        int state = integer(q, "state");
        List<Active> list = new ArrayList<>();
        for (Active a : actives.values()) {
            if (a.state == state) {
                list.add(a);
            }
        }
        return ok(list);
    }

    private Answer activeShare(JsonObject q) {
        Account a = account(str(q, "userId"));
        Active act = actives.get(str(q, "activityId"));
        if (a == null || act == null) {
            return code(a == null ? "1" : "9");
        }
        boolean had = act.state != 1;
        for (Coupon c : coupons) {
            had |= c.userId.equals(String.valueOf(a.accountId)) && act.activityId.equals(c.source);
        }
        if (!had) {
            grantCoupon(a, act.couponMoney, act.activityName).source = act.activityId;
        }
        JsonObject d = new JsonObject();
        d.addProperty("couponNumber", had ? 0 : 1);
        return ok(d);
    }

    /** With "type": 1 the coupons usable for a ride now, 2 all of the user's coupons; without it the usable ones. */
    private Answer searchCoupons(JsonObject q) {
        Account a = account(str(q, "user_id"));
        if (a == null) {
            return code("1");
        }
        if (q.has("type") && integer(q, "type") == 2) {
            List<Coupon> all = new ArrayList<>();
            for (Coupon c : coupons) {
                if (c.userId.equals(String.valueOf(a.accountId))) {
                    c.state = c.state == 1 ? 1 : c.endMs < now() ? 2 : 0;
                    all.add(0, c);
                }
            }
            return ok(all);
        }
        return ok(usableCoupons(a));
    }

    private Answer policyList(JsonObject q) {
        Account a = account(str(q, "userId"));
        if (a == null) {
            return code("1");
        }
        List<Policy> list = new ArrayList<>();
        for (Policy p : policies) {
            if (p.user_id.equals(String.valueOf(a.accountId))) {
                boolean on = p.endMs > now();
                p.state = on ? 0 : 2;
                p.stateCode = on ? "0" : "2";
                p.policy_status_desc = on ? "已生效" : "已失效";
                list.add(0, p);
            }
        }
        return ok(list);
    }

    // ------------------------------------------------------------------ call-taxi trips

    private Answer callTaxi(JsonObject q) {
        Account a = account(str(q, "customer_id"));
        if (a == null) {
            return code("1");
        }
        Route r = new Route();
        r.tripId = "TR" + (100000 + next());
        r.userId = a.accountId;
        r.customer = a;
        r.departure = place(q.get("departure"));
        r.arrival = place(q.get("arrival"));
        if (r.departure == null || r.arrival == null) {
            return code("3");
        }
        r.payment = estimate(metres(r.departure.latitude, r.departure.longitude, r.arrival.latitude, r.arrival.longitude));
        r.departureTime = time(now());
        routes.put(r.tripId, r);
        return ok(r);
    }

    private Answer cancelTaxi(JsonObject q) {
        Route r = routes.get(str(q, "trip_id"));
        if (r == null || r.state > 1) {
            return code(r == null ? "2" : "3");
        }
        r.state = 8;
        return ok(null);
    }

    private Answer unfinishedRoutes(JsonObject q) {
        Account a = account(str(q, "customer_id"));
        if (a == null) {
            return code("1");
        }
        List<Route> list = new ArrayList<>();
        for (Route r : routes.values()) {
            if (r.userId == a.accountId && r.state <= 5) {
                list.add(r);
            }
        }
        return ok(list);
    }

    private Answer routeSign(JsonObject q) {
        Route r = routes.get(str(q, "trip_id"));
        if (r == null || r.state >= 6) {
            return code(r == null ? "2" : "3");
        }
        Account a = accounts.get(r.userId);
        Coupon cp = coupon(a, str(q, "coupon_id"));
        Order o = order(a, "ROUTE", round(Math.max(0, r.payment - (cp == null ? 0 : cp.money))), "6");
        o.tripId = r.tripId;
        o.couponId = cp == null ? null : cp.couponId;
        return ok(aliSign(o, "打车费用"));
    }

    private Answer routePaid(JsonObject q) {
        Route r = routes.get(str(q, "trip_id"));
        Order o = null;
        for (Order x : orders.values()) {
            if ("ROUTE".equals(x.kind) && r != null && r.tripId.equals(x.tripId)) {
                o = x;
            }
        }
        if (o == null) {
            return code("23");
        }
        orders.remove(o.orderId);
        Account a = accounts.get(r.userId);
        Coupon cp = coupon(a, o.couponId);
        if (cp != null) {
            cp.state = 1;
            cp.tripId = r.tripId;
        }
        r.state = 6;
        r.payment = o.amount;
        r.paymentTime = time(now());
        log(a, 4, o.amount, "打车支出", o.payType, o.orderId, o.couponId);
        return ok(null);
    }

    private Answer oneRoute(JsonObject q) {
        Route r = routes.get(str(q, "trip_id"));
        return r == null ? code("2") : ok(r);
    }

    /** 8 yuan for the first 3 km, then 2 yuan a km. */
    private double estimate(double metres) {
        return round(8 + Math.max(0, Math.ceil((metres - 3000) / 1000)) * 2);
    }

    // ------------------------------------------------------------------ trip point file

    private Answer routeFile(String tripId) {
        Trip t = trips.get(tripId);
        if (t == null || t.routeInfoZip == null) {
            return new Answer(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        JsonArray points = new JsonArray();
        for (double[] p : t.points) {
            JsonObject o = new JsonObject();
            o.addProperty("latitude", p[0]);
            o.addProperty("longitude", p[1]);
            points.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("rentTripId", t.rentTripId);
        d.add("points", points);
        return new Answer(200, "application/json; charset=utf-8", gson.toJson(d).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ helpers

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private int next() {
        return ++seq;
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private Answer ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", "0");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return json(200, o);
    }

    private Answer code(String errorCode) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", errorCode);
        return json(200, o);
    }

    private Answer refuse(String errorCode, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", errorCode);
        o.addProperty("data", reason);
        return json(400, o);
    }

    private Answer json(int status, JsonObject o) {
        return new Answer(status, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject parse(String s) {
        try {
            JsonElement e = new JsonParser().parse(s);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double num(JsonObject o, String k) {
        return parseOr(str(o, k), 0);
    }

    private static int integer(JsonObject o, String k) {
        return (int) num(o, k);
    }

    private static double parseOr(String s, double fallback) {
        try {
            return s == null ? fallback : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** The parts of a multipart/form-data body by name (Retrofit's TypedString/TypedFile parts). */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!m.find()) {
            return parts;
        }
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int end = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (end < 0 || head < 0 || head > end) {
                break;
            }
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"")
                    .matcher(new String(body, start, head - start, StandardCharsets.UTF_8));
            int from = head + blank.length, to = Math.max(from, end - 2);
            if (n.find()) {
                parts.putIfAbsent(n.group(1), Arrays.copyOfRange(body, from, to));
            }
            pos = end;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** 18-digit resident id: date, then the weighted check digit of the first 17 digits. */
    private static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{6}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Double.compare(i < x.length ? parseOr(x[i], 0) : 0, i < y.length ? parseOr(y[i], 0) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String plain(String s) {
        return s == null ? "" : s.replaceAll("[\\s·.\\-]", "").toUpperCase();
    }

    /** Ground distance in metres (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The square the app draws for a park: corners parkDistance metres away at 45, 135, 225 and 315 degrees. */
    static boolean inPark(Park p, double lat, double lng) {
        double half = p.parkDistance / Math.sqrt(2);
        double north = (lat - p.lat) * 111000;
        double east = (lng - p.lng) * 111000 * Math.cos(Math.toRadians(p.lat));
        return Math.abs(north) <= half && Math.abs(east) <= half;
    }

    /** {minutes per unit, price per unit} of the car's plan, or null when the car does not offer it. */
    private static double[] unit(Car c, int moneyType) {
        switch (moneyType) {
            case 0:
                return c.isMoneyShorttime == 1 ? new double[]{c.shorttime, c.moneyShorttime} : null;
            case 1:
                return c.isMoneyHour == 1 ? new double[]{60, c.moneyHour} : null;
            case 2:
                return c.isMoneyDay == 1 ? new double[]{24 * 60, c.moneyDay} : null;
            case 3:
                return c.isMoneyMonth == 1 ? new double[]{30 * 24 * 60, c.moneyMonth} : null;
            default:
                return null;
        }
    }

    /** Every started unit of the plan after the ride started (first control, or the end of the free minutes). */
    private double rideCost(Trip t, long at) {
        long start = t.timingType == 1 ? t.startMs : t.createMs + FREE_MS;
        long minutes = Math.max(0, (at - start + MINUTE - 1) / MINUTE);
        double unitMinutes = t.rentMoneyType == 0 ? t.shorttime : t.rentMoneyType == 1 ? 60 : t.rentMoneyType == 2 ? 1440 : 43200;
        return round(Math.ceil(minutes / unitMinutes) * t.rentMoney);
    }

    private JsonArray hint(String colour, String text) {
        JsonArray h = new JsonArray();
        h.add(colour);
        h.add("0");
        h.add(text);
        return h;
    }

    private Park park(String id) {
        for (Park p : parks) {
            if (p.parkId.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private Car car(JsonObject q) {
        Car c = cars.get(str(q, "controllerId"));
        if (c == null && !empty(str(q, "sn"))) {
            for (Car x : cars.values()) {
                c = x.sn.equals(str(q, "sn")) ? x : c;
            }
        }
        return c;
    }

    private Account account(String userId) {
        try {
            return userId == null ? null : accounts.get(Long.parseLong(userId.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Account byMobileOrNull(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    private Account byMobile(String mobile) {
        Account a = byMobileOrNull(mobile);
        if (a == null) {
            throw new IllegalArgumentException("no user " + mobile);
        }
        return a;
    }

    private Account newAccount(String mobile, String password) {
        Account a = new Account();
        a.accountId = 1000 + accounts.size() + 1;
        a.mobile = mobile;
        a.password = password;
        a.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        accounts.put(a.accountId, a);
        return a;
    }

    private JsonObject accountData(Account a) {
        JsonObject d = new JsonObject();
        d.add("account", gson.toJsonTree(a));
        return d;
    }

    private boolean takeCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private int rentCount(Account a) {
        int n = 0;
        for (Trip t : trips.values()) {
            n += t.userId == a.accountId ? 1 : 0;
        }
        return n;
    }

    private Policy activePolicy(Account a) {
        for (Policy p : policies) {
            if (p.user_id.equals(String.valueOf(a.accountId)) && p.endMs > now()) {
                return p;
            }
        }
        return null;
    }

    private boolean refundPending(Account a) {
        return a.lastRefund > 0 && now() - a.lastRefund < DAY;
    }

    private Coupon grantCoupon(Account a, double money, String inform) {
        Coupon c = new Coupon();
        c.couponId = "CP" + (100000 + next());
        c.userId = String.valueOf(a.accountId);
        c.money = money;
        c.inform = inform;
        c.createTime = time(now());
        c.statisDate = day(now());
        c.expiryStartTime = c.createTime;
        c.endMs = now() + 30 * DAY;
        c.expiryEndTime = time(c.endMs);
        coupons.add(c);
        return c;
    }

    private List<Coupon> usableCoupons(Account a) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.userId.equals(String.valueOf(a.accountId)) && c.state == 0 && c.endMs > now()) {
                list.add(c);
            }
        }
        return list;
    }

    private Coupon coupon(Account a, String id) {
        for (Coupon c : usableCoupons(a)) {
            if (c.couponId.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private TradeLog log(Account a, int type, double money, String info, String payType, String thirdId, String couponId) {
        TradeLog l = new TradeLog();
        l.tradeLogId = "TL" + (100000 + next());
        l.tradeType = type;
        l.atMs = now();
        l.tradeTime = time(l.atMs);
        l.money = money;
        l.accountId = String.valueOf(a.accountId);
        l.userId = l.accountId;
        l.info = info;
        l.payType = payType;
        l.thirdId = thirdId;
        l.couponId = couponId;
        l.tradeState = 1;
        l.balance = a.balance;
        tradeLogs.add(l);
        return l;
    }

    private void inform(Account a, int type, String otherId, String info) {
        Inform i = new Inform();
        i.informId = "IF" + (100000 + next());
        i.type = type;
        i.userId = String.valueOf(a.accountId);
        i.doTime = now();
        i.createTime = time(i.doTime);
        i.statisDate = day(i.doTime);
        i.otherId = otherId;
        i.info = info;
        informs.add(i);
    }

    private Order order(Account a, String kind, double amount, String payType) {
        Order o = new Order();
        o.orderId = "PO" + (100000 + next());
        o.kind = kind;
        o.userId = a.accountId;
        o.amount = round(amount);
        o.payType = payType;
        orders.put(o.orderId, o);
        return o;
    }

    private String aliSign(Order o, String subject) {
        String content = "out_trade_no=" + o.orderId + "&total_amount=" + String.format("%.2f", o.amount - o.fromBalance)
                + "&subject=" + subject + "&timestamp=" + time(now());
        // The sign here is the hex SHA-256 digest of the content, unlike Alipay, where an RSA2
        // sign is a Base64 RSA signature (SHA-256 with RSA) made with the merchant's private key.
        return content + "&sign_type=RSA2&sign=" + sha256(content);
    }

    private JsonObject wxSign(Order o) {
        JsonObject w = new JsonObject();
        w.addProperty("appid", "wx-newrent");
        w.addProperty("partnerid", "1900000109");
        w.addProperty("prepayid", o.orderId);
        w.addProperty("package", "Sign=WXPay");
        w.addProperty("noncestr", Long.toHexString(random.nextLong()));
        w.addProperty("timestamp", String.valueOf(now() / 1000));
        w.addProperty("total_fee", Math.round((o.amount - o.fromBalance) * 100));
        // The sign here is the first 32 hex digits of a SHA-256 digest of this JSON text,
        // upper-cased, unlike WeChat Pay, which signs the key=value pairs sorted by key, followed
        // by the merchant key.
        w.addProperty("sign", sha256(w.toString()).substring(0, 32).toUpperCase());
        return w;
    }

    private static String sha256(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Place place(JsonElement e) {
        if (e == null || !e.isJsonObject()) {
            return null;
        }
        JsonObject o = e.getAsJsonObject();
        Place p = new Place();
        p.latitude = num(o, "latitude");
        p.longitude = num(o, "longitude");
        p.address = str(o, "address");
        return p;
    }
}
