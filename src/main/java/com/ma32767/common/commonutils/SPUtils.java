package com.ma32767.common.commonutils;

/**
 * The name most callers use for SPOUtils; same store, same methods.
 */
public class SPUtils extends SPOUtils {
}
