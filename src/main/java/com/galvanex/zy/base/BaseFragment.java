/*
 * Every hook runs inside onCreateView, so the init hooks run before the presenter exists, and the
 * view binding lasts only as long as the view. One RequestManager is shared under four field
 * names. onDestroy releases it together with the presenter's own.
 */
package com.galvanex.zy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ma32767.common.base.FPresenter;
import com.ma32767.common.base.IView;
import com.ma32767.common.rx.RequestManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base of the app. It inflates the layout, binds the views, runs the init hooks, then
 * makes the presenter and model from BaseFragment<P, M> and calls onPresenterReady; a fragment
 * that is itself a contract view is attached to the presenter at once.
 */
public abstract class BaseFragment<P extends FPresenter, M> extends Fragment {
    /**
     * All three are set to the host activity in onCreateView, so they are null before the first
     * view is made.
     */
    public Activity activity;
    public Context context;
    public Context mContext;
    /**
     * One subscription and event holder under the names the fragments use.
     */
    public RequestManager rxManager = new RequestManager();
    /**
     * These are the same object as rxManager, so releasing through any of the names releases them
     * all.
     */
    public RequestManager eventBus = rxManager;
    public RequestManager eventManager = rxManager;
    public RequestManager requestManager = rxManager;
    public P presenter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutId falls back to getLayoutResId, which gives 0, so a subclass must override one
        // of them.
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        activity = getActivity();
        context = mContext = activity;
        initView();
        initViews();
        init();
        initData();
        // On the first view the presenter field is still null during initView through initData; it
        // is only set here.
        onPresenterReady(createPresenter());
        return root;
    }

    @SuppressWarnings("unchecked")
    private M createPresenter() {
        // This works only for a class that directly extends with concrete types. A class extending
        // MyBaseFragment<A, B> yields [A, B]. A subclass of that class sees a non-parameterized
        // superclass and gets a null model and no new presenter.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        M model;
        // A re-created view makes a new presenter, so the old presenter's subscriptions are
        // released first.
        if (presenter != null) {
            presenter.rxManager.releaseAll();
        }
        try {
            // Both types need an accessible no-arg constructor; a failure to build either comes
            // out as IllegalStateException.
            presenter = ((Class<P>) args[0]).newInstance();
            model = ((Class<M>) args[1]).newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        presenter.context = activity;
        presenter.activity = activity;
        if (this instanceof IView) {
            presenter.attach(model, this);
        }
        return model;
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void init() {
    }

    protected void initData() {
    }

    protected void onPresenterReady(M model) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        rxManager.releaseAll();
        if (presenter != null) {
            presenter.rxManager.releaseAll();
        }
        super.onDestroy();
    }
}
