/*
 * Checks account input against fixed patterns. Each public check trims the text first and returns
 * false for null.
 */
package com.zenbevia.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    /** 6-16 visible ASCII characters with at least one letter and one digit. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[\\x21-\\x7e]{6,16}$");
    /** Landline: optional area code (0 + 2-3 digits, optional "-"), 7-8 digits, optional extension. */
    private static final Pattern TEL = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    /**
     * Eleven digits starting with 1; nothing else is checked.
     */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");
    /**
     * The local part allows word characters, dots, plus and minus; the domain needs at least one
     * dot.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPassword(String str) {
        return matches(PASSWORD, str);
    }

    public static boolean isTel(String str) {
        return matches(TEL, str);
    }

    public static boolean isMobileSimple(String str) {
        return matches(MOBILE_SIMPLE, str);
    }

    public static boolean isEmail(String str) {
        return matches(EMAIL, str);
    }

    private static boolean matches(Pattern p, String str) {
        // Because of trimming, " abc123 " passes the password check as "abc123".
        return str != null && p.matcher(str.trim()).matches();
    }
}
