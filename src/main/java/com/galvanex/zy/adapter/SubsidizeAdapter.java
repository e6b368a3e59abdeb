/*
 * Lists subsidy records in the adapter_subsidize layout, showing each item's title and its ctime
 * formatted with dateFormatYMD. The registered tap handler is empty and the long-click handler
 * returns false.
 */
package com.galvanex.zy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra3.SubsidizeItem;
import com.ma32767.common.commonutils.TimeUtil;

/**
 * 资助
 * 适配器
 */

public class SubsidizeAdapter extends a_2<SubsidizeItem> {

    public SubsidizeAdapter(Context context) {
        super(context, R.layout.adapter_subsidize);
        e_3 = false;
        a(new f<SubsidizeItem>() {
            // A tap on a row does nothing.
            @Override
            public void a(ViewGroup parent, View view, SubsidizeItem item, int position) {

            }

            @Override
            public boolean b(ViewGroup parent, View view, SubsidizeItem item, int position) {
                return false;
            }
        });
    }

    @Override
    public void a(b_2 holder, SubsidizeItem item) {
        // ctime goes through TimeUtil.formatData with the year-month-day pattern.
        holder
                .a(R.id.tv_name, item.getTitle())
                .a(R.id.tv_time, TimeUtil.formatData(TimeUtil.dateFormatYMD, item.getCtime()))
        ;
    }
}
