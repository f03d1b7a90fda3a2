package com.mirelix.newrent.utils;

import android.util.Log;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MathUtils {
    //整除后加一
    public static int RemainderAddOne(int money, int time) {
        // time must never be zero, even when money is 0. The log line divides before any check.
        Log.e("money", "a" + money + "b" + time + "..." + (money / time + 1));
        // One is always added, even on exact division. For example, 10 / 5 gives 3 and 11 / 5
        // gives 3.
        return money / time + 1;
    }

    //整除后加一，被除数为0时返回0
    public static int RemainderAddOneEnclude0(int money, int time) {
        Log.e("money", "a" + money + "b" + time + "..." + (money / time + 1));
        return money == 0 ? 0 : money / time + 1;
    }

    /**
     * 四舍五入保留一位小数
     *
     * @param value 要保留一位小数的double值
     */
    public static String roundUp(double value) {
        // Rounds half-up, so 1.25 gives "1.3". The separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#0.0");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /**
     * 四舍五入大于1位为本身，小于1位数前补0
     *
     * @param value 要格式化为至少两位整数的double值
     */
    public static String doubleDigit(double value) {
        // Pads to at least two digits with half-up rounding, so 7 gives "07", 2.5 gives "03" and
        // 123 gives "123".
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }
}
