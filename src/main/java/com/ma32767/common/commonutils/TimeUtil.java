/*
 * Formats timestamps with SimpleDateFormat in the default locale and time zone. The methods that
 * take seconds multiply by 1000 and hand over to the millisecond version.
 */
package com.ma32767.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting. Server times are in seconds, "ForJava" times in milliseconds.
 */
public class TimeUtil {
    public static final String dateFormatYM = "yyyy-MM";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMofChinese = "yyyy年MM月";
    public static final String dateFormatYMDHMofChinese = "yyyy年MM月dd日 HH:mm";

    public static String formatData(String pattern, long seconds) {
        // Example: 86400 seconds becomes 86400000 ms, one day after the epoch.
        return formatDataForJava(pattern, seconds * 1000);
    }

    public static String formatDataForJava(String pattern, long millis) {
        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Only the clock time for a time of today, otherwise the full pattern.
     */
    public static String formatDateStr2Desc(long seconds, String pattern) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        Calendar now = Calendar.getInstance();
        // Year and day of year must both match; checking the day of year alone would treat the
        // same date in another year as today.
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return formatData("HH:mm", seconds);
        }
        return formatData(pattern, seconds);
    }

    public static long getCurrentTimestamp() {
        // Returns milliseconds, not the seconds that formatData expects.
        return System.currentTimeMillis();
    }
}
