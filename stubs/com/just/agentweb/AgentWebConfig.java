// Stand-in for AgentWeb's AgentWebConfig (com.just.agentweb): the web cache folder under the app's
// cache dir, and clearing it.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {
    private static final String CACHE_DIR = "agentweb-cache";

    public static String getCachePath(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void clearDiskCache(Context context) {
        delete(new File(context.getCacheDir(), CACHE_DIR));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
