package com.galvanex.zy.entity.fra3;

/**
 * A bank offered when adding a card.
 */
public class BankItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
