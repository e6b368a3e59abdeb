/*
 * Holds one donation row read from JSON; amount is a string as sent, while enrollment_year is an
 * int and reads 0 when the member is absent.
 */
package com.galvanex.zy.entity.fra3;

/**
 * A donation row.
 */
public class DonateItem {
    private String avatar;
    private String nickname;
    private String department_name;
    private int enrollment_year;
    private String amount;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public int getEnrollment_year() {
        return enrollment_year;
    }

    public String getAmount() {
        return amount;
    }
}
