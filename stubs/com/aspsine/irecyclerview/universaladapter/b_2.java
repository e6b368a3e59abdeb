package com.aspsine.irecyclerview.universaladapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.bumptech.glide.Glide;
import com.galvanex.zy.R;

/**
 * Stand-in for the IRecyclerView library (fork): the view holder helper the universal adapters
 * bind with. Setters return the holder so calls chain; image URLs are loaded with Glide.
 */
public class b_2 extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final a_2<?> adapter;
    private final int layoutId;

    public b_2(a_2<?> adapter, View itemView, int layoutId) {
        super(itemView);
        this.adapter = adapter;
        this.layoutId = layoutId;
    }

    public View a() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T a(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Position of this row in its adapter.
     */
    public int b() {
        return adapter.a(this);
    }

    /**
     * Layout id of this row: multi-type adapters switch on it.
     */
    public int c() {
        return layoutId;
    }

    public b_2 a(int viewId, String text) {
        ((TextView) a(viewId)).setText(text);
        return this;
    }

    public b_2 a(int viewId, int imageRes) {
        ((ImageView) a(viewId)).setImageResource(imageRes);
        return this;
    }

    public b_2 a(int viewId, boolean visible) {
        a(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public b_2 a(int viewId, View.OnClickListener listener) {
        a(viewId).setOnClickListener(listener);
        return this;
    }

    public b_2 a(int viewId, View.OnLongClickListener listener) {
        a(viewId).setOnLongClickListener(listener);
        return this;
    }

    public b_2 b(int viewId, Drawable background) {
        a(viewId).setBackground(background);
        return this;
    }

    /**
     * Text colour; callers pass either a colour or a colour resource id.
     */
    public b_2 e(int viewId, int color) {
        ((TextView) a(viewId)).setTextColor((color >>> 24) == 0x7f ? ContextCompat.getColor(itemView.getContext(), color) : color);
        return this;
    }

    /**
     * Image from a URL (or path).
     */
    public b_2 b(int viewId, String url) {
        Glide.with(itemView.getContext()).load(url).into((ImageView) a(viewId));
        return this;
    }

    /**
     * Content image, shown whole.
     */
    public b_2 c(int viewId, String url) {
        Glide.with(itemView.getContext()).load(url).fitCenter().into((ImageView) a(viewId));
        return this;
    }

    /**
     * Avatar, cropped to fill; the app's default avatar while it loads or when there is none.
     */
    public b_2 g(int viewId, String url) {
        Glide.with(itemView.getContext()).load(url).centerCrop().placeholder(R.mipmap.default_avatar).into((ImageView) a(viewId));
        return this;
    }

    /**
     * Cover, cropped to fill.
     */
    public b_2 h(int viewId, String url) {
        return g(viewId, url);
    }
}
