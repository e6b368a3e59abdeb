package com.galvanex.zy.entity.fra2;

/**
 * A circle (moments) header.
 */
public class CircleItem {
    private String cover;

    public String getCover() {
        return cover;
    }
}
