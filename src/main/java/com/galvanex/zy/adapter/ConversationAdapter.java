/*
 * Shows conversations, each with a cover image and a display name, all in the contact row layout.
 * Items with type 1 are marked special and all others normal, but both are bound the same way.
 */
package com.galvanex.zy.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.e;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.ma32767.common.commonutils.FormatUtil;

public class ConversationAdapter extends BaseListAdapter<ConversationItem> {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;

    public ConversationAdapter(Context context) {
        super(context, new e<ConversationItem>() {
            @Override
            public int a(int viewType) {
                return R.layout.adapter_contact;
            }

            @Override
            public int a(int position, ConversationItem conversationItem) {
                // Any getType() other than 0 or 1, for example 5, falls back to TYPE_NORMAL
                // through the initial value.
                int viewType = TYPE_NORMAL;
                switch (conversationItem.getType()) {
                    case TYPE_NORMAL:
                        viewType = TYPE_NORMAL;
                        break;
                    case TYPE_SPECIAL:
                        viewType = TYPE_SPECIAL;
                        break;
                }
                return viewType;
            }
        });
    }

    @Override
    public void a(b_2 holder, ConversationItem conversationItem) {
        // Dispatch uses getItemViewType(), so it follows the type chosen above; the special path
        // simply delegates to the normal one.
        switch (holder.getItemViewType()) {
            case TYPE_NORMAL:
                bindConversation(holder, conversationItem);
                break;
            case TYPE_SPECIAL:
                bindSpecial(holder, conversationItem);
                break;
        }
    }

    private void bindSpecial(b_2 holder, ConversationItem conversationItem) {
        bindConversation(holder, conversationItem);
    }

    private void bindConversation(b_2 holder, ConversationItem conversationItem) {
        // The displayed name falls back to the nickname when getName() is empty; the cover goes to
        // iv_avatar through h in the same chained call.
        holder.h(R.id.iv_avatar, conversationItem.getCover())
                .a(R.id.tv_name, FormatUtil.stringIsEmpty(conversationItem.getName()) ? conversationItem.getNickname() : conversationItem.getName());
    }
}
