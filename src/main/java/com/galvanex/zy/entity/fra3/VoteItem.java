/*
 * Holds one vote read from JSON, with only getters; state and count are plain ints whose values
 * are not checked here.
 */
package com.galvanex.zy.entity.fra3;

/**
 * A vote of the user.
 */
public class VoteItem {
    private int id;
    private int state;
    private int count;
    private int ctime;
    private String name;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getCount() {
        return count;
    }

    public int getCtime() {
        return ctime;
    }

    public String getName() {
        return name;
    }
}
