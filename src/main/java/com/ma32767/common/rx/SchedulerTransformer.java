/*
 * Reusable transformer for compose that subscribes the upstream on the IO scheduler and delivers
 * its items on the Android main thread.
 */
package com.ma32767.common.rx;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SchedulerTransformer {

    public static <T> Observable.Transformer<T, T> schedulerTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> o) {
                // subscribeOn moves the subscription work off the main thread, and observeOn
                // brings the callbacks back to it.
                return o.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
