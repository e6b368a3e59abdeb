package com.galvanex.zy.base;

import android.os.Bundle;

import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.base.FPresenter;
import com.ma32767.common.base.IView;
import com.ma32767.common.commonwidget.WindowStyle;
import com.ma32767.common.rx.RequestManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Activity base of the app. A screen declared as MyBaseActivity<P, M> gets its presenter and
 * model made from the type arguments; a screen that is itself a contract view is attached to the
 * presenter at once. onCreate runs onPreCreate, the layout and views, the init hooks, the
 * presenter hooks and the skin hooks, in that order. Screens override the hooks they use, under
 * whichever of the names below.
 */
public abstract class MyBaseActivity<P extends FPresenter, M> extends BaseActivity {
    public BaseActivity activity = this;
    public BaseActivity context = this;
    public BaseActivity mContext = this;
    /**
     * One subscription and event holder under the names the screens use.
     */
    public RequestManager rxManager = new RequestManager();
    public RequestManager eventBus = rxManager;
    public RequestManager eventManager = rxManager;
    public RequestManager requestManager = rxManager;
    public RequestManager subscriptions = rxManager;
    public P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreCreate();
        super.onCreate(savedInstanceState);
        initView();
        init();
        initialize();
        setupViews();
        initData();
        initEmptyView();
        M model = createPresenter();
        initPresenter();
        initPresenter(model);
        attachView(model);
        attachPresenter(model);
        bindPresenter(model);
        attachModel(model);
        applySkin();
        refreshSkin();
    }

    @SuppressWarnings("unchecked")
    private M createPresenter() {
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        M model;
        try {
            presenter = ((Class<P>) args[0]).newInstance();
            model = ((Class<M>) args[1]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        presenter.context = this;
        presenter.activity = this;
        if (this instanceof IView) {
            presenter.attach(model, this);
        }
        return model;
    }

    @Override
    public int getLayoutResId() {
        return getLayoutId();
    }

    protected abstract int getLayoutId();

    @Override
    public void initViews() {
    }

    /**
     * Steps before the layout is set: the status bar takes the theme's style. Screens that draw
     * under the status bar override this with nothing.
     */
    protected void onPreCreate() {
        resetStatusBar();
    }

    public void resetStatusBar() {
        WindowStyle.apply(this, false);
    }

    protected void initView() {
    }

    protected void init() {
    }

    protected void initialize() {
    }

    protected void setupViews() {
    }

    protected void initData() {
    }

    protected void initEmptyView() {
    }

    protected void initPresenter() {
    }

    protected void initPresenter(M model) {
    }

    protected void attachView(M model) {
    }

    protected void attachPresenter(M model) {
    }

    protected void bindPresenter(M model) {
    }

    protected void attachModel(M model) {
    }

    protected void applySkin() {
    }

    protected void refreshSkin() {
    }

    @Override
    protected void onDestroy() {
        rxManager.releaseAll();
        if (presenter != null) {
            presenter.rxManager.releaseAll();
        }
        super.onDestroy();
    }
}
