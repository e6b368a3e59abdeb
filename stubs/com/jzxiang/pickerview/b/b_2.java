// Stand-in for TimePickerDialog's PickerConfig (com.jzxiang.pickerview.config, obfuscated b.b_2).
package com.jzxiang.pickerview.b;

public class b_2 {
    /** Theme colour: the current wheel item's text. */
    public int b = 0xFF3F51B5;
    /** Wheel item text size in sp. */
    public int i = 12;
}
