package com.galvanex.zy.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.recyclerview.d;
import com.aspsine.irecyclerview.universaladapter.recyclerview.e;

/**
 * Base of the list adapters that screens hold by their item type only.
 */
public abstract class BaseListAdapter<T> extends d<T> {

    public BaseListAdapter(Context context, e<T> itemTypeSupport) {
        super(context, itemTypeSupport);
    }
}
