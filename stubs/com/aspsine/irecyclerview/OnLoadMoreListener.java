package com.aspsine.irecyclerview;

import android.view.View;

/**
 * Stand-in for the IRecyclerView library (fork): called when the list is scrolled to its
 * load-more footer. Callers implement it under either name, a or onLoadMore; each defaults to
 * the other.
 */
public interface OnLoadMoreListener {
    default void a(View loadMoreView) {
        onLoadMore(loadMoreView);
    }

    default void onLoadMore(View loadMoreView) {
        a(loadMoreView);
    }
}
