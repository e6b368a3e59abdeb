/*
 * Read-only school record with getters only, holding the id and ranking as ints and the donation
 * as a string.
 */
package com.galvanex.zy.entity.other;

/**
 * A school.
 */
public class SchoolItem {
    private int id;
    private String name;
    private String banner;
    /**
     * Held as text, unlike the int ranking beside it.
     */
    private String donation;
    private int donation_ranking;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBanner() {
        return banner;
    }

    public String getDonation() {
        return donation;
    }

    public int getDonation_ranking() {
        return donation_ranking;
    }
}
