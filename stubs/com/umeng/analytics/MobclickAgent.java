// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics): reported errors are logged and
// kept in memory, where tests read them; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final List<Throwable> errors = new ArrayList<>();

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "reportError", error);
        synchronized (errors) {
            errors.add(error);
        }
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "onKillProcess");
    }

    /** The errors reported so far, oldest first. */
    public static List<Throwable> getReportedErrors() {
        synchronized (errors) {
            return new ArrayList<>(errors);
        }
    }
}
