/*
 * Keeps SchedulerTransformer's members and adds create, which forwards to
 * ResponseTransformer.applyResponse, or to applyResponseWithToast when given a showToast flag.
 */
package com.ma32767.common.rx;

import com.ma32767.common.basebean.BaseRespose;

import rx.Observable;

/**
 * The names some screens use for SchedulerTransformer and ResponseTransformer.
 */
public class RxTransformers extends SchedulerTransformer {
    public static <T> Observable.Transformer<BaseRespose<T>, T> create() {
        return ResponseTransformer.applyResponse();
    }

    public static <T> Observable.Transformer<BaseRespose<T>, T> create(boolean showToast) {
        return ResponseTransformer.applyResponseWithToast(showToast);
    }
}
