package com.galvanex.zy.entity.fra3;

/**
 * A withdrawal record; state 0 is still processing.
 */
public class RecordItem {
    private int state;
    private int ctime;
    private String amount;

    public int getState() {
        return state;
    }

    public int getCtime() {
        return ctime;
    }

    public String getAmount() {
        return amount;
    }
}
