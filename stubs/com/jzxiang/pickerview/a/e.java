// Stand-in for TimePickerDialog's WheelViewAdapter (com.jzxiang.pickerview.adapters, obfuscated a.e).
package com.jzxiang.pickerview.a;

import android.view.View;
import android.view.ViewGroup;

import com.jzxiang.pickerview.b.b_2;

public interface e {
    /** Sets the colours and text size of the items. */
    void a(b_2 config);

    int getItemsCount();

    View getItem(int index, boolean current, View convertView, ViewGroup parent);
}
