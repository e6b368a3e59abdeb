// Stand-in for TimePickerDialog (com.jzxiang.pickerview listener OnDateSetListener, package d):
// told the picked time in milliseconds.
package com.jzxiang.pickerview.d;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void a(TimePickerDialog timePickerDialog, long millis);
}
