package com.ma32767.common.glideUtil;

/**
 * The name some screens use for ImageLoader2.
 */
public class ImageLoader extends ImageLoader2 {
}
