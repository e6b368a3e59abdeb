/*
 * Base for pages that fetch their data only when lazyLoad is called.
 */
package com.galvanex.zy.ui.template0.fra3.myOrder;

import com.galvanex.zy.base.BaseFragment;

public abstract class LazyLoadFragment extends BaseFragment {
    protected abstract void lazyLoad();
}
