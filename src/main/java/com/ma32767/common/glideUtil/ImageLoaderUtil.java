package com.ma32767.common.glideUtil;

import android.content.Context;
import android.widget.ImageView;

/**
 * The name some screens use for ImageLoader2, with covers loaded like other images.
 */
public class ImageLoaderUtil extends ImageLoader2 {
    public static void loadCover(Context context, ImageView iv, String url) {
        loadImageWithLoadingAndError(context, iv, url);
    }
}
