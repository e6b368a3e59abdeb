/*
 * Butter Knife binding for OrganizationActivity. The constructor finds the title, toolbar, search
 * view and list by id and stores them in the activity's fields, and it fails at bind time if any
 * view is missing or has the wrong type. unbind sets those four fields and the target to null, and
 * it throws if called again.
 */
package com.galvanex.zy.ui.template0.fra1.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;

/**
 * 组织列表页
 */

public class OrganizationActivity_ViewBinding<T extends OrganizationActivity> implements Unbinder {
    /**
     * The activity being bound; it is null after unbind, which is how a repeated call is detected.
     */
    protected T target;

    @UiThread
    public OrganizationActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", SearchView.class);
        // The view with id irv must be an IRecyclerView, because the activity attaches its refresh
        // and load-more listeners to it.
        target.irv = Utils.findRequiredViewAsType(source, R.id.irv, "field 'irv'", IRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.svContent = null;
        target.irv = null;

        this.target = null;
    }
}
