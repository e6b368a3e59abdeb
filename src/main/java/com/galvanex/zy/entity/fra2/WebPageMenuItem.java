/*
 * Immutable menu cell: the constructor fixes the name and the int resId, and there are no setters.
 */
package com.galvanex.zy.entity.fra2;

/**
 * Cell of the web page menu.
 */
public class WebPageMenuItem {
    private String name;
    private int resId;

    public WebPageMenuItem(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
