package com.ma32767.common.commonwidget;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Status bar style: translucent (the screen draws under it) or the theme's own.
 */
public class WindowStyle {
    public static void apply(Context context, boolean translucent) {
        if (translucent) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
