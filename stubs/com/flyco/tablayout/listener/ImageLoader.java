package com.flyco.tablayout.listener;

import android.widget.ImageView;

/**
 * Stand-in for FlycoTabLayout (fork): shows a tab icon resource in the tab's image view.
 */
public interface ImageLoader {
    void display(ImageView imageView, int resId);
}
