package com.galvanex.zy.entity.fra1;

/**
 * A building of the community.
 */
public class FloorNoItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
