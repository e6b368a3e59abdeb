package com.galvanex.zy.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LayoutManagers {

    public static LinearLayoutManager linearVertical(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * For chats, which keep the newest message at position 0: laid out reversed, so position 0 is at the
     * bottom and the oldest at the top, stacked from the top while the rows do not fill the list.
     */
    public static LinearLayoutManager linearVerticalStackFromEnd(Context context) {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        manager.setStackFromEnd(true);
        return manager;
    }

    public static GridLayoutManager gridVertical(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
    }

    /**
     * Tags: items in rows from left to right, wrapping to a new row when one is full.
     */
    public static RecyclerView.LayoutManager chipsLayoutManager(Context context) {
        return new FlowLayoutManager();
    }

    /**
     * For lists inside a scrolling page: the page scrolls, not the list.
     */
    public static void disableNestedScrolling(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Lays out every item at once; the list's height is the rows' height.
     */
    private static class FlowLayoutManager extends RecyclerView.LayoutManager {

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public boolean isAutoMeasureEnabled() {
            return true;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            detachAndScrapAttachedViews(recycler);
            int width = getWidth() - getPaddingRight();
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int rowHeight = 0;
            for (int i = 0; i < state.getItemCount(); i++) {
                View child = recycler.getViewForPosition(i);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
                int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
                if (left + w > width && left > getPaddingLeft()) {
                    left = getPaddingLeft();
                    top += rowHeight;
                    rowHeight = 0;
                }
                layoutDecoratedWithMargins(child, left, top, left + w, top + h);
                left += w;
                rowHeight = Math.max(rowHeight, h);
            }
        }
    }
}
