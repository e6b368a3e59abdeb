/*
 * All output goes under one tag. logInit(false) silences debug and info messages, while errors are
 * always logged.
 */
package com.ma32767.common.commonutils;

import android.util.Log;

/**
 * Logging facade; messages may carry %s-style arguments.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    private static boolean debug = true;

    public static void logInit(boolean isDebug) {
        debug = isDebug;
    }

    public static void logd(String msg, Object... args) {
        if (debug) Log.d(TAG, format(msg, args));
    }

    public static void logi(String msg, Object... args) {
        if (debug) Log.i(TAG, format(msg, args));
    }

    public static void loge(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        // Without arguments the message is passed as it is, so a literal % needs no escaping and
        // null prints as "null"; with arguments String.format is applied.
        return args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }
}
