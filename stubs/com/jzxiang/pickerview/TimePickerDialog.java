// Stand-in for TimePickerDialog (com.jzxiang.pickerview; obfuscated alias b_2): a support
// DialogFragment with year and month wheels between a minimum and a maximum time, which tells its
// OnDateSetListener the picked month's first moment (kept within the range) in milliseconds.
package com.jzxiang.pickerview;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.a.ArrayWheelAdapter;
import com.jzxiang.pickerview.d.OnDateSetListener;
import com.jzxiang.pickerview.wheel.WheelView;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private final com.jzxiang.pickerview.b.b_2 config = new com.jzxiang.pickerview.b.b_2();
    private String title;
    private long minMillis;
    private long maxMillis = Long.MAX_VALUE;
    private OnDateSetListener listener;
    private WheelView yearWheel, monthWheel;
    private int minYear;

    /** show */
    public void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout toolbar = new LinearLayout(getActivity());
        toolbar.setBackgroundColor(config.b);
        TextView cancel = button(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleView = button(0);
        titleView.setText(title);
        TextView sure = button(android.R.string.ok);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.a(TimePickerDialog.this, pickedMillis());
                }
            }
        });
        toolbar.addView(cancel);
        toolbar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(sure);
        root.addView(toolbar);

        Calendar min = calendar(minMillis);
        Calendar max = calendar(maxMillis);
        Calendar now = calendar(Math.max(minMillis, Math.min(maxMillis, System.currentTimeMillis())));
        minYear = min.get(Calendar.YEAR);
        String[] years = new String[max.get(Calendar.YEAR) - minYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(minYear + i);
        }
        // All twelve months are offered in every year, even the first and last years of the range,
        // and the builder's type is ignored; the library narrows the month wheel to the range and
        // its type can also show day, hour and minute wheels. Here a month outside the range is
        // only clamped in pickedMillis: with a minimum of 15 March 2020, picking January 2020
        // gives 1 January, which is below the minimum, so the minimum itself is returned.
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = String.format("%02d", i + 1);
        }
        LinearLayout wheels = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (220 * density), 1);
        yearWheel = wheel(years);
        monthWheel = wheel(months);
        wheels.addView(yearWheel, params);
        wheels.addView(monthWheel, params);
        root.addView(wheels);
        yearWheel.setCurrentItem(now.get(Calendar.YEAR) - minYear);
        monthWheel.setCurrentItem(now.get(Calendar.MONTH));
        return root;
    }

    private long pickedMillis() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(minYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        return Math.max(minMillis, Math.min(maxMillis, picked.getTimeInMillis()));
    }

    private TextView button(int text) {
        TextView view = new TextView(getActivity());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        if (text != 0) {
            view.setText(text);
        }
        return view;
    }

    private WheelView wheel(String[] items) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(getActivity(), items);
        adapter.a(config);
        WheelView wheel = new WheelView(getActivity());
        wheel.setViewAdapter(adapter);
        return wheel;
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** Builder */
    public static class a_2 {
        private final TimePickerDialog dialog = new b_2();

        /** cyclic wheels; the list wheels never wrap round */
        public a_2 a(boolean cyclic) {
            return this;
        }

        /** title */
        public a_2 c(String title) {
            dialog.title = title;
            return this;
        }

        /** minimum time */
        public a_2 a(long millis) {
            dialog.minMillis = millis;
            return this;
        }

        /** maximum time */
        public a_2 b(long millis) {
            dialog.maxMillis = millis;
            return this;
        }

        /** theme colour */
        public a_2 a(int color) {
            dialog.config.b = color;
            return this;
        }

        /** the wheels shown: year and month */
        public a_2 a(com.jzxiang.pickerview.c.a_2 type) {
            // Whatever type is passed, only the year and month wheels are built.
            return this;
        }

        /** wheel text size in sp */
        public a_2 e(int size) {
            dialog.config.i = size;
            return this;
        }

        public a_2 a(OnDateSetListener listener) {
            dialog.listener = listener;
            return this;
        }

        /** build */
        public b_2 a() {
            dialog.setStyle(STYLE_NO_TITLE, 0);
            return (b_2) dialog;
        }
    }
}
