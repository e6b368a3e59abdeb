/*
 * Shows CollectionItem rows in the adapter_collect layout. The constructor passes a(...) a
 * listener: its first callback starts CollectDetail0Activity with the tapped item, and its second
 * returns false. The bind override then writes three views of each row from that row's item.
 */
package com.galvanex.zy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra3.CollectionItem;
import com.galvanex.zy.ui.template0.fra3.myCollect.CollectDetail0Activity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.TimeUtil;
import com.ma32767.common.rx.RequestManager;

/**
 * Collected messages: sender, text and time; a tap opens the detail.
 */
public class CollectAdapter extends a_2<CollectionItem> {

    public CollectAdapter(Context context, RequestManager subscriptions) {
        super(context, R.layout.adapter_collect);
        a(new f<CollectionItem>() {
            @Override
            public void a(ViewGroup parent, View view, CollectionItem item, int position) {
                // The cast throws ClassCastException at tap time if the object held in a is not a
                // BaseActivity.
                CollectDetail0Activity.start((BaseActivity) a, item);
            }

            @Override
            public boolean b(ViewGroup parent, View view, CollectionItem item, int position) {
                return false;
            }
        });
    }

    @Override
    public void a(b_2 holder, CollectionItem item) {
        // ctime goes through TimeUtil.formatDateStr2Desc with the year-month-day-hour-minute
        // Chinese pattern; nickname and content are written as they are.
        holder.a(R.id.tv_name, item.getNickname())
                .a(R.id.tv_content, item.getContent())
                .a(R.id.tv_time, TimeUtil.formatDateStr2Desc(item.getCtime(), TimeUtil.dateFormatYMDHMofChinese));
    }
}
