package com.galvanex.zy.util;

import android.support.v7.widget.GridLayoutManager;

import com.ma32767.common.baseapp.BaseApplication;

public class LayoutManagerUtil {

    /**
     * A vertical grid; the layout manager needs no screen context, so the application's is used.
     */
    public static GridLayoutManager create(int spanCount) {
        return new GridLayoutManager(BaseApplication.getInstance(), spanCount);
    }
}
