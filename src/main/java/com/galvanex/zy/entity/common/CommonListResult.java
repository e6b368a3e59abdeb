package com.galvanex.zy.entity.common;

import java.util.ArrayList;

/**
 * Payload of list endpoints: one page of items and min_id, the id to ask the next page from.
 */
public class CommonListResult<T> {
    private ArrayList<T> items;
    private int min_id;

    public ArrayList<T> getItems() {
        return items;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    /** The same items; newer screens read the list under this name. */
    public ArrayList<T> getList() {
        return items;
    }

    public int getMin_id() {
        return min_id;
    }

    public void setMin_id(int min_id) {
        this.min_id = min_id;
    }
}
