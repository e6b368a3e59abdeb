/*
 * Shows conversations in a swipeable list with two layouts. Items whose getType() is 1 use the
 * single-chat layout, and every other item uses the group layout. Binding sets the message text
 * and a Chinese-formatted time on every row, then sets the title, avatar and unread badge, plus a
 * mute icon for groups. For each view type, a content click opens the group or single chat detail
 * screen of the current skin template. A click on right_menu_0 passes the row's position and
 * getMyId() to the public presenter for deletion.
 */
package com.galvanex.zy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.d;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.ui.chat.presenter.ConversationPresenter;
import com.galvanex.zy.ui.template0.fra0.chatDetail.GroupChatDetailActivity;
import com.galvanex.zy.ui.template0.fra0.chatDetail.SingleChatDetailActivity;
import com.galvanex.zy.views.ImageBinder;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.TimeUtil;
import com.ma32767.common.glideUtil.ImageLoader2;
import com.zhy.changeskin.c_2;

/**
 * 会话
 */
public class ConversationAdapter2 extends d<ConversationItem> {

    /**
     * Never assigned in this class, so the owner must set it before any delete click reaches
     * deleteConversation.
     */
    public ConversationPresenter presenter;

    /**
     * These values serve both as the item type from getType() and as the view type. The layout
     * callback maps 0 to adapter_conversation_0, 1 to adapter_conversation_1, and any other value
     * keeps adapter_conversation_0.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_SINGLE = 1;

    public ConversationAdapter2(Context context) {
        super(context, new com.aspsine.irecyclerview.universaladapter.recyclerview.e<ConversationItem>() {

            @Override
            public int a(int i) {
                int layoutId = R.layout.adapter_conversation_0;
                switch (i) {
                    case TYPE_GROUP:
                        break;
                    case TYPE_SINGLE:
                        layoutId = R.layout.adapter_conversation_1;
                        break;
                }
                return layoutId;
            }

            // Only getType() == 1 gives TYPE_SINGLE. For example 0, 2 or -1 all fall through to
            // TYPE_GROUP, so unknown types render as group chats.
            @Override
            public int a(int i, ConversationItem conversationItem) {
                int viewType = TYPE_GROUP;
                switch (conversationItem.getType()) {
                    case TYPE_SINGLE:
                        viewType = TYPE_SINGLE;
                        break;
                }
                return viewType;
            }
        });
    }

    {
        e_3 = false;
    }

    /**
     * Listeners are attached per view type and capture only the holder. They find their item
     * through b(a(holder)) when they fire, not when they are attached.
     */
    @Override
    protected void a(ViewGroup viewGroup, final b_2 holder, int viewType) {
        switch (viewType) {
            case TYPE_GROUP:
                holder.a(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EasySwipeMenuLayout easySwipeMenuLayout = (EasySwipeMenuLayout) holder.a(R.id.swipe_menu);
                        // The detail screen opens only when b() on the swipe layout returns true.
                        // Otherwise the click does nothing.
                        if (easySwipeMenuLayout.b()) {
                            // 1: template0, 2: template1
                            int mode = c_2.a().e().
                                    e(a.getString(R.string.skin_mode));
                            // Any skin mode other than 1 or 2 leaves the click without effect.
                            switch (mode) {
                                case 1:
                                    GroupChatDetailActivity.startFromActivity((BaseActivity) a,
                                            b(a(holder)));
                                    break;
                                case 2:
                                    com.galvanex.zy.ui.template1.fra0.GroupChatDetailActivity
                                            .startFromActivity((BaseActivity) a, b(a(holder)));
                                    break;
                            }
                        }
                    }
                });

