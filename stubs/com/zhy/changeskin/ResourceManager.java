// Stand-in for ChangeSkin's ResourceManager (com.zhy.changeskin): skin resources by name, first
// from the loaded skin package, then from the app's own resources.
package com.zhy.changeskin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import java.util.Map;
import java.util.Properties;

public class ResourceManager {
    private final Resources resources;
    private final String packageName;
    private final Properties values;
    private final Map<String, byte[]> images;

    ResourceManager(Context context, Properties values, Map<String, byte[]> images) {
        this.resources = context.getResources();
        this.packageName = context.getPackageName();
        this.values = values;
        this.images = images;
    }

    public Resources a() {
        return resources;
    }

    public Drawable getDrawableByName(String name) {
        return b(name);
    }

    public Drawable b(String name) {
        byte[] image = images.get(name);
        if (image != null) {
            return new BitmapDrawable(resources, BitmapFactory.decodeByteArray(image, 0, image.length));
        }
        int id = resources.getIdentifier(name, "drawable", packageName);
        if (id == 0) {
            id = resources.getIdentifier(name, "mipmap", packageName);
        }
        return ResourcesCompat.getDrawable(resources, id, null);
    }

    public int getColor(String name) {
        return c(name);
    }

    public int c(String name) {
        String value = values.getProperty(name);
        if (value != null) {
            return Color.parseColor(value.trim());
        }
        return ResourcesCompat.getColor(resources, resources.getIdentifier(name, "color", packageName), null);
    }

    /** An integer value such as skin_mode or skin_style. */
    public int e(String name) {
        String value = values.getProperty(name);
        if (value != null) {
            return Integer.parseInt(value.trim());
        }
        return resources.getInteger(resources.getIdentifier(name, "integer", packageName));
    }
}
