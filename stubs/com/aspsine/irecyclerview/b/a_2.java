package com.aspsine.irecyclerview.b;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IRecyclerView library (fork): the base ListView/GridView adapter holding a data
 * list; subclasses build the row views.
 */
public abstract class a_2<T> extends BaseAdapter {
    protected Context a;
    protected List<T> c = new ArrayList<>();

    public a_2(Context context) {
        this.a = context;
    }

    public List<T> a() {
        return c;
    }

    /**
     * Replaces the data.
     */
    public void a(List<T> list) {
        c.clear();
        c.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to the data.
     */
    public void c(List<T> list) {
        c.addAll(list);
        notifyDataSetChanged();
    }

    public void a(T item) {
        c.add(item);
        notifyDataSetChanged();
    }

    public void a(int position, T item) {
        c.add(position, item);
        notifyDataSetChanged();
    }

    public void a(int position) {
        c.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return c.size();
    }

    @Override
    public T getItem(int position) {
        return c.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
