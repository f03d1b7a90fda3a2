// Stand-in for Alipay's PayTask (billing: the Alipay SDK and app are not available here).
// Billing stand-in: answers unpaid; only tests switch it, with PayTask.setPaidForTests(true).
// pay() answers in Alipay's result form "resultStatus={..};result={..};memo={..}": unpaid is 6001
// (the payer left without paying), paid is 9000 with the order string in the result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: true makes every later pay() answer paid; false restores unpaid. */
    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        if (paid && orderInfo != null && !orderInfo.isEmpty()) {
            return "resultStatus={9000};result={" + orderInfo + "&success=\"true\"};memo={}";
        }
        return "resultStatus={6001};result={};memo={用户中途取消}";
    }
}
