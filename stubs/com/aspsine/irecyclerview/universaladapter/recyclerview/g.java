package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the IRecyclerView library (fork): fixed spacing around each item (left, top,
 * right, bottom).
 */
public class g extends RecyclerView.ItemDecoration {
    private final int left, top, right, bottom;

    public g(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
