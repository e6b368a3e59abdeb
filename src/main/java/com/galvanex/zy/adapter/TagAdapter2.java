/*
 * Lists tags in the adapter_tag_1 layout, each row showing the tag name and its card count. A tap
 * opens TagDetailActivity through startEdit with the tapped tag's id and name, and the long-click
 * handler returns false.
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
import com.galvanex.zy.entity.fra1.TagItem;
import com.galvanex.zy.ui.template0.fra1.tag.TagDetailActivity;
import com.galvanex.zy.views.ImageBinder;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.glideUtil.ImageLoader2;

/**
 * 标签
 * 适配器
 */

public class TagAdapter2 extends a_2<TagItem> {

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

    public TagAdapter2(Context context) {
        super(context, R.layout.adapter_tag_1);
        a(new f<TagItem>() {

            @Override
            public void a(ViewGroup parent, View view, TagItem item, int position) {
                // The item handed to the listener is the tapped row's tag, so its id and name
                // travel together to the edit screen.
                TagDetailActivity.startEdit((BaseActivity) a, item.getId(), item.getName());
            }


            @Override
            public boolean b(ViewGroup parent, View view, TagItem item, int position) {
                return false;
            }
        });

    }

    @Override
    public void a(b_2 holder, TagItem item) {
        holder.a(R.id.tv_name, item.getName());
        // card_count is concatenated with an empty string so the number is set as text; for
        // example, 12 becomes "12".
        holder.a(R.id.tv_count, item.getCard_count() + "");
    }

}
