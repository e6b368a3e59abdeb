// Stand-in for TimePickerDialog: its obfuscated name b_2; the builder a_2 makes every dialog as a b_2.
package com.jzxiang.pickerview;

public class b_2 extends TimePickerDialog {
}
