package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout: the refresh layout interface under its obfuscated name.
 */
public interface h extends RefreshLayout {
}
