/*
 * Glide module that, when Glide builds its singleton, sets a 100 MB disk cache in the app's
 * internal cache folder DISK_CACHE_DIR. It also registers ImageUrlLoader so that requests whose
 * model is an ImageUrl go through it.
 */
package com.ma32767.common.glideUtil;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide配置：设置磁盘缓存并注册ImageUrl的加载器
 */
public class QiNiuModule implements GlideModule {

    /**
     * GlideCacheUtil.getPhotoCacheDir uses this same folder name.
     */
    public static final String DISK_CACHE_DIR = "glide_cache";   //缓存文件夹的名字

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 * 1024 * 100 = 104,857,600 bytes.
        int diskCacheSizeBytes = 1024 * 1024 * 100; //共100MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, DISK_CACHE_DIR, diskCacheSizeBytes));
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        /* 注册ImageUrl的加载器 */
        registry.register(ImageUrl.class, InputStream.class, new ImageUrlLoader.ImageUrlLoaderFactory());
    }


}
