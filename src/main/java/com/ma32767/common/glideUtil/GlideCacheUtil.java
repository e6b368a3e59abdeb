/*
 * Static helpers over the application-wide Glide instance that clear its memory and disk caches
 * and return the disk cache folder named by QiNiuModule.DISK_CACHE_DIR.
 */
package com.ma32767.common.glideUtil;

import com.bumptech.glide.Glide;
import com.ma32767.common.baseapp.BaseApplication;

import java.io.File;

public class GlideCacheUtil {

    public static void clearMemory() {
        Glide.get(BaseApplication.getInstance()).clearMemory();
    }
    /**
     * Glide requires this call on a background thread, while clearMemory must run on the main
     * thread.
     */
    public static void clearDiskCache() {
        Glide.get(BaseApplication.getInstance()).clearDiskCache();
    }

    public static File getPhotoCacheDir() {
        return Glide.getPhotoCacheDir(BaseApplication.getInstance(), QiNiuModule.DISK_CACHE_DIR);
    }

}
