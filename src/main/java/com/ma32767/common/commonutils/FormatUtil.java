package com.ma32767.common.commonutils;

import java.util.regex.Pattern;

/**
 * Checks of text typed into forms.
 */
public class FormatUtil {
    public static boolean stringIsEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * A null field matches only an empty key.
     */
    public static boolean fieldContains(String field, String key) {
        return field == null ? key.isEmpty() : field.contains(key);
    }

    public static boolean isMobileNO(String s) {
        return s != null && Pattern.matches("1\\d{10}", s);
    }

    public static boolean isNumeric(String s) {
        return s != null && Pattern.matches("\\d+", s);
    }

    public static boolean isEmail(String s) {
        return s != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", s);
    }

    /**
     * 16 to 19 digits whose last digit is the Luhn check digit.
     */
    public static boolean checkBankCard(String s) {
        if (s == null || !Pattern.matches("\\d{16,19}", s)) return false;
        int sum = 0;
        for (int i = s.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = s.charAt(i) - '0';
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /**
     * A Chinese name: 2 to 15 Chinese characters, optionally with a middle dot.
     */
    public static boolean checkNameChese(String s) {
        return s != null && Pattern.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*", s)
                && s.length() >= 2 && s.length() <= 15;
    }
}
