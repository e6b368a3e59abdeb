package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout: the refresh layout as headers and list loaders see it.
 */
public interface RefreshLayout {
    /**
     * Ends the running refresh.
     */
    void E();
}
