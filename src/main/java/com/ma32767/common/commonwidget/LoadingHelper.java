package com.ma32767.common.commonwidget;

import android.app.Activity;
import android.content.Context;

/**
 * Screen style set up while a screen loads its data: the default or the translucent status bar.
 */
public class LoadingHelper {
    public static void init(Context context) {
        init(context, false);
    }

    public static void init(Context context, boolean translucent) {
        WindowStyle.apply(context, translucent);
    }

    public static void attach(Activity activity) {
        init(activity);
    }

    public static void applyDefault(Activity activity) {
        WindowStyle.apply(activity, false);
    }

    public static void applyAlternate(Activity activity) {
        WindowStyle.apply(activity, true);
    }
}
