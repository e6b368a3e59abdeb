/*
 * Manages a paged list. A subclass supplies each page through createRequest. The public load
 * methods set flags on adapter.e() and then call requestList, which subscribes to the request and
 * passes the previous subscription to disposables. onSuccess either replaces or appends the page,
 * then chooses the footer status from the page size and adapter.c(). showToast handles error
 * responses by showing an ERROR footer that keeps earlier items. The fields pullRefresh and
 * showProgress are passed to the next request's ProgressSubscriber, after which pullRefresh goes
 * back to false.
 */
package com.galvanex.zy.viewListener;

import android.content.Context;
import android.view.View;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.c_2;
import com.aspsine.irecyclerview.e;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.galvanex.zy.entity.common.CommonListResult;
import com.ma32767.common.basebean.BaseRespose;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.RequestManager;
import com.ma32767.common.rx.ResponseTransformer;
import com.ma32767.common.rx.RxTransformers;
import com.ma32767.common.commonutils.LogUtils;
import com.scwang.smartrefresh.layout.a.h;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 封装分页列表刷新加载
 */

public abstract class PagedListController<T> implements c_2, e {

    /**
     * Optional. It is set by setRefreshLayout, and stopRefreshing calls E() on it only when it is
     * non-null.
     */
    private h refreshLayout;
    /**
     * Exposed through isRefreshing. Only a() sets it to true, and onSuccess or showToast clear it
     * on the h() branch.
     */
    private boolean refreshing;
    /**
     * Holds the latest list request. requestList hands it to disposables before it starts the next
     * one.
     */
    private Subscription subscription;
    private boolean showProgress;//是否显示加载框
    private boolean pullRefresh;//是否显示空界面
    /**
     * Holds the pullRefresh value of the last request. It decides whether the old subscription
     * goes to dismissSubscription or to removeSubscription.
     */
    private boolean wasRefresh;
    /**
     * Starts true. It is set to false when a page ends the list or when loadMore schedules its
     * delayed hide. Only the final success branch sets it back to true.
     */
    private boolean hasMore = true;
    private Context context;

    /**
     * A page whose size is at least this value re-enables loading through adapter.e().b(true).
     */
    private int pageSize;

    protected final static int PAGE_SIZE = 10;//默认一一页的数量

    private a_2 adapter;
    private IRecyclerView recyclerView;
    private RequestManager disposables;
    private RefreshCallback refreshCallback;

    /**
     * Null until the first response. A refresh replaces it, a later page is appended to it, and an
     * error sets it to an empty list only while it is still null.
     */
    private List<T> items;

