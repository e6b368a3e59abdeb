/*
 * Turns a stream of server response wrappers into a stream of their payloads. Work moves to the IO
 * scheduler and results arrive on the main thread. Each response either emits its result,
 * optionally after a success toast, or fails with an ApiException built from its message and code,
 * which ends the stream in onError.
 */
package com.ma32767.common.rx;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.ma32767.common.basebean.BaseRespose;
import com.ma32767.common.commonutils.MyMsgUtil;
import com.ma32767.common.commonutils.ToastUitl;

/**
 * 处理后台接口返回结果
 */
public class ResponseTransformer {
    public static <T> Observable.Transformer<BaseRespose<T>, T> applyResponse() {
        // The default shows the server's message as a success toast.
        return applyResponseWithToast(true);
    }

    /**
     * @param showToast 是否显示接口的返回
     */
    public static <T> Observable.Transformer<BaseRespose<T>, T> applyResponseWithToast(final boolean showToast) {
        return new Observable.Transformer<BaseRespose<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseRespose<T>> source) {
                // flatMap comes after observeOn, so the toast and the ApiException are created on
                // the main thread.
                return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<BaseRespose<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseRespose<T> response) {
                        Observable result;
                        if (response.success()) {
                            if (showToast) {
                                ToastUitl.showToastWithImg(MyMsgUtil.getString(response.message),"skin_ic_success");
                            }
                            // Wraps the payload so success and failure both return an Observable
                            // from the same flatMap.
                            result = justObservable(response.result);
                        } else {
                            //服务器返回的错误,这里转换成异常,让错误流程走到onError
                            result = Observable.error(new ApiException(MyMsgUtil.getString(response.message), response.code));
                        }
                        return result;
                    }
                });
            }
        };
    }


    private static <T> Observable<T> justObservable(final T t) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    // Emits exactly one item, which may be null, then completes. An exception
                    // thrown from onNext goes to onError.
                    subscriber.onNext(t);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
