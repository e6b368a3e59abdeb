package com.galvanex.zy.viewListener;

import android.content.Context;
import android.view.View;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.galvanex.zy.entity.common.CommonListResult;
import com.ma32767.common.commonutils.LogUtils;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.RequestManager;
import com.ma32767.common.rx.SchedulerTransformer;
import com.scwang.smartrefresh.layout.a.h;

import java.util.concurrent.TimeUnit;

/**
 * Drives a paged list in an IRecyclerView, where the subclass's createRequest already emits
 * CommonListResult pages and requestPage only applies SchedulerTransformer to them. Each refresh,
 * reload, search or load-more call prepares the adapter.e() state and goes through requestPage,
 * which releases the previous subscription and registers the new one with the RequestManager. A
 * successful page replaces or extends the adapter's items depending on adapter.e().h(), and the
 * footer status comes from comparing the page size with pageSize. No item list is kept here; the
 * showToast override only resets indicators and the footer.
 */
public abstract class ListLoader<T> implements com.aspsine.irecyclerview.c_2, com.aspsine.irecyclerview.e {

    private com.aspsine.irecyclerview.universaladapter.recyclerview.a_2 adapter;
    private IRecyclerView recyclerView;
    private RequestManager subscriptionManager;
    private Subscription subscription;
    private Context context;

    /**
     * True when the last request started with showLoading true; on the next request it selects
     * dismissSubscription over removeSubscription.
     */
    private boolean hasSubscription;
    /**
     * Starts true and is set true again only in the last short-page branch of onSuccess; no reset
     * path touches it. While it is false, loadMore's second branch is skipped.
     */
    private boolean hasMore = true;
    /**
     * Used by one request only: requestPage clears it after subscribing.
     */
    private boolean showLoading;
    private boolean showDialog;

    /**
     * A page with at least this many items counts as full.
     */
    private int pageSize;
    private h refreshLayout;
    private boolean refreshing;

    private OnLoadedListener loadListener;

    /**
     * Fired only after a page for which adapter.e().h() is true.
     */
    public interface OnLoadedListener {
        void onLoaded();
    }

    /**
     * Called once per requestPage; its result goes through SchedulerTransformer and nothing else.
     */
    protected abstract Observable<CommonListResult<T>> createRequest();

