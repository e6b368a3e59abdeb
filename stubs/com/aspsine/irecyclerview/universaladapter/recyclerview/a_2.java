package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.bean.PageBean;
import com.aspsine.irecyclerview.universaladapter.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IRecyclerView library (fork): the common RecyclerView adapter. It inflates one
 * layout per row, hands each item to a(holder, item), reports item clicks and keeps the data list
 * and its paging state.
 */
public abstract class a_2<T> extends RecyclerView.Adapter<b_2> {
    protected Context a;
    protected List<T> c = new ArrayList<>();
    /**
     * Rows fade in the first time they appear.
     */
    protected boolean e_3 = true;
    private final int layoutId;
    private final PageBean pageBean = new PageBean();
    private f<T> listener;
    private int headers;
    private int lastAnimated = -1;

    public a_2(Context context, int layoutId) {
        this.a = context;
        this.layoutId = layoutId;
    }

    public a_2(Context context, int layoutId, boolean animate) {
        this(context, layoutId);
        this.e_3 = animate;
    }

    public abstract void a(b_2 holder, T item);

    /**
     * Called once for each new holder, to set listeners on its views.
     */
    protected void a(ViewGroup parent, b_2 holder, int viewType) {
    }

    /**
     * Whether rows of this type take item clicks.
     */
    protected boolean c(int viewType) {
        return true;
    }

    int layout(int viewType) {
        return layoutId;
    }

    @Override
    public b_2 onCreateViewHolder(final ViewGroup parent, int viewType) {
        int layoutId = layout(viewType);
        final b_2 holder = new b_2(this, LayoutInflater.from(a).inflate(layoutId, parent, false), layoutId);
        if (c(viewType)) {
            holder.itemView.setOnClickListener(v -> {
                int p = a(holder);
                if (listener != null && p >= 0) listener.a(parent, v, c.get(p), p);
            });
            holder.itemView.setOnLongClickListener(v -> {
                int p = a(holder);
                return listener != null && p >= 0 && listener.b(parent, v, c.get(p), p);
            });
        }
        a(parent, holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(b_2 holder, int position) {
        if (e_3 && position > lastAnimated) {
            lastAnimated = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
        a(holder, c.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        headers = recyclerView instanceof IRecyclerView ? IRecyclerView.HEADERS : 0;
    }

    @Override
    public int getItemCount() {
        return c.size();
    }

    /**
     * Position of the holder's row in this adapter's data.
     */
    public int a(RecyclerView.ViewHolder holder) {
        int p = holder.getAdapterPosition();
        return p == RecyclerView.NO_POSITION ? p : p - headers;
    }

    public void a(f<T> listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(f<T> listener) {
        this.listener = listener;
    }

    public T b(int position) {
        return c.get(position);
    }

    public List<T> b() {
        return c;
    }

    public int c() {
        return c.size();
    }

    public int getSize() {
        return c.size();
    }

    public void c(List<T> list) {
        replaceAll(list);
    }

    public void replaceAll(List<T> list) {
        c.clear();
        if (list != null) c.addAll(list);
        lastAnimated = -1;
        notifyDataSetChanged();
    }

    public void a(List<T> list) {
        addAll(c.size(), list);
    }

    public void addAll(int position, List<T> list) {
        c.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    public void c(int position, T item) {
        c.add(position, item);
        notifyItemInserted(position);
    }

    public void b(int position, T item) {
        c.set(position, item);
        notifyItemChanged(position);
    }

    public void d(int position) {
        c.remove(position);
        notifyItemRemoved(position);
    }

    public PageBean e() {
        return pageBean;
    }

    public PageBean getPageBean() {
        return pageBean;
    }
}
