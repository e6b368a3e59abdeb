package com.ma32767.common.commonutils;

/**
 * Lenient number parsing: empty or malformed text gives 0.
 */
public class NumberConvertUtils {
    public static double String2Double(String s) {
        try {
            // Whitespace is trimmed first, so " 12 " gives 12.0; null throws inside trim and is
            // caught, giving 0.
            return Double.parseDouble(s.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    public static int String2Int(String s) {
        try {
            // Decimal text such as "1.5" fails Integer.parseInt and gives 0.
            return Integer.parseInt(s.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
