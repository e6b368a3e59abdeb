package com.ma32767.common.commonwidget;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Lets the screen's root view draw under a translucent status bar.
 */
public class WindowFit {
    public static void apply(Context context) {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(false);
        }
    }
}
