package com.galvanex.zy.entity.fra1;

/**
 * A unit of a building.
 */
public class UnitNoItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
