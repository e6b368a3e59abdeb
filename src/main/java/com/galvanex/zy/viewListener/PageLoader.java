package com.galvanex.zy.viewListener;

import android.content.Context;

import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.entity.common.CommonListResult;
import com.ma32767.common.basebean.BaseRespose;
import com.ma32767.common.rx.RequestManager;

/**
 * ListDataLoader under the names the wallet, collect and circle screens use.
 */
public abstract class PageLoader<T> extends ListDataLoader<T> {

    public interface PageCallback {
        void onLoadFinished();
    }

    public PageLoader(com.aspsine.irecyclerview.universaladapter.recyclerview.a_2 adapter, IRecyclerView recyclerView, RequestManager subscriptionManager, Context context) {
        super(adapter, recyclerView, subscriptionManager, context);
    }

    /**
     * Screens override the request under one of three names: createRequest, getObservable or
     * createObservable. Each one not overridden hands on to the next.
     */
    @Override
    protected Observable<BaseRespose<CommonListResult<T>>> createRequest() {
        return getObservable();
    }

    protected Observable getObservable() {
        return createObservable();
    }

    protected Observable createObservable() {
        return null;
    }

    public void load(boolean isShowDialog, boolean isShowLoading) {
        reload(isShowDialog, isShowLoading);
    }

    public void startLoad() {
        refresh();
    }

    public void startRefresh() {
        refresh();
    }

    /**
     * The callback runs after each page that replaces the list.
     */
    public void setPageCallback(PageCallback pageCallback) {
        setLoadListener(pageCallback::onLoadFinished);
    }
}
