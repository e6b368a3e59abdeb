package com.galvanex.zy.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid under the names the circle publisher uses; the empty last cell adds pictures.
 */
public class PicGridAdapter extends PhotoGridAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PicGridAdapter(Context context, int maxCount, OnItemClickListener listener) {
        super(context, maxCount, listener::onItemClick);
    }

    public void addPics(ArrayList<String> paths) {
        c(paths);
    }

    public int getPicCount() {
        return getPhotoCount();
    }

    public List<String> getPicPaths() {
        return getPhotos();
    }
}
