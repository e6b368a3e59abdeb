package com.ma32767.common.base;

import android.app.Activity;
import android.content.Context;

import com.ma32767.common.rx.RequestManager;

/**
 * Presenter base: holds the model, the view and the subscriptions of its requests.
 * rxManager and requestManager are one holder under the two names the presenters use.
 */
public abstract class FPresenter<M, V> {
    public M model;
    public V view;
    public Context context;
    public Activity activity;
    public RequestManager rxManager = new RequestManager();
    public RequestManager requestManager = rxManager;

    public void attach(M model, V view) {
        this.model = model;
        this.view = view;
        // screens set either context or activity before attaching; the presenters read both
        if (context == null) {
            context = activity;
        } else if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public void attachView(M model, V view) {
        attach(model, view);
    }

    public void bindView(M model, V view) {
        attach(model, view);
    }

    public void setVM(M model, V view) {
        attach(model, view);
    }

    public void setModel(M model, V view) {
        attach(model, view);
    }

    public void setModelAndView(M model, V view) {
        attach(model, view);
    }
}
