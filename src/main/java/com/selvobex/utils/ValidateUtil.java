/*
 * Static checks on user input: a phone-number pattern, a digit-plus-letter password rule, and a
 * dotted version comparison whose parts are parsed leniently.
 */
package com.selvobex.utils;

import java.util.regex.Pattern;

public class ValidateUtil {

    /**
     * Eleven digits in all: a 1, then a digit from 3 to 9, then nine more.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Used with matches(), which must cover the whole string; since . stops at line breaks, input
     * containing one fails.
     */
    private static final Pattern DIGIT = Pattern.compile(".*\\d.*");
    private static final Pattern LETTER = Pattern.compile(".*[A-Za-z].*");

    /** An 11-digit mainland mobile number. */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** A password holding at least one digit and one letter. */
    public static boolean isNumberOrLetter(String str) {
        return str != null && DIGIT.matcher(str).matches() && LETTER.matcher(str).matches();
    }

    /**
     * Compares dotted version numbers part by part: -1 when server is newer than local, 1 when
     * local is newer, 0 when equal or when either is missing.
     */
    public static int compareVersion(String local, String server) {
        if (local == null || server == null || local.isEmpty() || server.isEmpty()) return 0;
        String[] a = local.split("\\.");
        String[] b = server.split("\\.");
        // Shorter versions are padded with zeros, so "1.0" equals "1"; "1.2.10" against "1.2.9"
        // stops at the third part, 10 > 9, and returns 1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    private static int number(String part) {
        // Keeps the leading digits and drops everything from the first non-digit on: "3beta" gives
        // 3 and "beta" gives 0; digits beyond int range make parseInt throw NumberFormatException.
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
