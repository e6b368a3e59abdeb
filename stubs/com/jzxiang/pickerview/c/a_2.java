// Stand-in for TimePickerDialog (com.jzxiang.pickerview.data.Type, obfuscated c.a_2): the wheels shown.
package com.jzxiang.pickerview.c;

public enum a_2 {
    YEAR_MONTH
}
