package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout: told when the user taps another tab or the current one again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
