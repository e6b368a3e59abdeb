/*
 * Butter Knife binding for AddMemberActivity. The constructor finds six views by id in the given
 * root and assigns them to the activity's fields, failing at bind time if a view is missing or has
 * the wrong type. These are the same ids as in the build-organization layout this activity reuses.
 * unbind sets the fields and the target to null, and a second call throws.
 */
package com.galvanex.zy.ui.template0.fra1.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvanex.zy.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

/**
 * 添加成员
 */

public class AddMemberActivity_ViewBinding<T extends AddMemberActivity> implements Unbinder {
    /**
     * The activity being bound; it is null after unbind.
     */
    protected T target;

    @UiThread
    public AddMemberActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", SearchView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
        target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'tvSideBarHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a repeated unbind, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.svContent = null;
        target.rv = null;
        target.indexBar = null;
        target.tvSideBarHint = null;

        // Clearing the reference stops this binding from keeping the activity reachable.
        this.target = null;
    }
}
