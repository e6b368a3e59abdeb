/*
 * Lets the user pick contacts from a list in which fixed contacts use their own layout and cannot
 * be toggled by a tap. Each item's isFixed picks TYPE_FIXED (adapter_fixed_contact) or TYPE_SELECT
 * (adapter_select_contact). Only TYPE_SELECT holders get a tap listener, which flips the item's
 * selected flag and redraws the row. The selection is stored on the ContactItem objects
 * themselves. The getSelected methods read it back in list order, either as comma-joined ids or
 * chat ids or as lists, and some of them skip fixed contacts.
 */
package com.galvanex.zy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.d;
import com.aspsine.irecyclerview.universaladapter.recyclerview.e;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra1.ContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择通讯录
 * 适配器
 */

public class SelectContactAdapter extends d<ContactItem> {
    public static final int TYPE_SELECT = 0;
    public static final int TYPE_FIXED  = 1;

    public SelectContactAdapter(Context context) {
        super(context, new e<ContactItem>() {

            @Override
            public int a(int viewType) {
                // An unknown type falls back to adapter_select_contact.
                int layoutId = R.layout.adapter_select_contact;
                switch (viewType) {
                    case TYPE_SELECT:
                        layoutId = R.layout.adapter_select_contact;
                        break;
                    case TYPE_FIXED:
                        layoutId = R.layout.adapter_fixed_contact;
                        break;
                }
                return layoutId;
            }

            @Override
            public int a(int position, ContactItem item) {
                int viewType = TYPE_SELECT;
                if (item.isFixed()) {
                    viewType = TYPE_FIXED;
                } else {
                    viewType = TYPE_SELECT;
                }
                return viewType;
            }
        });
        e_3 = false;
    }

    @Override
    protected void a(ViewGroup parent, final b_2 holder, int viewType) {
        // TYPE_FIXED holders get no listener, so tapping a fixed row does not change its selected
        // flag.
        switch (viewType) {
            case TYPE_SELECT:
                holder.a().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, and notifyItemChanged rebinds the
                        // row so that bindSelectContact swaps the select icon.
                        int pos = a(holder);
                        ContactItem contact = b(pos);
                        contact.setSelected(!contact.isSelected());
                        notifyItemChanged(pos);
                    }
                });
                break;
            case TYPE_FIXED:
                break;
        }
    }

    @Override
    public void a(b_2 holder, ContactItem item) {

        // Both layouts take the name from getTarget and fill the avatar.
        holder.a(R.id.tv_name, item.getTarget());
        holder.g(R.id.iv_avatar, item.getAvatar());

        switch (holder.c()) {
            case R.layout.adapter_select_contact:
                bindSelectContact(holder, item);
                break;
            case R.layout.adapter_fixed_contact:
                bindFixedContact(holder, item);
                break;
        }
    }

    /**
     * 绑定固定的数据
     */
    private void bindFixedContact(b_2 holder, ContactItem item) {

    }

    /**
     * 绑定选择列表
     */
    private void bindSelectContact(b_2 holder, ContactItem item) {
        // select_fouce marks a selected contact and select marks an unselected one.
        if (item.isSelected()) {
            holder.a(R.id.iv_select, R.drawable.select_fouce);
        } else {
            holder.a(R.id.iv_select, R.drawable.select);
        }
    }

    /**
     * 获取已选择的通讯录id
     */
    public String getSelectedIds() {
        // Each selected id is written with a leading comma, and the first comma is cut off. For
        // example, ids 5 and 8 build ",5,8" and return "5,8"; with no selection the method returns
        // null, not an empty string.
        StringBuffer ids = new StringBuffer();
        for (ContactItem contact : c) {
            if (contact.isSelected()) {
                ids.append(",").append(contact.getId());
            }
        }
        return ids.length() > 0 ? ids.substring(1) : null;
    }

    /**
     * 获取已选择的通讯录 聊天id
     */
    public String getSelectedChatIds() {
        // Joins the ids the same way as getSelectedIds, but uses chat ids; fixed contacts whose
        // flag is set are included.
        StringBuffer ids = new StringBuffer();
        for (ContactItem contact : c) {
            if (contact.isSelected()) {
                ids.append(",").append(contact.getChat_id());
            }
        }
        return ids.length() > 0 ? ids.substring(1) : null;
    }

    /**
     * 获取已选择的非固定通讯录id
     */
    public String getSelectedNonFixedIds() {
        StringBuffer ids = new StringBuffer();
        for (ContactItem contact : c) {
            // Fixed contacts are skipped even when their selected flag is set.
            if (!contact.isFixed() && contact.isSelected()) {
                ids.append(",").append(contact.getId());
            }
        }
        return ids.length() > 0 ? ids.substring(1) : null;
    }

    /**
     * 获取已选择的通讯录列表
     */
    public List getSelectedContacts() {
        // The list holds the adapter's own ContactItem references, so changes to them show up in
        // the adapter's items.
        List<ContactItem> selectedList = new ArrayList<>();
        for (ContactItem contact : c) {
            if (contact.isSelected()) {
                selectedList.add(contact);
            }
        }
        return selectedList;
    }

    /**
     * 获取已选择的非固定通讯录列表
     */
    public List getSelectedNonFixedContacts() {
        List<ContactItem> selectedList = new ArrayList<>();
        for (ContactItem contact : c) {
            if (!contact.isFixed() && contact.isSelected()) {
                selectedList.add(contact);
            }
        }
        return selectedList;
    }
}
