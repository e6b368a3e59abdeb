package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Stand-in for SmartRefreshLayout: the refresh header a layout drives while it is pulled,
 * released, refreshing and finished.
 */
public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percent, int offset, int headerWidth);

    /**
     * Refresh starts.
     */
    void b(RefreshLayout layout, int headerHeight, int extendHeight);

    /**
     * Pulled down by the finger.
     */
    void a(float percent, int offset, int headerHeight, int extendHeight);

    /**
     * Moving back after release.
     */
    void b_(float percent, int offset, int headerHeight, int extendHeight);

    /**
     * Released to refresh.
     */
    void a_(RefreshLayout layout, int headerHeight, int extendHeight);

    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
