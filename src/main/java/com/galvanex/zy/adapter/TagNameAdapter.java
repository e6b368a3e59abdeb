/*
 * Binds each tag's name into tv_name using a layout chosen by the caller; TagAdapter looks tags up
 * in this list so it can reuse known items.
 */
package com.galvanex.zy.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra1.TagItem;

public class TagNameAdapter extends a_2<TagItem> {

    public TagNameAdapter(Context context, int layoutId) {
        super(context, layoutId);
        e_3 = false;
    }

    @Override
    public void a(b_2 holder, TagItem tagItem) {
        holder.a(R.id.tv_name, tagItem.getName());
    }
}
