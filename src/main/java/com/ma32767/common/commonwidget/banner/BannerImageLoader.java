/*
 * Adapts the banner library's loader to ImageLoader2: each path the banner passes is cast to
 * String and loaded with ImageLoader2's loading-and-error variant.
 */
package com.ma32767.common.commonwidget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.ma32767.common.glideUtil.ImageLoader2;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's image URLs through ImageLoader2.
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader2.loadImageWithLoadingAndError(context, imageView, (String) path);
    }
}
