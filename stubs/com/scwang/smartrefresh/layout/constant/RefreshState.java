package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout: the states a refresh header goes through.
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshReleased
}
