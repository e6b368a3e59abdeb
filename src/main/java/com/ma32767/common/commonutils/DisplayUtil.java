package com.ma32767.common.commonutils;

import android.content.res.Resources;

public class DisplayUtil {
    /**
     * dp to pixels with the system display density, rounded.
     */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
