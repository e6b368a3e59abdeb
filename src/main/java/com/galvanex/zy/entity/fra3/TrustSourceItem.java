package com.galvanex.zy.entity.fra3;

/**
 * A source the user trusts or not; value 1 is on.
 */
public class TrustSourceItem {
    private int id;
    private String name;
    private int value;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public void reverseValue() {
        value = value == 1 ? 0 : 1;
    }
}
