package com.mirelix.newrent.pay;

/**
 * Alipay's answer to a payment, "resultStatus={9000};memo={...};result={...}". resultStatus 9000
 * means paid, 8000 still being processed.
 */
public class PayResult {

    private static final String[] KEYS = {"resultStatus", "memo", "result"};

    private final String resultStatus;
    private final String result;

    public PayResult(String rawResult) {
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
    }

    /**
     * The text between "key={" and its closing brace; a value may hold braces itself, so it ends at
     * the last brace before the next key.
     */
    private static String valueOf(String raw, String key) {
        String prefix = key + "={";
        int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix);
        if (start < 0) {
            return null;
        }
        start = raw.indexOf(prefix, start) + prefix.length();
        int end = raw.length();
        for (String other : KEYS) {
            int next = raw.indexOf(";" + other + "={", start);
            if (next >= 0 && next < end) {
                end = next;
            }
        }
        int close = raw.lastIndexOf('}', end - 1);
        return close < start ? null : raw.substring(start, close);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
