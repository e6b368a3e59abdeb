/*
 * Holds one subsidy row read from JSON: a title and an int ctime.
 */
package com.galvanex.zy.entity.fra3;

/**
 * A subsidy row.
 */
public class SubsidizeItem {
    private String title;
    private int ctime;

    public String getTitle() {
        return title;
    }

    public int getCtime() {
        return ctime;
    }
}
