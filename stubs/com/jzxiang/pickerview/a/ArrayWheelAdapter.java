// Stand-in for TimePickerDialog's ArrayWheelAdapter (com.jzxiang.pickerview.adapters; obfuscated
// alias a.c_2): one text row per array item.
package com.jzxiang.pickerview.a;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jzxiang.pickerview.b.b_2;

public class ArrayWheelAdapter<T> implements e {
    /**
     * Every row but the current one gets this fixed grey, whereas the library takes the normal
     * item colour from its picker config.
     */
    private static final int NORMAL_COLOR = 0xFF999999;
    private final Context context;
    private final T[] items;
    private b_2 config = new b_2();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void a(b_2 config) {
        this.config = config;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, boolean current, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(String.valueOf(items[index]));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.i);
        view.setTextColor(current ? config.b : NORMAL_COLOR);
        return view;
    }
}
