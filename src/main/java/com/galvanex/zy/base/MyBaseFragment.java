package com.galvanex.zy.base;

import com.ma32767.common.base.FPresenter;

/**
 * The fragment base under the name template1 uses; its presenter hook is bindPresenter.
 */
public abstract class MyBaseFragment<P extends FPresenter, M> extends BaseFragment<P, M> {

    @Override
    protected void onPresenterReady(M model) {
        bindPresenter(model);
    }

    protected void bindPresenter(M model) {
    }
}
