/*
 * Lists group conversations in the adapter_oraganization layout, each row showing a title and a
 * nine-grid of cover images. Binding takes the title from the conversation's name, or from its
 * member name when the name is empty. It then passes the cover string through AppUtil.splitByPipe
 * and hands the result to an LQRNineGridImageView, which loads each image through the shared
 * imageAdapter. A tap on a row opens a group chat detail screen, and the skin mode setting decides
 * whether the template0 or the template1 activity is used.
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
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.ui.template0.fra0.chatDetail.GroupChatDetailActivity;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.views.ImageBinder;
import com.galvanex.zy.views.LQRNineGridImageView;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.glideUtil.ImageLoader2;

/**
 * 群聊
 * 适配器
 */
public class ConversationAdapter3 extends a_2<ConversationItem> {

    /**
     * One binder instance is shared by the grids of all rows; it loads each image URL with
     * ImageLoader2 and leaves view creation to ImageBinder.
     */
    private ImageBinder<String> imageAdapter = new ImageBinder<String>() {
        @Override
        protected void bind(Context context, ImageView imageView, String imageUrl) {
            ImageLoader2.loadImage(context, imageView, imageUrl);
        }

        @Override
        protected ImageView createImageView(Context context) {
            return super.createImageView(context);
        }
    };

    public ConversationAdapter3(Context context) {
        super(context, R.layout.adapter_oraganization);
        a(new f<ConversationItem>() {

            @Override
            public void a(ViewGroup parent, View view, ConversationItem conversation, int position) {
                // The stored skin mode picks the screen: 1 opens the template0
                // GroupChatDetailActivity and 2 opens the template1 one. Any other value makes the
                // tap do nothing.
                switch (com.zhy.changeskin.c_2.a().e().e(a.getString(R.string.skin_mode))) {
                    case 1:
                        GroupChatDetailActivity.startFromActivity((BaseActivity) a, conversation);
                        break;
                    case 2:
                        com.galvanex.zy.ui.template1.fra0.GroupChatDetailActivity.startFromActivity((BaseActivity) a, conversation);
                        break;
                }
            }


            @Override
            public boolean b(ViewGroup parent, View view, ConversationItem conversation, int position) {
                return false;
            }
        });

    }

    @Override
    public void a(b_2 holder, ConversationItem conversation) {
        // An empty name falls back to member_name; for example, an empty name with member_name
        // "Team" shows "Team".
        String title = FormatUtil.stringIsEmpty(conversation.getName()) ? conversation.getMember_name() : conversation.getName();
        holder.a(R.id.tv_title, title);


        LQRNineGridImageView imageView = holder.a(R.id.giv);
        // The shared binder is set on every bind, before the image data, so a recycled grid also
        // loads its images through ImageLoader2.
        imageView.setAdapter(imageAdapter);
        imageView.setImagesData(AppUtil.splitByPipe(conversation.getCover()));

    }

}
