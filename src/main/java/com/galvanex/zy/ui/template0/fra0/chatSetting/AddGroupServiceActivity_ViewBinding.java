/*
 * Connects AddGroupServiceActivity's four view fields to the layout and releases them. The
 * constructor looks up each view by id under source and stores it in the matching field. unbind
 * clears those fields and drops the target.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;

public class AddGroupServiceActivity_ViewBinding<T extends AddGroupServiceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AddGroupServiceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Butterknife's findRequiredViewAsType throws when the id is missing or the view has
        // another type; the quoted field name appears in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", SearchView.class);
        target.irv = Utils.findRequiredViewAsType(source, R.id.irv, "field 'irv'", IRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.svContent = null;
        target.irv = null;

        this.target = null;
    }
}
