/*
 * Calls onBottomReached when a RecyclerView using a LinearLayoutManager becomes idle while
 * position 0 is completely visible.
 */
package com.galvanex.zy.viewListener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView滑动到底部的触发事件
 */

public abstract class RecyclerBottomListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast requires a LinearLayoutManager. The position is read on every state change,
        // although only the idle state uses it.
        int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (firstCompletelyVisibleItemPosition == 0) {
                onBottomReached();
            }
        }
    }

    protected abstract void onBottomReached();

}
