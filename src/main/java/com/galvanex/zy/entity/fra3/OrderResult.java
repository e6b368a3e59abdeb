/*
 * Holds the id, amount and title of a newly created order as read from JSON; amount stays a
 * string.
 */
package com.galvanex.zy.entity.fra3;

/**
 * An order the server created.
 */
public class OrderResult {
    private int id;
    private String amount;
    private String title;

    public int getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }
}