                // Calls a() on the swipe layout, then hands both the row position and that item's
                // getMyId() to the presenter, which must be non-null by then.
                holder.a(R.id.right_menu_0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((EasySwipeMenuLayout) holder.a(R.id.swipe_menu)).a();
                        int position = a(holder);
                        presenter.deleteConversation(position, b(position).getMyId());
                    }
                });
                break;
            // Mirrors the group branch, but opens SingleChatDetailActivity of the chosen template.
            case TYPE_SINGLE:
                holder.a(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EasySwipeMenuLayout easySwipeMenuLayout = (EasySwipeMenuLayout) holder.a(R.id.swipe_menu);
                        if (easySwipeMenuLayout.b()) {
                            // 1: template0, 2: template1
                            int mode = c_2.a().e().
                                    e(a.getString(R.string.skin_mode));
                            switch (mode) {
                                case 1:
                                    SingleChatDetailActivity.startFromActivity((BaseActivity) a, b(a(holder)));
                                    break;
                                case 2:
                                    com.galvanex.zy.ui.template1.fra0.SingleChatDetailActivity.startFromActivity((BaseActivity) a, b(a(holder)));
                                    break;
                            }
                        }
                    }
                });

                holder.a(R.id.right_menu_0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((EasySwipeMenuLayout) holder.a(R.id.swipe_menu)).a();
                        int position = a(holder);
                        presenter.deleteConversation(position, b(position).getMyId());
                    }
                });
                break;
        }
    }

    /**
     * Text and time are set for both layouts. The rest depends on holder.c() matched against the
     * two layout ids, so a value matching neither leaves title, avatar and badge as they were.
     */
    @Override
    public void a(final b_2 holder, ConversationItem conversationItem) {

        holder.a(R.id.tv_content, conversationItem.getMessage_content());
        holder.a(R.id.tv_time, TimeUtil.formatDateStr2Desc(
                conversationItem.getCtime(), TimeUtil.dateFormatYMDHMofChinese));

        switch (holder.c()) {
            case R.layout.adapter_conversation_0:
                bindGroup(holder, conversationItem);
                break;
            case R.layout.adapter_conversation_1:
                bindSingle(holder, conversationItem);
                break;
        }
    }

    /**
     * 绑定单聊
     */
    private void bindSingle(b_2 holder, ConversationItem conversationItem) {

        // The title falls back to the nickname when FormatUtil.stringIsEmpty says the name is
        // empty. tv_dot gets unread_count > 0 as a flag and the count as text: 3 unread gives true
        // and "3", while 0 gives false and "0".
        holder.h(R.id.iv_avatar, conversationItem.getCover())
                .a(R.id.tv_title, FormatUtil.stringIsEmpty(
                        conversationItem.getName()) ? conversationItem.getNickname() : conversationItem.getName())
                .a(R.id.tv_dot, conversationItem.getUnread_count() > 0)
                .a(R.id.tv_dot, conversationItem.getUnread_count() + "");
    }

    /**
     * 绑定群聊
     */
    private void bindGroup(b_2 holder, ConversationItem conversationItem) {
        // Unlike single chats, the title falls back to member_name. iv_silence gets true only when
        // is_mute equals exactly 1.
        holder.h(R.id.iv_avatar, conversationItem.getCover())
                .a(R.id.tv_title, FormatUtil.stringIsEmpty(
                        conversationItem.getName()) ? conversationItem.getMember_name() : conversationItem.getName())
                .a(R.id.iv_silence, conversationItem.getIs_mute() == 1)
                .a(R.id.tv_dot, conversationItem.getUnread_count() > 0)
                .a(R.id.tv_dot, conversationItem.getUnread_count() + "");
    }

    /**
     * Loads a string source through ImageLoader2 with R.mipmap.default_avatar as the placeholder.
     * createImageView keeps the ImageBinder default.
     */
    private ImageBinder<String> avatarLoader = new ImageBinder<String>() {
        @Override
        protected void bind(Context context, ImageView view, String data) {
            ImageLoader2.loadWithPlaceholder(context, view, data, R.mipmap.default_avatar);
        }

        @Override
        protected ImageView createImageView(Context context) {
            return super.createImageView(context);
        }
    };


}
