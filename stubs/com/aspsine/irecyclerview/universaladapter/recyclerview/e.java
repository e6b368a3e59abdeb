package com.aspsine.irecyclerview.universaladapter.recyclerview;

/**
 * Stand-in for the IRecyclerView library (fork): multi-type support, the layout of a view type
 * and the view type of an item.
 */
public interface e<T> {
    int a(int viewType);

    int a(int position, T item);
}
