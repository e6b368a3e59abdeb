package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;

/**
 * Stand-in for the IRecyclerView library (fork): the multi-type adapter; the e support object
 * gives each item its view type and each type its layout.
 */
public abstract class d<T> extends a_2<T> {
    private final e<T> support;

    public d(Context context, e<T> support) {
        super(context, 0);
        this.support = support;
    }

    @Override
    public int getItemViewType(int position) {
        return support.a(position, c.get(position));
    }

    @Override
    int layout(int viewType) {
        return support.a(viewType);
    }
}
