/*
 * Groups a screen's RxJava subscriptions so they can be cancelled together, and subscribes to
 * RxBus events by tag. Listeners from request join the same CompositeSubscription as added
 * subscriptions. Their observables are kept by tag so releaseAll can unregister them from RxBus.
 * Tagged subscriptions sit in a map so a new one can replace the previous one with the same tag.
 */
package com.ma32767.common.rx;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import com.ma32767.common.commonwidget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * RxJava订阅管理类，主要是处理取消订阅.
 */
public class RequestManager {
    public RxBus requestHelper = RxBus.getInstance();

    private Map<String, Observable<?>> requests = new HashMap<>();      //存放Observable的map
    private CompositeSubscription subscriptions = new CompositeSubscription();
    //管理订阅
    private Map<String, Subscription> subscriptionsByTag = new HashMap<>();  //存放订阅的map,tag-Subscription形式
    

    /**
     * 按tag获取Observable并订阅
     *
     * @param tag 标记
     */
    public <T> void request(String tag, Action1<T> action1) {
        // Registers the tag with the bus and remembers its observable. A second request with the
        // same tag replaces the map entry.
        Observable observable = requestHelper.register(tag);
        requests.put(tag, observable);
        // Buffers events that arrive faster than they are handled and delivers them on the main
        // thread. Errors are printed and go no further.
        subscriptions.add(observable.onBackpressureBuffer().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * 添加订阅
     *
     * @param subscription {@link Subscription}
     */
    public void addSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    /**
     * Before the new subscription is stored, the old one under this tag is taken off the
     * composite, which in RxJava 1 also unsubscribes it. With singleSubscription the loading
     * dialog is dismissed too, but only if the old subscription was still active.
     */
    public void subscribe(String tag, boolean singleSubscription, Subscription subscription) {
        if (singleSubscription) {
            unsubscribeTag(tag);
        } else {
            removeByTag(tag);
        }
        // A null subscription still removes the old one, but the map keeps pointing at it.
        if (subscription != null) {
            subscriptionsByTag.put(tag, subscription);
            this.subscriptions.add(subscription);
        }
    }

    /**
     * 取消订阅
     *
     * @param subscription {@link Subscription}
     */
    public void removeSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.remove(subscription);
        }
    }

    public void removeByTag(String tag) {
        removeSubscription(subscriptionsByTag.get(tag));
    }

    /**
     * 取消订阅并关闭加载框
     *
     * @param subscription {@link Subscription}
     */
    public void dismissSubscription(Subscription subscription) {
        // Already unsubscribed entries are skipped, so the dialog is not dismissed for a request
        // that has ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscriptions.remove(subscription);
            LoadingDialog.dismiss();
        }
    }

    private void unsubscribeTag(String tag) {
        Subscription subscription = subscriptionsByTag.get(tag);
        dismissSubscription(subscription);
    }

    /**
     * 解绑并释放所有订阅
     */
    public void releaseAll() {
        // Unsubscribes every added subscription. An unsubscribed CompositeSubscription also
        // unsubscribes anything added to it later.
        subscriptions.unsubscribe();
        for (Map.Entry<String, Observable<?>> entry : requests.entrySet()) {
            requestHelper.unregister(entry.getKey(), entry.getValue());
        }
        subscriptionsByTag.clear();
        // Both maps are nulled after clearing, so later calls that use either map throw
        // NullPointerException.
        subscriptionsByTag = null;
        requests.clear();
        requests = null;
    }

    public void addParam(Object params, Object paramObj) {
        requestHelper.post(params, paramObj);
    }

    // The names the screens use for the methods above.
    public void add(Subscription subscription) {
        addSubscription(subscription);
    }

    public void addTagged(String tag, boolean singleSubscription, Subscription subscription) {
        subscribe(tag, singleSubscription, subscription);
    }

    public void remove(String tag) {
        removeByTag(tag);
    }

    public void post(Object tag, Object content) {
        addParam(tag, content);
    }

    public <T> void on(String tag, Action1<T> action1) {
        request(tag, action1);
    }

    public <T> void subscribe(String tag, Action1<T> action1) {
        request(tag, action1);
    }

    public <T> void register(String tag, Action1<T> action1) {
        request(tag, action1);
    }

    public <T> void subscribeEvent(String tag, Action1<T> action1) {
        request(tag, action1);
    }


}
