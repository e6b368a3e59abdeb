/*
 * Single-choice list of dictionary items that shows each name with a selected or unselected icon;
 * the chosen position is kept in selectedPosition.
 */
package com.galvanex.zy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.other.DictItem;

public class SchoolAdapter extends a_2<DictItem> {
    /**
     * A value of -1 means nothing is selected yet, so getSelectedPosition returns -1 until the
     * first tap.
     */
    private int selectedPosition = -1;

    public SchoolAdapter(Context context) {
        super(context, R.layout.adapter_change_school);
        e_3 = false;
        a(new f<DictItem>() {
            @Override
            public void a(ViewGroup parent, View itemView, DictItem dictItem, int position) {
                // Tapping the selected row again does nothing, so a choice can be changed but
                // never cleared; every row is refreshed so the old mark disappears.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }

            @Override
            public boolean b(ViewGroup parent, View itemView, DictItem dictItem, int position) {
                return false;
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void a(b_2 holder, DictItem dict) {
        holder.a(R.id.tv_name, dict.getName());
        // The comparison with holder.b() happens at bind time, which is why the whole list is
        // redrawn after a change.
        if (selectedPosition == holder.b()) {
            holder.a(R.id.iv_select, R.drawable.select_fouce);
        } else {
            holder.a(R.id.iv_select, R.drawable.select);
        }
    }
}
