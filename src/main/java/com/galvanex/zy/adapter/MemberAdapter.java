package com.galvanex.zy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity1;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.glideUtil.ImageLoader2;

/**
 * Members of a group chat as avatar tiles (the rows of getChatMembers).
 */
public class MemberAdapter extends a_2<ConversationItem> {

    /**
     * With openCard a tap opens the member's card, except on the current user's own tile.
     */
    public MemberAdapter(Context context, boolean openCard) {
        super(context, R.layout.adapter_avatar);
        if (openCard) {
            a(new f<ConversationItem>() {
                @Override
                public void a(ViewGroup parent, View view, ConversationItem member, int position) {
                    if (!UserCache.getUserCache().getUid().equals(member.getUid() + "")) {
                        CardDetailActivity1.open((BaseActivity) a, member.getCard_id());
                    }
                }

                @Override
                public boolean b(ViewGroup parent, View view, ConversationItem member, int position) {
                    return false;
                }
            });
        }
    }

    /**
     * The group nickname is shown when set, else the member's card name.
     */
    @Override
    public void a(b_2 holder, ConversationItem member) {
        holder.a(R.id.tv_name, FormatUtil.stringIsEmpty(member.getNickname()) ? member.getUser_cardname() : member.getNickname());
        ImageLoader2.loadWithPlaceholder(a, (ImageView) holder.a(R.id.iv_avatar), member.getUser_avatar(), R.mipmap.default_avatar);
    }
}
