package com.mirelix.newrent.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class IDCardUtils {

    private static final Set<String> PROVINCES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65"));
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * The 18-digit resident ID: form (area, birth date in 19xx/20xx, sequence, check character),
     * province code and the weighted check character (X or x for 10).
     */
    public static boolean is18ByteIdCardComplex(String idcard) {
        if (!idcard.matches("^\\d{6}(19|20)\\d{2}(1[0-2]|0[1-9])(0[1-9]|[1-2][0-9]|3[0-1])\\d{3}[\\dXx]$")
                || !PROVINCES.contains(idcard.substring(0, 2))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
