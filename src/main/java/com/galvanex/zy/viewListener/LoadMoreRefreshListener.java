/*
 * Gives ListDataLoader the constructor and the search method the member list calls. Paging,
 * loading and searching all happen in ListDataLoader; this subclass keeps no state and only
 * forwards to it.
 */
package com.galvanex.zy.viewListener;

import android.content.Context;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ma32767.common.rx.RequestManager;

/**
 * ListDataLoader under the names the member list uses; search(null) drops the key.
 */
public abstract class LoadMoreRefreshListener<T> extends ListDataLoader<T> {

    public LoadMoreRefreshListener(com.aspsine.irecyclerview.universaladapter.recyclerview.a_2 adapter, IRecyclerView recyclerView, RequestManager subscriptionManager, Context context, int pageSize, boolean showLoading, boolean showDialog) {
        super(adapter, recyclerView, subscriptionManager, context, pageSize, showLoading, showDialog);
    }

    /**
     * The key is passed on unchanged to searchByKeyword.
     */
    public void search(String key) {
        searchByKeyword(key);
    }
}
