// Stand-in for ChangeSkin's SkinManager (com.zhy.changeskin; obfuscated alias c_2).
// A skin package is an APK of resources only (built by aapt, e.g. the stand-in's stubs/standin/skins/):
// its colours, integers and drawables are read by name (skin_main_color, skin_mode, ...) through an
// AssetManager on the package. Names missing from it, or all names when none is loaded, come from the app.
// The loaded package path is kept in SharedPreferences and loaded again on init.
package com.zhy.changeskin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.zhy.changeskin.callback.ISkinChangingCallback;
import com.zhy.changeskin.d.a_2;

import java.io.IOException;

public class SkinManager {
    private static final String PREF_NAME = "skin_plugin_pref";
    private static final String KEY_PATH = "skin_plugin_path";
    private static SkinManager instance;

    private Context context;
    private ResourceManager resourceManager;

    SkinManager() {
    }

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    public static SkinManager a() {
        return getInstance();
    }

    /** init: loads the package chosen last time, if any. */
    public void a(Context context) {
        this.context = context.getApplicationContext();
        resourceManager = new ResourceManager(this.context, null, null);
        String path = prefs().getString(KEY_PATH, null);
        if (path != null) {
            try {
                resourceManager = load(path);
            } catch (IOException e) {
                a_2.d("saved skin not loaded: " + e);
            }
        }
    }

    /** Loads the skin package at skinPath and keeps it as the selection. */
    public void a(Context context, String skinPath, boolean fromNet, ISkinChangingCallback callback) {
        this.context = context.getApplicationContext();
        callback.onStart();
        try {
            resourceManager = load(skinPath);
        } catch (IOException e) {
            callback.onError(e);
            return;
        }
        prefs().edit().putString(KEY_PATH, skinPath).apply();
        a_2.d("skin loaded: " + skinPath);
        callback.onComplete();
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public ResourceManager e() {
        return resourceManager;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private ResourceManager load(String path) throws IOException {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        if (info == null) {
            throw new IOException("not a skin package: " + path);
        }
        try {
            AssetManager assets = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, path);
            Resources app = context.getResources();
            Resources skin = new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
            return new ResourceManager(context, skin, info.packageName);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }
}
