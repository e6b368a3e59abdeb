/*
 * Binds MainActivity0's tab layout from the source view and loads its tab titles from resources.
 * unbind clears only the layout field and the target. Calling it again throws
 * IllegalStateException.
 */
package com.galvanex.zy.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.galvanex.zy.R;

public class MainActivity0_ViewBinding<T extends MainActivity0> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity0_ViewBinding(T target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
        // Titles are read straight from resources and are left in place by unbind.
        target.mTitles = source.getResources().getStringArray(R.array.tab_main);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabLayout = null;

        // A null target is the marker that a second unbind call rejects.
        this.target = null;
    }
}
