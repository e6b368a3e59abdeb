/*
 * Passes each constructor to the matching ProgressSubscriber one and routes onSuccess into
 * onResult. A subclass may override either one; overriding onSuccess bypasses onResult, and
 * overriding neither ignores results.
 */
package com.ma32767.common.rx;

import android.content.Context;

/**
 * The name some screens use for ProgressSubscriber; they implement onSuccess or onResult.
 */
public abstract class RxSubscriber<T> extends ProgressSubscriber<T> {
    public RxSubscriber(Context context) {
        super(context);
    }

    public RxSubscriber(boolean cancelOnTouchOutside, Context context) {
        super(cancelOnTouchOutside, context);
    }

    public RxSubscriber(boolean cancelStatus, Context context, String msg) {
        super(cancelStatus, context, msg);
    }

    public RxSubscriber(Context context, boolean showLoading, boolean hasCancelListener) {
        super(context, showLoading, hasCancelListener);
    }

    @Override
    protected void onSuccess(T result) {
        onResult(result);
    }

    protected void onResult(T result) {
    }
}
