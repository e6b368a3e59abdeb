// Stand-in for ChangeSkin's SkinManager (com.zhy.changeskin; obfuscated alias c_2).
// A skin package is a zip holding "skin.properties" (colour and integer values by resource name,
// e.g. skin_main_color=#FF3F51B5, skin_mode=2) and images named <resource name>.png or .jpg.
// Names missing from the package, or all names when none is loaded, come from the app's resources.
// The loaded package path is kept in SharedPreferences and loaded again on init.
package com.zhy.changeskin;

import android.content.Context;
import android.content.SharedPreferences;

import com.zhy.changeskin.callback.ISkinChangingCallback;
import com.zhy.changeskin.d.a_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SkinManager {
    private static final String PREF_NAME = "skin_plugin_pref";
    private static final String KEY_PATH = "skin_plugin_path";
    private static final String VALUES = "skin.properties";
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
        resourceManager = new ResourceManager(this.context, new Properties(), new HashMap<String, byte[]>());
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
        Properties values = new Properties();
        Map<String, byte[]> images = new HashMap<>();
        try (ZipFile zip = new ZipFile(path)) {
            ZipEntry valuesEntry = zip.getEntry(VALUES);
            if (valuesEntry == null) {
                throw new IOException("not a skin package: " + path);
            }
            try (InputStream in = zip.getInputStream(valuesEntry)) {
                values.load(in);
            }
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                int dot = name.lastIndexOf('.');
                if (!entry.isDirectory() && !name.equals(VALUES) && dot > 0) {
                    images.put(name.substring(0, dot), read(zip.getInputStream(entry)));
                }
            }
        }
        return new ResourceManager(context, values, images);
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
