package com.galvanex.zy.entity.fra1;

import java.io.Serializable;

/**
 * A card tag. Passed between screens in a serializable list.
 */
public class TagItem implements Serializable {
    private int id;
    private String name;
    private int card_count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCard_count() {
        return card_count;
    }
}
