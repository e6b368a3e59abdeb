package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout: how a header moves while pulled.
 */
public enum SpinnerStyle {
    Translate
}
