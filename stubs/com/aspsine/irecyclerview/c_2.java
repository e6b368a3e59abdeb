package com.aspsine.irecyclerview;

/**
 * Stand-in for the IRecyclerView library (fork): the load-more listener under its obfuscated name.
 */
public interface c_2 extends OnLoadMoreListener {
}
