/*
 * Each method only forwards to ResponseTransformer: those without a flag return applyResponse, and
 * those taking showToast return applyResponseWithToast with it. Each turns an Observable of
 * BaseRespose<T> into one of T.
 */
package com.ma32767.common.rx;

import com.ma32767.common.basebean.BaseRespose;

import rx.Observable;

/**
 * The names some screens use for ResponseTransformer's transformers.
 */
public class RxHelper extends ResponseTransformer {
    public static <T> Observable.Transformer<BaseRespose<T>, T> handleResult() {
        return applyResponse();
    }

    public static <T> Observable.Transformer<BaseRespose<T>, T> handleResult(boolean showToast) {
        return applyResponseWithToast(showToast);
    }

    /**
     * Same as handleResult(showToast); list results get no separate handling.
     */
    public static <T> Observable.Transformer<BaseRespose<T>, T> handleListResult(boolean showToast) {
        return applyResponseWithToast(showToast);
    }

    public static <T> Observable.Transformer<BaseRespose<T>, T> transformer(boolean showToast) {
        return applyResponseWithToast(showToast);
    }

    public static <T> Observable.Transformer<BaseRespose<T>, T> defaultTransformer() {
        return applyResponse();
    }

    public static <T> Observable.Transformer<BaseRespose<T>, T> handleDefaultResult() {
        return applyResponse();
    }

    public static <T> Observable.Transformer<BaseRespose<T>, T> handleResultDefault() {
        return applyResponse();
    }
}
