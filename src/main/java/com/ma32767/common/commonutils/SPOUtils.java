/*
 * Wraps one private SharedPreferences file named "version_cache", so every reader and writer here
 * shares the same static handle. That handle is opened lazily from the application instance the
 * first time any accessor runs. Setters write through commit, which persists the value before
 * returning. Getters fall back to fixed defaults when a key is absent.
 */
package com.ma32767.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ma32767.common.baseapp.BaseApplication;

/**
 * sp 工具类 封装SharedPreferences
 */

public class SPOUtils {
    /**
     * Stays null until the first call, when init fills it from BaseApplication, which must already
     * exist by then.
     */
    private static SharedPreferences sp;

    private static void init() {
        if (sp == null) {
            sp = BaseApplication.getInstance().getSharedPreferences("version_cache", Context.MODE_PRIVATE);
        }
    }

    public static void setSharedIntData(String strKey, int nValue) {
        if (sp == null) {
            init();
        }
        // commit writes synchronously, but its boolean result is dropped here, unlike in clear.
        sp.edit().putInt(strKey, nValue).commit();
    }

    public static int getSharedIntData(String strKey) {
        if (sp == null) {
            init();
        }
        // Missing keys read as 0, so use the two-argument overload when 0 is a meaningful stored
        // value.
        return sp.getInt(strKey, 0);
    }

    public static int getSharedIntData(String strKey, int defaultValue) {
        if (sp == null) {
            init();
        }
        return sp.getInt(strKey, defaultValue);
    }

    public static void setSharedlongData(String strKey, long nValue) {
        if (sp == null) {
            init();
        }
        sp.edit().putLong(strKey, nValue).commit();
    }

    public static long getSharedlongData(String strKey) {
        if (sp == null) {
            init();
        }
        return sp.getLong(strKey, 0);
    }

    public static void setSharedFloatData(String strKey, float nValue) {
        if (sp == null) {
            init();
        }
        sp.edit().putFloat(strKey, nValue).commit();
    }

    public static Float getSharedFloatData(String strKey) {
        if (sp == null) {
            init();
        }
        return sp.getFloat(strKey, 0);
    }

    public static void setSharedBooleanData(String strKey, boolean nValue) {
        if (sp == null) {
            init();
        }
        sp.edit().putBoolean(strKey, nValue).commit();
    }

    public static Boolean getSharedBooleanData(String strKey) {
        if (sp == null) {
            init();
        }
        // Defaults to true, not false, so an unset flag reads as enabled.
        return sp.getBoolean(strKey, true);
    }

    public static void setSharedStringData(String strKey, String strValue) {
        if (sp == null) {
            init();
        }
        sp.edit().putString(strKey, strValue).commit();
    }

    public static String getSharedStringData(String strKey) {
        if (sp == null) {
            init();
        }
        // Missing keys yield an empty string rather than null.
        return sp.getString(strKey, "");
    }

    public static boolean clear() {
        if (sp == null) {
            init();
        }
        // Removes every key in this file and reports whether the write succeeded.
        return sp.edit().clear().commit();
    }
}
