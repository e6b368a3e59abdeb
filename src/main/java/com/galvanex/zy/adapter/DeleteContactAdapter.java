/*
 * Fills adapter_delete_contact rows with each ContactItem's getTarget() text and avatar, and
 * attaches a right_menu_0 listener per holder. It can also join the ids of the items in c into one
 * comma-separated string.
 */
package com.galvanex.zy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra1.ContactItem;

/**
 * 通讯录删除联系人
 */
public class DeleteContactAdapter extends a_2<ContactItem> {

    {
        e_3 = false;
    }

    public DeleteContactAdapter(Context context) {
        super(context, R.layout.adapter_delete_contact);
    }

    @Override
    protected void a(ViewGroup viewGroup, final b_2 holder, int viewType) {
        // Both a() on the layout from holder.a() and d(a(holder)) are resolved when the click
        // happens, not when the listener is attached.
        holder.a(R.id.right_menu_0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EasySwipeMenuLayout)holder.a()).a();
                d(a(holder));
            }
        });
    }

    @Override
    public void a(b_2 holder, ContactItem contactItem) {
        holder.a(R.id.tv_name, contactItem.getTarget());

        holder.g(R.id.iv_avatar, contactItem.getAvatar());
    }

    /**
     * Prepends a comma to every id and then drops the first character: ids 3 and 7 give ",3,7",
     * then "3,7". An empty c gives null, not an empty string.
     */
    public String joinIds() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < c.size(); i++) {
            ContactItem contactItem = c.get(i);
            stringBuffer.append(",").append(contactItem.getId());
        }

        return stringBuffer.length() > 0 ? stringBuffer.substring(1) : null;
    }
}
