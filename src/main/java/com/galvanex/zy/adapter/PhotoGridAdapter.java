/*
 * Backs a photo picker grid whose data is a list of image paths. An empty-string placeholder at
 * the end of the list is drawn as the add button. The hasPlaceholder flag must match whether that
 * trailing entry exists, because getPhotos and getPhotoCount subtract it; a(List), c(List),
 * trimPlaceholder, removePlaceholder and addPlaceholder update the flag along with the list. The
 * placeholder is only added while the list holds fewer than maxCount entries, so a full grid shows
 * no add button. A tap on the add slot goes to OnAddPhotoListener, and a tap on a photo opens
 * BigImagePagerActivity.
 */
package com.galvanex.zy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aspsine.irecyclerview.b.a_2;
import com.galvanex.zy.R;
import com.ma32767.common.commonutils.ViewHolderUtil;
import com.ma32767.common.glideUtil.ImageLoader2;
import com.ma32767.common.imagePager.BigImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片添加适配器
 */

public class PhotoGridAdapter extends a_2<String> {
    private boolean addEnabled = true;
    private OnAddPhotoListener addListener;
    /**
     * Sets the limit for the add slot; with maxCount 9, the placeholder is appended only while
     * there are fewer than 9 entries.
     */
    private int maxCount = 0;
    /**
     * 是否包含占位Item
     */
    private boolean hasPlaceholder = true;

    public PhotoGridAdapter(Context context, int maxCount ,OnAddPhotoListener listener) {
        super(context);
        this.maxCount = maxCount;
        this.addListener = listener;
        addPlaceholder();
    }

    /**
     * 添加照片按键处理
     */
    public interface OnAddPhotoListener {

        /**
         * pos is the position of the tapped placeholder cell.
         */
        void onAddClick(int pos);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(a).inflate(R.layout.adapter_grid_photo, parent, false);
        }
        ImageView image = ViewHolderUtil.get(convertView, R.id.img_photo);
        ImageView delete = ViewHolderUtil.get(convertView, R.id.img_delete);

        final String path = a().get(position);

        // Only an empty path shows the add image, with the delete icon hidden; any real path gets
        // a visible delete icon.
        if (TextUtils.isEmpty(path)&&addEnabled) {
            ImageLoader2.loadResourceId(a, image, R.mipmap.addphoto);
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(a, image, path);
        }

        // This runs on every getView, so a list that reaches maxCount photos plus the placeholder
        // loses the placeholder during drawing.
        trimPlaceholder();

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(path)) {

                    if (addListener != null) addListener.onAddClick(position);

                } else {
                    // position is also valid in getPhotos(), because the placeholder is always
                    // last and dropping it leaves the earlier indices unchanged.
                    BigImagePagerActivity.start((Activity) a, getPhotos(), position);
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                a(position);
                // This refill branch puts the add slot back whenever the list becomes empty.
                if (getCount() < 1) {
                    a("");
                    hasPlaceholder = true;
                }
                notifyDataSetChanged();

            }
        });
        return convertView;
    }

    /**
     * 获取照片地址
     * 不包含占位Item
     */
    public List<String> getPhotos() {
        List<String> list = new ArrayList<>();
        list.addAll(a());
        // Only the last entry is removed, which relies on the placeholder being kept at the end;
        // for example, [p1, p2, ""] returns [p1, p2].
        if (hasPlaceholder) {
            list.remove(list.size() - 1);
        }
        return list;
    }

    /**
     * 获取实际的照片数量
     */
    public int getPhotoCount() {
        // For example, two photos plus the placeholder give a count of 3 and a result of 2.
        return hasPlaceholder ? getCount() - 1 : getCount();
    }

    /**
     * 加载数据 自动添加占位Item
     */
    @Override
    public void a(List<String> list) {
        c.clear();
        c.addAll(list);
        // With maxCount 9, a list of 4 paths becomes 5 entries including the placeholder, while a
        // list of 9 paths gets no placeholder.
        if (list.size() < maxCount) {
            c.add("");
            hasPlaceholder = true;
        } else {
            hasPlaceholder = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    @Override
    public void c(List<String> list) {
        // The placeholder is stripped first so the new paths land before it; addPlaceholder then
        // restores it only if the list is still below maxCount.
        if (hasPlaceholder) {
            removePlaceholder();
        }
        super.c(list);
        addPlaceholder();
    }

    /**
     * 超出数量时删除占位ITEM，否则补回占位ITEM
     */
    public void trimPlaceholder() {
        int last = a().size() - 1;
        // last == maxCount means maxCount photos plus a trailing empty entry, for example 10
        // entries with maxCount 9. That entry is dropped so no add slot shows.
        if (last == maxCount && a().get(last) != null && TextUtils.isEmpty(a().get(last))) {
            a().remove(last);
            hasPlaceholder = false;
            notifyDataSetChanged();
        }else if(!hasPlaceholder){
            addPlaceholder();
        }
    }

    /**
     * 删除占位ITEM
     */
    public void removePlaceholder() {
        int last = a().size() - 1;
        // The last entry is removed only when it is empty, so a list that ends in a real path is
        // left as it is.
        if (a().get(last) != null && TextUtils.isEmpty(a().get(last))) {
            a().remove(last);
            hasPlaceholder = false;
            notifyDataSetChanged();
        }
    }

    /**
     * 添加占位ITEM
     */
    public void addPlaceholder() {
        // Nothing is added at or above maxCount; for example, with maxCount 9 and 9 entries, both
        // the list and hasPlaceholder stay unchanged.
        if (a().size() < maxCount) {
            a(a().size(), "");
            hasPlaceholder = true;
            notifyDataSetChanged();
        }
    }

}
