/*
 * Stand-in for the maker's scaffold library com.mallocfun.scaffold (not served by any registry):
 * only the members this app calls.
 */
package com.mallocfun.scaffold.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Number of the resident identity card of the PRC (GB 11643).
 */
public class IdcardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * @return true for an 18-character number (17 digits, a valid birth date at 7-14 and the
     * ISO 7064 MOD 11-2 check character, X or x for 10) or an old 15-digit one (birth date yyMMdd at 7-12)
     */
    public static boolean isIdcard(String idcard) {
        if (idcard.matches("\\d{15}")) {
            return isDate("19" + idcard.substring(6, 12));
        }
        if (!idcard.matches("\\d{17}[0-9Xx]") || !isDate(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
