// Stand-in for TimePickerDialog's WheelView (com.jzxiang.pickerview.wheel): a scrolling list whose
// tapped row becomes the current item, drawn in the theme colour.
package com.jzxiang.pickerview.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jzxiang.pickerview.a.e;

public class WheelView extends ListView {
    private int currentItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The current item changes only on a tap, and scrolling leaves it as it was,
                // unlike the library's wheel, where the row that stops in the centre becomes
                // current.
                currentItem = position;
                ((BaseAdapter) getAdapter()).notifyDataSetChanged();
            }
        });
    }

    public void setViewAdapter(final e adapter) {
        currentItem = 0;
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemsCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return adapter.getItem(position, position == currentItem, convertView, parent);
            }
        });
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        setSelection(index);
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }
}
