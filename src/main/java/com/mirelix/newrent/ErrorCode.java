/*
 * Maps named outcomes to result codes stored as strings, mostly decimal digits, so they must be
 * compared with equals rather than as ints.
 */
package com.mirelix.newrent;

public class ErrorCode {


    /**
     * Success is "0"; every other constant names a failure or a specific error case.
     */
    public static final String SUCCESS = "0";

    public static final String ROUTE_NOT_FOUND = "2";

    public static final String INVALID_REQUEST = "3";

    public static final String REGISTER_ACCOUNT_FAILED = "4";

    public static final String LOGIN_ACCOUNT_FAILED = "5";

    public static final String UPDATE_ACCOUNT_FAILED = "6";

    public static final String DELETE_ACCOUNT_FAILED = "7";

    public static final String LOGOUT_ACCOUNT_FAILED = "8";

    public static final String RESOURCE_NOT_FOUND = "9";

    public static final String LOGIN_REQUIRED = "10";

    public static final String INVALID_AUDIO_TYPE = "11";

    public static final String INTERNAL_SERVICE_ERROR = "12";

    public static final String ACCOUNT_UNIQUE_ID_EXISTS = "13";

    public static final String GROUP_NOT_FOUND = "14";

    public static final String RENTTRIP_ALREADY_BE_KILL = "15";

    public static final String SMS_CODE_IS_UNLAW = "16";

    public static final String NODE_LIST_INFO_FAILED = "17";

    public static final String MOBILE_EXIST = "18";

    public static final String MOBILE_NOT_EXIST = "19";

    public static final String WRONG_PASSWORD = "20";

    public static final String VEHICLE_SN_NOT_EXIST = "21";

    public static final String VEHICLE_SNPASSWORD_WRONG = "22";

    public static final String FAILURE = "23";

    /**
     * Shares "24" with CAPTCHA_TIMEOUT_OR_ERROR, so a match on one constant also matches the
     * other.
     */
    public static final String CHECK_CODE_ERROR = "24";

    public static final String CAPTCHA_TIMEOUT_OR_ERROR = "24";

    public static final String MOBILE_REGISTER_OTHER = "32";

    /**
     * "1" appears only here, declared after the higher codes.
     */
    public static final String ACCOUNT_NOT_FOUND = "1";

    /**
     * The one non-numeric code, whose value is its own name.
     */
    public static final String REFUND_TOO_FREQUENT = "REFUND_TOO_FREQUENT";

}
