/*
 * Points at an app_cache folder inside the context's cache directory. getInstance builds a new
 * object on each call, and clearCache deletes that folder recursively and reports whether it is
 * gone.
 */
package com.ma32767.common.cache;

import android.content.Context;

import com.ma32767.common.commonutils.FileUtil;

import java.io.File;

/**
 * The app's own file cache (compressed images and the like), cleared from the settings.
 */
public class CacheManager {
    private final File dir;

    private CacheManager(Context context) {
        // The folder is not created here; its path is returned even when it does not exist yet.
        dir = new File(context.getCacheDir(), "app_cache");
    }

    public static CacheManager getInstance(Context context) {
        return new CacheManager(context);
    }

    public static boolean clearCache(Context context) {
        return FileUtil.deleteDirectory(getInstance(context).getCachePath());
    }

    public String getCachePath() {
        return dir.getAbsolutePath();
    }

    public String getCacheDir() {
        return getCachePath();
    }
}
