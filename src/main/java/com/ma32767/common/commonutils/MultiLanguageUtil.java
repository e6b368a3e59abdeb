/*
 * Switches the app's display language by writing a Locale into the Resources configuration, and
 * mirrors it into a short code in lang. The chosen index is kept in shared preferences:
 * initCurrent restores and applies it at startup, and setCurrentIndexAndChange stores and applies
 * a new one.
 */
package com.ma32767.common.commonutils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.zhy.changeskin.SkinManager;

import java.util.Locale;

/**
 * @description:多语言切换
 */

public class MultiLanguageUtil {

    public static String lang;//语言代码
    private static final String MULTI_LANGUAGE_INDEX = "multi_language_index";

    private static int currentIndex = 0;//当前语言

    public static void initCurrent(Context context) {
        currentIndex = SPUtils.getSharedIntData(MULTI_LANGUAGE_INDEX, 0);
        change(context, currentIndex);
    }

    public static void change(Context context, int index) {
        Resources resources = context.getResources();
        // The new configuration is applied to these Resources as well as the app's own at the end
        // of this method.
        Resources skinResources = SkinManager.a().e().a();//应用内换肤的时候
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // An index outside 0..2 leaves the configuration's current locale in place, and lang is
        // still recomputed from it.
        switch (index) {
            case 0://系统语言
                configuration.locale = Locale.getDefault();
                break;
            case 1://简体中文
                configuration.locale = Locale.CHINA;
                break;
            case 2://英文
                configuration.locale = Locale.ENGLISH;
                break;
        }
        // Builds e.g. "zh_CN" for Locale.CHINA and "en_" for Locale.ENGLISH, whose country is
        // empty.
        setLang(configuration.locale.getLanguage() + "_" + configuration.locale.getCountry());

        resources.updateConfiguration(configuration, dm);
        skinResources.updateConfiguration(configuration, dm);
    }

    private static void setLang(String lang) {
        switch (lang) {
            case "zh_CN":
                MultiLanguageUtil.lang = "zhCN";
                break;
            case "en_":
                MultiLanguageUtil.lang = "enUS";
                break;
            // Any other locale, say a system default of fr_FR, also maps to "enUS".
            default:
                MultiLanguageUtil.lang = "enUS";
        }
    }

    /**
     * 获取当前语言索引
     *
     * @return
     */
    public static int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 设置当前语言索引
     *
     * @param index
     */
    public static boolean setCurrentIndexAndChange(Context context, int index) {
        // An unchanged index returns false without saving or reapplying anything.
        if (currentIndex == index) {
            return false;
        } else {
            currentIndex = index;
            SPUtils.setSharedIntData(MULTI_LANGUAGE_INDEX, currentIndex);
            change(context, currentIndex);
            return true;
        }
    }
}
