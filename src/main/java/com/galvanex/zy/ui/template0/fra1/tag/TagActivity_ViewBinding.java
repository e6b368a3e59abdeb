/*
 * Butter Knife binding for TagActivity. The constructor finds the title, toolbar and list by id
 * and stores them in the activity's fields, failing at bind time if a view is missing or has the
 * wrong type. unbind sets those fields and the target to null, and it throws if called a second
 * time.
 */
package com.galvanex.zy.ui.template0.fra1.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;

/**
 * 标签列表
 */

public class TagActivity_ViewBinding<T extends TagActivity> implements Unbinder {
    /**
     * The activity being bound; it is null once unbind has run.
     */
    protected T target;

    @UiThread
    public TagActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.irv = Utils.findRequiredViewAsType(source, R.id.irv, "field 'irv'", IRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a repeated unbind, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.irv = null;

        this.target = null;
    }
}
