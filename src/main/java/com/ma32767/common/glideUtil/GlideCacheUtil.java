package com.ma32767.common.glideUtil;

import com.bumptech.glide.Glide;
import com.ma32767.common.baseapp.BaseApplication;

import java.io.File;

public class GlideCacheUtil {

    public static void clearMemory() {
        Glide.b(BaseApplication.getInstance()).k();
    }
    public static void clearDiskCache() {
        Glide.b(BaseApplication.getInstance()).l();
    }

    /**
     * Resolves the folder named by QiNiuModule.DISK_CACHE_DIR for the application context, so both
     * classes must agree on the name.
     */
    public static File getPhotoCacheDir() {
        return Glide.getPhotoCacheDir(BaseApplication.getInstance(), QiNiuModule.DISK_CACHE_DIR);
    }

}
