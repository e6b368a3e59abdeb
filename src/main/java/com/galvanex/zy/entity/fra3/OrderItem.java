package com.galvanex.zy.entity.fra3;

/**
 * A row of the order list; state picks the row layout.
 */
public class OrderItem {
    private int id;
    private String title;
    private String amount;
    private int ctime;
    private int state;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public int getCtime() {
        return ctime;
    }

    public int getState() {
        return state;
    }
}
