package com.galvanex.zy.entity.fra3;

/**
 * A motion of the user; state 1 underway, 2 ended, else not started.
 */
public class MotionItem {
    private int id;
    private int state;
    private int ctime;
    private String title;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getCtime() {
        return ctime;
    }

    public String getTitle() {
        return title;
    }
}
