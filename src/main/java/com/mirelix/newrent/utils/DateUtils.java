package com.mirelix.newrent.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server writes them ("yyyy-MM-dd HH:mm:ss", local time) and the trip figures shown
 * beside them.
 */
public class DateUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The current wall-clock time for log lines, for example "14:05:09".
     */
    public static String getTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * A server time as epoch milliseconds in text, "0" when it cannot be read.
     */
    public static String dateMillis(String time) {
        return String.valueOf(convertDateTime(time));
    }

    /**
     * A server time as epoch seconds in text, "0" when it cannot be read.
     */
    public static String dateSeconds(String time) {
        return String.valueOf(convertDateTime(time) / 1000);
    }

    /**
     * A server time as epoch milliseconds, 0 when it cannot be read.
     */
    public static long convertDateTime(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * One decimal place, for example 12.0 gives "12.0" and 2.25 gives "2.3".
     */
    public static String onePoint(double value) {
        return String.format(Locale.CHINA, "%.1f", value);
    }

    /**
     * A trip distance in metres as kilometres with two decimal places, for example 1234 gives
     * "1.23".
     */
    public static String totalmile(float metres) {
        return String.format(Locale.CHINA, "%.2f", metres / 1000);
    }
}