    /**
     * The other constructors delegate here with PAGE_SIZE, and each of them defaults showProgress
     * to true.
     */
    public PagedListController(a_2 adapter, IRecyclerView recyclerView, RequestManager disposables,
                               Context context, int pageSize, boolean pullRefresh, boolean showProgress) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.disposables = disposables;
        this.context = context;
        this.pageSize = pageSize;
        this.pullRefresh = pullRefresh;
        this.showProgress = showProgress;
    }

    public PagedListController(a_2 adapter, IRecyclerView recyclerView, RequestManager disposables,
                               Context context) {
        this(adapter, recyclerView, disposables, context, PAGE_SIZE, true, true);
    }

    public PagedListController(a_2 adapter, IRecyclerView recyclerView, RequestManager disposables,
                               Context context, boolean pullRefresh) {
        this(adapter, recyclerView, disposables, context, PAGE_SIZE, pullRefresh, true);
    }

    public PagedListController(a_2 adapter, IRecyclerView recyclerView, RequestManager disposables,
                               Context context, boolean pullRefresh, boolean showProgress) {
        this(adapter, recyclerView, disposables, context, PAGE_SIZE, pullRefresh, showProgress);
    }

    //下拉刷新
    @Override
    public void a() {
        // Stays true until a response or an error goes through the h() branch.
        refreshing = true;
        reload();
    }

    //加载更多
    @Override
    public void a(View loadMoreView) {
        loadMore();
    }

    /**
     * Takes the first branch when adapter.e().a() is true: it shows the LOADING footer and
     * requests the next page. Otherwise the footer may be hidden after a delay.
     */
    public void loadMore() {
        if (adapter.e().a()) {
            adapter.e().b(false);
            adapter.e().c(false);
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.b_2.LOADING);
            requestList();
        } else {
            //不在加载中且仍可加载时，延迟隐藏底部
            if (recyclerView.getLoadMoreStatus() != LoadMoreFooterView.b_2.LOADING&&hasMore) {
                LogUtils.logi("gone");
                // The flag is cleared before the timer starts, so repeated calls schedule only one
                // 2-second hide until a success resets hasMore.
                hasMore=false;
                disposables.addSubscription(Observable
                        .timer(2000, TimeUnit.MILLISECONDS)
                        .compose(RxTransformers.schedulerTransformer())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                hideFooter();
                            }
                        }));
            }
        }
    }

    /**
     * Follows the same steps as refresh but keeps the current pullRefresh and showProgress values.
     */
    public void reload() {
        adapter.e().c(true);
        // The cast selects the Integer overload of a(...), while refreshWithHint passes a String
        // to that method instead.
        adapter.e().a((Integer) null);
        hideFooter();
        requestList();
    }

    /**
     * showEmpty becomes pullRefresh only for this request, because requestList resets it
     * afterwards. progressDialog stays in effect for later requests.
     */
    public void refresh(boolean progressDialog, boolean showEmpty) {
        adapter.e().c(true);
        adapter.e().a((Integer) null);
        hideFooter();
        this.pullRefresh=showEmpty;
        this.showProgress=progressDialog;
        requestList();
    }

    public void hideFooter() {
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.b_2.GONE);
    }

    public void completeLoadMore() {
        recyclerView.I();
    }

    /**
     * 重新刷新显示提示信息
     *
     * @param hintText
     */
    public void refreshWithHint(String hintText) {
        // Behaves like refresh(false, true), except that hintText is passed to adapter.e().a(...)
        // where refresh passes null.
        adapter.e().c(true);
        adapter.e().a(hintText);
        hideFooter();
        pullRefresh = true;
        showProgress = false;
        requestList();
    }

    /**
     * Unlike refreshWithHint, this does not hide the footer, and it takes pullRefresh from flag.
     */
    public void refreshWithHintAndFlag(String hintText, boolean flag) {
        adapter.e().c(true);
        adapter.e().a(hintText);
        pullRefresh = flag;
        showProgress = false;
        requestList();
    }

    /**
     * Skips both the a(...) call and the hideFooter call that the refresh methods make.
     */
    public void loadWithFlag(boolean flag) {
        adapter.e().c(true);
        pullRefresh = flag;
        showProgress = false;
        requestList();
    }


    /**
     * ProgressSubscriber reads showProgress and pullRefresh when it is built. For this reason,
     * pullRefresh is cleared only after the subscriber is created.
     */
    private void requestList() {
        if (wasRefresh) {
            disposables.dismissSubscription(subscription);
        } else {
            disposables.removeSubscription(subscription);
        }
        subscription = createRequest()
                .compose(ResponseTransformer.<CommonListResult<T>>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<T>>(showProgress, pullRefresh, context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        adapter.e().a(false);
                    }

                    @Override
                    protected void onSuccess(CommonListResult<T> result) {
                        adapter.e().a(true);
                        // The true branch replaces both the adapter's contents and items with this
                        // page and fires refreshCallback. The false branch appends the page to
                        // both.
                        if (adapter.e().h()) {
                            recyclerView.setRefreshing(false);
                            stopRefreshing(false);
                            adapter.c(result.getItems());
                            items = result.getItems();
                            refreshing = false;
                            if (refreshCallback != null) {
                                refreshCallback.onRefreshed();
                            }
                        } else {
                            adapter.a(result.getItems());
                            items.addAll(result.getItems());
                        }
                        // Example with pageSize 10: a page of 10 re-enables loading and hides the
                        // footer. A page of 3 shows NO_DATA when adapter.c() is 0, and shows
                        // THE_END for 2 s when adapter.c() is 3. It falls through to the last
                        // branch when adapter.c() is 13.
                        if (result.getItems().size() >= pageSize) {
                            adapter.e().b(true);
                            recyclerView.setLoadMoreStatus(LoadMoreFooterView.b_2.GONE);
                        } else if (adapter.c() == 0) {
                            adapter.e().b(false);
                            hasMore = false;
                            recyclerView.setLoadMoreStatus(LoadMoreFooterView.b_2.NO_DATA);
                        } else if (adapter.c() < pageSize) {
                            adapter.e().b(false);
                            hasMore = false;
                            recyclerView.setLoadMoreStatus(LoadMoreFooterView.b_2.THE_END);
                            disposables.addSubscription(Observable.timer(2000, TimeUnit.MILLISECONDS)
                                    .compose(RxTransformers.schedulerTransformer())
                                    .subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object o) {
                                            hideFooter();
                                        }
                                    }));
                        } else {
                            // This branch is reached only with a short page while adapter.c() is
                            // at least pageSize. An empty page ends the list and hides the footer
                            // after 2 s.
                            if (result.getItems().size() == 0) {
                                adapter.e().b(false);
                                hasMore = false;
                                recyclerView.setLoadMoreStatus(LoadMoreFooterView.b_2.THE_END);
                                disposables.addSubscription(Observable
                                        .timer(2000, TimeUnit.MILLISECONDS)
                                        .compose(RxTransformers.schedulerTransformer())
                                        .subscribe(new Action1<Object>() {
                                            @Override
                                            public void call(Object o) {
                                                hideFooter();
                                            }
                                        }));
                            } else {
                                adapter.e().b(false);
                                // A short non-empty page still leaves hasMore true, so the next
                                // loadMore can schedule its delayed hide. THE_END appears after
                                // 500 ms.
                                hasMore = true;
                                disposables.addSubscription(Observable
                                        .timer(500, TimeUnit.MILLISECONDS)
                                        .compose(RxTransformers.schedulerTransformer())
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
                    protected void showToast(String msg, String code) {
                        // The toast is skipped while recyclerView.L() is true. The refresh state
                        // and ERROR footer are updated in either case.
                        if (!recyclerView.L()) {
                            super.showToast(msg, code);
                        }
                        if (adapter.e().h()) {
                            recyclerView.setRefreshing(false);
                            stopRefreshing(false);
                            refreshing = false;
                        }
                        recyclerView.a(LoadMoreFooterView.b_2.ERROR, msg);
                        adapter.e().b(true);
                        // Undoes the a(false) set in onStart so the footer can retry.
                        adapter.e().a(true);
                        // Keeps items loaded by earlier pages.
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                    }
                });
        disposables.addSubscription(subscription);
        // Each load method sets pullRefresh just before calling requestList, so clearing it here
        // stops that setting from carrying over to later loads.
        wasRefresh = pullRefresh;
        pullRefresh = false;
    }

    /**
     * Only a false argument reaches E(), and both call sites pass false.
     */
    private void stopRefreshing(boolean verifying) {
        if (!verifying && refreshLayout != null) {
            refreshLayout.E();
        }
    }

    /**
     * Called again for every load, whether it is a refresh or a next page. The controller adds no
     * page parameters of its own.
     */
    protected abstract Observable<BaseRespose<CommonListResult<T>>> createRequest();


    /**
     * Affects only the next requestList call, which resets the flag to false.
     */
    public void setPullRefresh(boolean pullRefresh) {
        this.pullRefresh = pullRefresh;
    }

    /**
     * 提供自定义的空界面刷新控件
     */
    public void setRefreshLayout(h refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Returns the field itself rather than a copy. It is null before the first response.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * The callback runs only after a successful response on the h() branch, not after errors.
     */
    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public interface RefreshCallback {

        void onRefreshed();
    }
}
