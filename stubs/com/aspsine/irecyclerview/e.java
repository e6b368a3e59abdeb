package com.aspsine.irecyclerview;

/**
 * Stand-in for the IRecyclerView library (fork): the refresh listener, called when the list is
 * pulled down past the refresh header.
 */
public interface e {
    void a();
}
