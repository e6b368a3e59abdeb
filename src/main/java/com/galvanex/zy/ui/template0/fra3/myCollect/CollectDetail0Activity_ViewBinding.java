/*
 * Binds the title, toolbar and content views of a CollectDetail0Activity from its layout root, and
 * clears them on unbind.
 */
package com.galvanex.zy.ui.template0.fra3.myCollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class CollectDetail0Activity_ViewBinding<T extends CollectDetail0Activity> implements Unbinder {
    protected T target;

    @UiThread
    public CollectDetail0Activity_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup fails during binding if the id is missing or the view has another
        // type, naming the field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.tvContent = null;

        this.target = null;
    }
}
