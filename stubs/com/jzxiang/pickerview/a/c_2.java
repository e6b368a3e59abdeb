// Stand-in for TimePickerDialog: the obfuscated name a.c_2 of ArrayWheelAdapter.
package com.jzxiang.pickerview.a;

import android.content.Context;

public class c_2<T> extends ArrayWheelAdapter<T> {
    public c_2(Context context, T[] items) {
        super(context, items);
    }
}
