package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout: what a header may ask of its layout (b sets the header's
 * background colour).
 */
public interface RefreshKernel {
    void b(int backgroundColor);
}
