package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the IRecyclerView library (fork): item click (a) and long click (b) listener.
 */
public interface f<T> {
    void a(ViewGroup parent, View view, T item, int position);

    boolean b(ViewGroup parent, View view, T item, int position);
}
