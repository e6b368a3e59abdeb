/*
 * Factories for RecyclerView layout managers; each call returns a new one.
 */
package com.galvanex.zy.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

public class GridLayoutManagers {

    /**
     * Same result as createLinearLayoutManager and createVertical: a vertical, non-reversed list.
     */
    public static LinearLayoutManager create(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * A vertical grid with spanCount columns.
     */
    public static GridLayoutManager create(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount);
    }

    public static LinearLayoutManager createVertical(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    public static LinearLayoutManager createLinearLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }
}
