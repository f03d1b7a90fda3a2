package com.mirelix.newrent.utils;

import java.nio.charset.StandardCharsets;

public class BaseUtils {

    /**
     * Each byte of the text as two upper-case hex digits, for example "8318" gives "38333138".
     */
    public static String str2HexStr(String str) {
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