    /**
     * Main constructor; the shorter ones use pageSize 10 and true for any flag they omit.
     */
    public ListLoader(com.aspsine.irecyclerview.universaladapter.recyclerview.a_2 adapter, IRecyclerView recyclerView, RequestManager subscriptionManager, Context context, int pageSize, boolean showLoading, boolean showDialog) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.subscriptionManager = subscriptionManager;
        this.context = context;
        this.pageSize = pageSize;
        this.showLoading = showLoading;
        this.showDialog = showDialog;
    }

    public ListLoader(com.aspsine.irecyclerview.universaladapter.recyclerview.a_2 adapter, IRecyclerView recyclerView, RequestManager subscriptionManager, Context context) {
        this(adapter, recyclerView, subscriptionManager, context, 10, true, true);
    }

    public ListLoader(com.aspsine.irecyclerview.universaladapter.recyclerview.a_2 adapter, IRecyclerView recyclerView, RequestManager subscriptionManager, Context context, boolean showLoading) {
        this(adapter, recyclerView, subscriptionManager, context, 10, showLoading, true);
    }

    public ListLoader(com.aspsine.irecyclerview.universaladapter.recyclerview.a_2 adapter, IRecyclerView recyclerView, RequestManager subscriptionManager, Context context,
                      boolean showLoading, boolean showDialog) {
        this(adapter, recyclerView, subscriptionManager, context, 10, showLoading, showDialog);
    }

    @Override
    public void a() {
        refreshing = true;
        refresh();
    }

    @Override
    public void a(View loadMoreView) {
        loadMore();
    }

    public void loadMore() {

        // When adapter.e().a() is true, the next page is requested after b(false) and c(false),
        // with the footer set to LOADING.
        if (adapter.e().a()) {
            adapter.e().b(false);//防止重复请求
            adapter.e().c(false);
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.b_2.LOADING);
            requestPage();
        } else if (recyclerView.getLoadMoreStatus() != LoadMoreFooterView.b_2.LOADING && hasMore) {
            LogUtils.logi("gone");

            hasMore = false;
            subscriptionManager.addSubscription(Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .compose(SchedulerTransformer.<Long>schedulerTransformer())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            hideLoadMoreFooter();
                        }
                    }));
        }
    }

    public void refresh() {
        // c(true) and a((Integer) null) precede requestPage in every reset path; the cast picks
        // the Integer overload over the one a(k) uses.
        adapter.e().c(true);
        adapter.e().a((Integer) null);
        hideLoadMoreFooter();
        requestPage();
    }

    /**
     * Sets both display flags for this request; showLoading is cleared again by requestPage.
     */
    public void reload(boolean isShowDialog, boolean isShowLoading) {
        adapter.e().c(true);
        adapter.e().a((Integer) null);
        hideLoadMoreFooter();

        showLoading = isShowLoading;
        showDialog = isShowDialog;
        requestPage();
    }

    public void hideLoadMoreFooter() {
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.b_2.GONE);
    }

    public void scrollToTop(){
        recyclerView.I();
    }

    /**
     * Stores the keyword after the reset and forces loading without a dialog for this request.
     */
    public void searchByKeyword(String k) {
        adapter.e().c(true);
        adapter.e().a((Integer) null);
        adapter.e().a(k);
        hideLoadMoreFooter();
        showLoading = true;
        showDialog = false;
        requestPage();
    }

    /**
     * Keeps the current footer and lets the caller choose loading; the dialog is off.
     */
    public void searchByKeywordWithLoading(String k, boolean isShowLoading) {
        adapter.e().c(true);
        adapter.e().a((Integer) null);
        adapter.e().a(k);
        showLoading = isShowLoading;
        showDialog = false;
        requestPage();
    }

    /**
     * Reset without a keyword change and without hiding the footer.
     */
    public void refreshWithLoading(boolean isShowLoading) {
        adapter.e().c(true);
        adapter.e().a((Integer) null);
        showLoading = isShowLoading;
        showDialog = false;
        requestPage();
    }

    private void requestPage() {

        // On the first call subscription is null and hasSubscription false, so removeSubscription
        // receives null.
        if (hasSubscription) {
            subscriptionManager.dismissSubscription(subscription);
        } else {
            subscriptionManager.removeSubscription(subscription);
        }

        subscription = createRequest()
                .compose(SchedulerTransformer.<CommonListResult<T>>schedulerTransformer())
                .subscribe(new ProgressSubscriber<CommonListResult<T>>(showDialog, showLoading, context) {
                    @Override
                    protected void onSuccess(CommonListResult<T> resultList) {
                        adapter.e().a(resultList.getMin_id());
                        // When h() is true the page replaces the adapter's items and the refresh
                        // indicators stop; otherwise it is appended.
                        if (adapter.e().h()) {
                            recyclerView.setRefreshing(false);
                            finishRefreshing(false);
                            adapter.c(resultList.getItems());
                            refreshing = false;
                            if (loadListener != null) {
                                loadListener.onLoaded();
                            }
                        } else {
                            adapter.a(resultList.getItems());
                        }

                        // With pageSize 10: 10 items or more re-enable via b(true) and hide the
                        // footer. With 4 items, the branches below apply in order: adapter.c() 0
                        // gives NO_DATA; below 10 gives THE_END, hidden after 2 s; otherwise an
                        // empty page gives THE_END, hidden after 2 s; otherwise THE_END shows
                        // after 500 ms.
                        if (resultList.getItems().size() >= pageSize) {
                            adapter.e().b(true);
                            recyclerView.setLoadMoreStatus(LoadMoreFooterView.b_2.GONE);
                        } else {
                            //加载到最后一次
                            //创建时判断
                            if (adapter.c() == 0) {
                                adapter.e().b(false);//此处防止重复请求数据
                                hasMore = false;
                                recyclerView.setLoadMoreStatus(LoadMoreFooterView.b_2.NO_DATA);
                            } else if (adapter.c() < pageSize) {
                                adapter.e().b(false);//此处防止重复请求数据
                                hasMore = false;
                                recyclerView.setLoadMoreStatus(LoadMoreFooterView.b_2.THE_END);
                                subscriptionManager.addSubscription(Observable.timer(2000, TimeUnit.MILLISECONDS)
                                        .compose(SchedulerTransformer.<Long>schedulerTransformer())
                                        .subscribe(new Action1<Object>() {
                                            @Override
                                            public void call(Object o) {
                                                hideLoadMoreFooter();
                                            }
                                        }));
                            } else if (resultList.getItems().size() == 0) {
                                //防止load时正好是总数的倍数，返回的list大小为0，再次请求
                                adapter.e().b(false);//此处防止重复请求数据
                                hasMore = false;
                                recyclerView.setLoadMoreStatus(LoadMoreFooterView.b_2.THE_END);

                                subscriptionManager.addSubscription(Observable.timer(2000, TimeUnit.MILLISECONDS)
                                        .compose(SchedulerTransformer.<Long>schedulerTransformer())
                                        .subscribe(new Action1<Object>() {
                                            @Override
                                            public void call(Object o) {
                                                hideLoadMoreFooter();
                                            }
                                        }));
                            } else {
                                // Reached only when adapter.c() is at least pageSize and the page
                                // holds between 1 and pageSize - 1 items; hasMore stays true.
                                adapter.e().b(false);//此处防止重复请求数据
                                hasMore = true;
                                subscriptionManager.addSubscription(Observable.timer(500, TimeUnit.MILLISECONDS)
                                        .compose(SchedulerTransformer.<Long>schedulerTransformer())
                                        .subscribe(new Action1<Object>() {
                                            @Override
                                            public void call(Object o) {
                                                recyclerView.setLoadMoreStatus(LoadMoreFooterView.b_2.THE_END);
                                            }
                                        }));
                            }
                        }
                    }

                    @Override
                    protected void showToast(String msg, String errorCode) {
                        // No toast while recyclerView.L() is true; the ERROR footer below still
                        // carries msg.
                        if (!recyclerView.L()){
                            super.showToast(msg, errorCode);
                        }

                        if (adapter.e().h()) {
                            recyclerView.setRefreshing(false);
                            finishRefreshing(false);
                            refreshing = false;
                        }
                        recyclerView.a(LoadMoreFooterView.b_2.ERROR, msg);
                        // The same b(true) that a full page sets.
                        adapter.e().b(true);
                    }
                });
        subscriptionManager.addSubscription(subscription);
        // Remembers this request's showLoading for the next release choice, then clears it.
        hasSubscription = showLoading;
        showLoading = false;
    }

    private void finishRefreshing(boolean success) {
        // Only called with false here; nothing happens without a refreshLayout.
        if (!success && refreshLayout != null) {
            refreshLayout.E();
        }
    }

    /**
     * Takes effect for the next requestPage only.
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setRefreshLayout(h refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * True from a() until a page or an error that passes adapter.e().h().
     */
    public boolean isRefreshing() {
        // Stays true after a(), the pull-to-refresh entry point, until a page or an error for
        // which adapter.e().h() is true.
        return refreshing;
    }

    /**
     * The listener is not called for appended pages or errors.
     */
    public void setLoadListener(OnLoadedListener loadListener) {
        this.loadListener = loadListener;
    }
}
