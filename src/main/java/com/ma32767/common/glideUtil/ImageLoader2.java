/*
 * Static helpers that each build one Glide request from a Context and a source: a String or
 * ImageUrl address, a File, a resource id, a Bitmap or a Drawable. Each helper sets the disk cache
 * strategy, the placeholder and error drawables and any transformation, then sends the result into
 * an ImageView or a callback. Sources wrapped in ImageUrl go through the loader that QiNiuModule
 * registers, which caches by the address without its "?e=" part, while plain String addresses are
 * cached by the full string. Most methods that take an ImageView reject a null view with
 * IllegalArgumentException before any request is made.
 */
package com.ma32767.common.glideUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * 图片加载工具，采用链式调用的方式对图片进行管理
 */

public class ImageLoader2 {

    /**
     * The placeholder shows while loading and the error id shows on failure. dontAnimate turns off
     * Glide's default fade, and DiskCacheStrategy.ALL keeps both the original data and the resized
     * result on disk.
     */
    public static void loadWithPlaceholderAndError(Context context, ImageView iv, String url, int placeholder, int error) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder).error(error).dontAnimate().into(iv);
    }

    public static void loadWithPlaceholder(Context context, ImageView iv, String url, int placeholder) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // The same drawable serves as both the placeholder and the error image.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder).error(placeholder).dontAnimate().into(iv);
    }

    /**
     * context
     * into
     * placeholder， error
     * diskCacheStrategy
     */
    public static void loadImage(Context context, ImageView iv, String url) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Uses default_avatar as both the placeholder and the error image.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(com.ma32767.common.R.mipmap.default_avatar).error(com.ma32767.common.R.mipmap.default_avatar).dontAnimate().into(iv);
    }

    /**
     * context
     * into
     * placeholder， error
     * diskCacheStrategy
     */
    public static void loadImageWithLoadingAndError(Context context, ImageView iv, String url) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Wrapping the address in ImageUrl routes it through ImageUrlLoader and turns an empty
        // address into "errorUrl". centerCrop scales and crops the image to fill the view.
        Glide.with(context).load(new ImageUrl(url)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(com.ma32767.common.R.drawable.ic_loading).error(com.ma32767.common.R.drawable.ic_error).dontAnimate().into(iv);
    }

    /**
     * context
     * into
     * error
     * diskCacheStrategy
     */
    public static void loadImageWithError(Context context, ImageView iv, String url) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // No placeholder is set and Glide's default fade is kept.
        Glide.with(context).load(new ImageUrl(url)).diskCacheStrategy(DiskCacheStrategy.ALL).error(com.ma32767.common.R.drawable.ic_error).into(iv);
    }

    public static void loadFile(Context context, ImageView iv, File file) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // No disk cache strategy is set, so Glide's default applies to the file.
        Glide.with(context).load(file)
                .centerCrop().placeholder(com.ma32767.common.R.drawable.ic_loading).error(com.ma32767.common.R.drawable.ic_error).dontAnimate().into(iv);
    }

    public static void loadImageCrossFade(Context context, ImageView iv, String url) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // asBitmap shows only a still image, even for animated sources. thumbnail(0.5f) also loads
        // a version at half the target size and shows it until the full image arrives.
        Glide.with(context).load(new ImageUrl(url))
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.ma32767.common.R.drawable.ic_loading).error(com.ma32767.common.R.drawable.ic_error)
                .thumbnail(0.5f)
                .into(iv);
    }

    /**
     * 以ARGB_8888像素格式加载位图
     */
    public static void loadImageArgb8888(Context context, ImageView iv, String url) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Glide 3 decodes to RGB_565 by default. PREFER_ARGB_8888 keeps an alpha channel and full
        // color depth, at twice the memory per pixel.
        Glide.with(context).load(new ImageUrl(url))
                .asBitmap().format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.ma32767.common.R.drawable.ic_loading).error(com.ma32767.common.R.drawable.ic_error)
                .into(iv);
    }

    /**
     * context
     * into
     */
    public static void loadResourceId(Context context, ImageView iv, int resourceId) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Loads a local resource with center crop and with no placeholder or error image.
        Glide.with(context).load(resourceId).centerCrop().dontAnimate().into(iv);
    }

    public static void loadBitmap(Context context, ImageView iv, Bitmap bitmap) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        Glide.with(context).load(bitmap).centerCrop().placeholder(com.ma32767.common.R.drawable.ic_loading).error(com.ma32767.common.R.drawable.ic_error).dontAnimate().into(iv);
    }

    public static void loadDrawable(Context context, ImageView iv, Drawable drawable) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        Glide.with(context).load(drawable).centerCrop().placeholder(com.ma32767.common.R.drawable.ic_loading).error(com.ma32767.common.R.drawable.ic_error).dontAnimate().into(iv);
    }

    /**
     * 磁盘上只缓存原始数据
     */
    public static void loadResourceIdSourceOnly(Context context, ImageView iv, int resourceId) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // asGif accepts only GIF data, so a resource that is not a GIF ends in the error image.
        // SOURCE writes only the original bytes to disk, not resized results.
        Glide.with(context).load(resourceId)
                .asGif()
                .error(com.ma32767.common.R.drawable.ic_error)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv);
    }

    public static void loadImageSourceOnly(Context context, ImageView iv, String url) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Works like loadResourceIdSourceOnly, but takes an address and adds a loading
        // placeholder.
        Glide.with(context).load(url)
                .asGif()
                .placeholder(com.ma32767.common.R.drawable.ic_loading).error(com.ma32767.common.R.drawable.ic_error)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv);

    }

    /**
     * 加载回调
     */
    public interface LoadCallback {
        /**
         * Called from onResourceReady once the GIF has loaded.
         */
        void onSuccess();
        /**
         * Called from onException when the load fails.
         */
        void onFailure();
    }

    /**
     * Loads the address as a GIF and reports the outcome to callback, which may be null.
     */
    public static void loadImageWithCallback(Context context, ImageView iv, String url, final LoadCallback callback) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        Glide.with(context).load(url)
                .asGif()
                .error(com.ma32767.common.R.drawable.ic_error)
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                        // Returning false lets Glide still put the error drawable into the view
                        // after the callback runs.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        // Returning false lets Glide still set the GIF on the view after the
                        // callback runs.
                        return false;
                    }
                }).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    /**
     * 加载为Bitmap并通过回调返回，而不是显示在控件上
     */
    public static void fetchBitmap(Context context, String url, final ImageLoadCallback callback) {
        // Delegates with ic_error as the error image.
        fetchBitmapWithError(context, url, com.ma32767.common.R.drawable.ic_error, callback);
    }

    /**
     * Nothing is put into a view: the decoded bitmap goes to callback, or on failure the drawable
     * for errorId does. SimpleTarget's no-argument constructor requests the original size, so the
     * bitmap is not scaled to fit any view.
     */
    public static void fetchBitmapWithError(Context context, String url, int errorId, final ImageLoadCallback callback) {
        Glide.with(context).load(url)
                .asBitmap()
                .error(errorId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        callback.onDrawableLoaded(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        callback.onBitmapLoaded(resource);
                    }
                });
    }

    /**
     * 图片回调接口
     */
    public interface ImageLoadCallback {
        /**
         * Receives the decoded bitmap on success.
         */
        void onBitmapLoaded(Bitmap bitmap);
        /**
         * Receives the error drawable built from errorId on failure.
         */
        void onDrawableLoaded(Drawable errorDrawable);
    }


    /**
     * 不使用磁盘缓存
     */
    public static void loadResourceNoCache(Context context, ImageView iv, int resourceId) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // DiskCacheStrategy.NONE writes nothing to disk, but Glide's memory cache still applies.
        Glide.with(context).load(resourceId).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(iv);
    }

    /**
     * 缓存原始资源以及转换后的资源
     */
    public static void loadResourceAllCache(Context context, ImageView iv, int resourceId) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Caches both the original data and the center-cropped result on disk.
        Glide.with(context).load(resourceId).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(iv);
    }

    public static void loadImageNoCache(Context context, ImageView iv, String url) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // The same no-disk-cache load for an address; the full string is used as the model.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(iv);
    }

    public static void loadResourceNoCacheNone(Context context, ImageView iv, int resourceId) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Builds the same request as loadResourceNoCache.
        Glide.with(context).load(resourceId).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(iv);
    }

    public static void loadImageCircle(Context context, ImageView iv, String url) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // The circle comes from CircleTransformation, which crops the source to a centered square
        // itself. Nothing goes to the disk cache.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .transform(new CircleTransformation(context))
                .into(iv);
    }

    public static void loadImageRoundedCorners(Context context, ImageView iv, String url) {
        // Uses DEFAULT_RADIUS, a radius in dp.
        loadImageRoundedCornersWithRadius(context, iv, url, DEFAULT_RADIUS);
    }
    /**
     * Corner radius in dp. RoundedCornersTransformation converts it to pixels, so it becomes 8 px
     * at density 2.0.
     */
    private static final int DEFAULT_RADIUS = 4;

    public static void loadImageRoundedCornersWithRadius(Context context, ImageView iv, String url, int radius) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Uses ImageUrl routing and full disk caching, and RoundedCornersTransformation rounds the
        // corners at radius dp.
        Glide.with(context)
                .load(new ImageUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.ma32767.common.R.drawable.ic_loading).error(com.ma32767.common.R.drawable.ic_error).centerCrop()
                .transform(new RoundedCornersTransformation(context, radius))
                .into(iv);
    }

    public static void loadResourceRoundedCorners(Context context, ImageView iv, int resourceId) {
        // Delegates with DEFAULT_RADIUS.
        loadResourceRoundedCornersWithRadius(context, iv, resourceId, DEFAULT_RADIUS);
    }

    public static void loadResourceRoundedCornersWithRadius(Context context, ImageView iv, int resourceId, int radius) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Works like loadImageRoundedCornersWithRadius, but starts from a local resource id.
        Glide.with(context)
                .load(resourceId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.ma32767.common.R.drawable.ic_loading).error(com.ma32767.common.R.drawable.ic_error).centerCrop()
                .transform(new RoundedCornersTransformation(context, radius))
                .into(iv);
    }

    public static void loadAvatar(Context context, ImageView iv, String url) {
        // Loads a circular avatar from an ImageUrl-wrapped address. No placeholder is set, so
        // default_avatar shows only on failure.
        Glide.with(context)
                .load(new ImageUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(com.ma32767.common.R.mipmap.default_avatar).centerCrop()
                .transform(new CircleTransformation(context))
                .into(iv);
    }

    public static void displayAvatar(Context context, ImageView iv, String url) {
        // Alias for loadAvatar.
        loadAvatar(context, iv, url);
    }

    public static void displayImage(Context context, ImageView iv, String url) {
        // Alias for loadImageWithLoadingAndError.
        loadImageWithLoadingAndError(context, iv, url);
    }

    public static void loadResourceAvatar(Context context, ImageView iv, int resourceId) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Loads a circular avatar from a local resource, with default_avatar on failure.
        Glide.with(context)
                .load(resourceId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(com.ma32767.common.R.mipmap.default_avatar).centerCrop()
                .transform(new CircleTransformation(context))
                .into(iv);
    }

    /* ==============有时候可能要设置回调 即需要手动进行图片请求的情况============ */

    /**
     * 返回已设置磁盘缓存策略的请求构建器
     */
    public static DrawableRequestBuilder buildUrlRequest(Context context, String url) {
        // Returns the unfinished request so the caller can add a listener or a target before
        // calling into. ImageUrl makes the cache key the address without its "?e=" part.
        return Glide.with(context).load(new ImageUrl(url)).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static DrawableRequestBuilder buildStringRequest(Context context, String url) {
        // Works like buildUrlRequest, but the raw string is the model, so the full address is the
        // cache key.
        return Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

}
