/*
 * Abstract base that fills an ImageView from one item of type T; subclasses supply bind, and
 * createImageView builds a center-cropped view.
 */
package com.galvanex.zy.views;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageBinder<T> {

    protected abstract void bind(Context context, ImageView imageView, T item);

    protected ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
