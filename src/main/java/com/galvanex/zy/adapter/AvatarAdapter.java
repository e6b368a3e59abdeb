/*
 * Binds a list of contacts, each showing a name and an avatar, followed by a last slot at position
 * c() - 1 that shows an add icon instead of a contact. Tapping that slot opens AddMemberActivity
 * with the members from getMembers and the current selectMode. Tapping any other row opens that
 * contact's card, unless the row belongs to the logged-in user. updateSelfName renames the
 * logged-in user's entry in place.
 */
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
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.ui.template0.fra0.chatSetting.AddMemberActivity;
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity1;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.glideUtil.ImageLoader2;

import java.util.ArrayList;

public class AvatarAdapter extends a_2<ContactItem> {
    private int selectMode;
    private int addIconRes = R.mipmap.add_member_0;

    public AvatarAdapter(Context context) {
        super(context, R.layout.adapter_avatar);
        e_3 = false;
        a(new f<ContactItem>() {
            @Override
            public void a(ViewGroup parent, View itemView, ContactItem contactItem, int position) {

                if (position == c() - 1) {
                    AddMemberActivity.start((BaseActivity) a, getMembers(), selectMode);
                } else {
                    // The tuid is turned into text with + "" so it can be compared with the cached
                    // uid string; tapping the user's own entry does nothing.
                    if (!UserCache.getUserCache().getUid().equals(contactItem.getTuid() + "")) {
                        CardDetailActivity1.open((BaseActivity) a, contactItem.getId());
                    }

                }
            }

            @Override
            public boolean b(ViewGroup parent, View itemView, ContactItem contactItem, int position) {
                return false;
            }
        });
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setAddIconRes(int addIconRes) {
        this.addIconRes = addIconRes;
    }

    @Override
    public void a(b_2 holder, ContactItem contactItem) {
        // The last slot is bound with an empty name and addIconRes, so a call to setAddIconRes
        // shows up the next time that slot is bound.
        if (holder.b() == c() - 1) {
            holder.a(R.id.tv_name, "");
            holder.a(R.id.iv_avatar, addIconRes);
        } else {
            // Despite its name, hasFriendCard is true when the name is empty, and in that case the
            // nickname is shown instead.
            boolean hasFriendCard = FormatUtil.stringIsEmpty(contactItem.getName());
            holder.a(R.id.tv_name, hasFriendCard ? contactItem.getNickname() : contactItem.getName());
            ImageLoader2.loadWithPlaceholder(a, (ImageView) holder.a(R.id.iv_avatar), contactItem.getAvatar(), R.mipmap.default_avatar);
        }
    }

    public ArrayList<ContactItem> getMembers() {
        ArrayList<ContactItem> friends = new ArrayList<>();
        // The loop stops before c() - 1 so the add slot is left out; for example, a c() of 4
        // returns items 0 to 2, and a c() of 0 or 1 returns an empty list.
        for (int i = 0; i < c() - 1; i++) {
            friends.add(b(i));
        }
        return friends;
    }

    public void updateSelfName(String nickname) {
        // Scans every position, stops at the first match and refreshes only that row with
        // notifyItemChanged.
        for (int i = 0; i < c(); i++) {
            ContactItem contactItem = b(i);
            if (UserCache.getUserCache().getUid().equals(contactItem.getTuid() + "")) {
                contactItem.setName(nickname);
                notifyItemChanged(i);
                break;
            }
        }
    }
}
