package com.galvanex.zy.entity.fra2;

/**
 * Cell of the web page menu.
 */
public class WebPageMenuItem {
    private String name;
    private int resId;

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
