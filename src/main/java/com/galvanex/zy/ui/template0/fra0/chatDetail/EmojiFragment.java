/*
 * Supplies R.layout.fra_emjoy as its layout to BaseFragment and does no view setup of its own;
 * newInstance takes no arguments.
 */
package com.galvanex.zy.ui.template0.fra0.chatDetail;

import com.galvanex.zy.R;
import com.galvanex.zy.base.BaseFragment;

public class EmojiFragment extends BaseFragment {
    public static EmojiFragment newInstance() {
        EmojiFragment fragment = new EmojiFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_emjoy;
    }

    @Override
    protected void initViews() {

    }
}
