package com.galvanex.zy.entity.fra3;

/**
 * A row of the order list; state picks the row layout.
 */
public class OrderItem {
    private int state;

    public int getState() {
        return state;
    }
}
