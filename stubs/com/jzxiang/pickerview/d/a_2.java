// Stand-in for TimePickerDialog: the obfuscated name d.a_2 of OnDateSetListener, taking the dialog
// by its obfuscated name b_2 (every dialog the builder makes is a b_2).
package com.jzxiang.pickerview.d;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.b_2;

public interface a_2 extends OnDateSetListener {
    void a(b_2 timePickerDialog, long millis);

    @Override
    default void a(TimePickerDialog timePickerDialog, long millis) {
        a((b_2) timePickerDialog, millis);
    }
}
