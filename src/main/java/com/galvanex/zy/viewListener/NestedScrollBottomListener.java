/*
 * Calls onBottomReached whenever a NestedScrollView's scroll offset equals its first child's
 * measured height minus its own measured height.
 */
package com.galvanex.zy.viewListener;

import android.support.v4.widget.NestedScrollView;

/**
 * 滑动到底部触发事件
 */

public abstract class NestedScrollBottomListener implements NestedScrollView.OnScrollChangeListener {

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // This is an exact match, so only an offset at precisely that value fires the event.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            onBottomReached();
        }
    }

    protected abstract void onBottomReached();

}
