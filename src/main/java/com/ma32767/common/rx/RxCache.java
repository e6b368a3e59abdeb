/*
 * Builds a cache-then-network stream for one key. A stored value is emitted when present.
 * Otherwise the network source runs, and its result is saved with the given timeout before it is
 * passed on.
 */
package com.ma32767.common.rx;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.ma32767.common.commonutils.ACache;

import java.io.Serializable;

/**
 * RxCache
 */
public class RxCache {
    /**
     * 从缓存里面读取数据, 如果存在, 则发送出来
     * 网络数据获取后, 插入缓存, 并发送出去
     *
     * @param key     缓存key
     * @param timeout 过期时间
     * @return Observable<T>
     */
    public static <T> Observable<T> applyCache(final Context context,final String key, final int timeout, Observable<T> source, boolean networkOnly) {
        Observable cache = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // On a hit, onNext is called without completing, which is enough for first()
                // below. On a miss the stream completes empty.
                T cacheResult = (T) ACache.get(context).getAsObject(key);
                if (cacheResult != null) {
                    subscriber.onNext(cacheResult);
                } else {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observable network = source.map(new Func1<T, T>() {
            @Override
            public T call(T result) {
                // The result must be Serializable, or this cast throws ClassCastException.
                ACache.get(context).put(key, (Serializable) result, timeout);
                return result;
            }
        });
        if (!networkOnly) {
            // With a stored value, the item comes from disk and the network is never subscribed.
            // On a miss, concat moves on to the network, and if that emits nothing, first() fails
            // with NoSuchElementException.
            return Observable.concat(cache, network).first();
        } else {
            // Skips the read but still writes the fresh result to the cache.
            return network;
        }
    }
}
