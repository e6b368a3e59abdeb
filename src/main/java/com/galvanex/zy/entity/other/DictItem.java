/*
 * Read-only code and name pair; no setters or constructor assign either field.
 */
package com.galvanex.zy.entity.other;

/**
 * A dictionary entry.
 */
public class DictItem {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
