package com.galvanex.zy.entity.fra1;

/**
 * The tag the server created.
 */
public class AddTagResult {
    private int id;

    public int getId() {
        return id;
    }
}
