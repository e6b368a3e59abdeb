// Stand-in for ChangeSkin's ResourceManager (com.zhy.changeskin): skin resources by name, first
// from the loaded skin package, then from the app's own resources.
package com.zhy.changeskin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

public class ResourceManager {
    private final Resources resources;
    private final String packageName;
    /** the loaded skin package's resources and package name, or null */
    private final Resources skin;
    private final String skinPackage;

    ResourceManager(Context context, Resources skin, String skinPackage) {
        this.resources = context.getResources();
        this.packageName = context.getPackageName();
        this.skin = skin;
        this.skinPackage = skinPackage;
    }

    /** The resources skin values come from: the skin package's when one is loaded. */
    public Resources a() {
        return skin != null ? skin : resources;
    }

    public Drawable getDrawableByName(String name) {
        return b(name);
    }

    public Drawable b(String name) {
        int id = skinId(name, "drawable");
        if (id != 0) {
            return ResourcesCompat.getDrawable(skin, id, null);
        }
        id = resources.getIdentifier(name, "drawable", packageName);
        if (id == 0) {
            id = resources.getIdentifier(name, "mipmap", packageName);
        }
        return ResourcesCompat.getDrawable(resources, id, null);
    }

    public int getColor(String name) {
        return c(name);
    }

    public int c(String name) {
        int id = skinId(name, "color");
        if (id != 0) {
            return ResourcesCompat.getColor(skin, id, null);
        }
        return ResourcesCompat.getColor(resources, resources.getIdentifier(name, "color", packageName), null);
    }

    /** An integer value such as skin_mode or skin_style. */
    public int e(String name) {
        int id = skinId(name, "integer");
        if (id != 0) {
            return skin.getInteger(id);
        }
        return resources.getInteger(resources.getIdentifier(name, "integer", packageName));
    }

    private int skinId(String name, String type) {
        return skin == null ? 0 : skin.getIdentifier(name, type, skinPackage);
    }
}
