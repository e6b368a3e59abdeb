/*
 * Holds one bank card of the user as read from JSON; number, logo and bg_color are strings kept as
 * sent, and nothing here masks or formats the number.
 */
package com.galvanex.zy.entity.fra3;

/**
 * A bank card of the user.
 */
public class BankCardItem {
    private int id;
    private int type;
    private String name;
    private String number;
    private String logo;
    private String bg_color;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getLogo() {
        return logo;
    }

    public String getBg_color() {
        return bg_color;
    }
}
