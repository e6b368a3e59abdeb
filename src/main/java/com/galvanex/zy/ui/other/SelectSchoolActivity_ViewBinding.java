/*
 * Looks up the title, toolbar, search view and IRecyclerView of the school screen by id and
 * assigns them to the activity's fields, throwing if any is missing or has the wrong type. unbind
 * nulls those fields and the target, so a second call throws IllegalStateException.
 */
package com.galvanex.zy.ui.other;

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

public class SelectSchoolActivity_ViewBinding<T extends SelectSchoolActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SelectSchoolActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", SearchView.class);
        // The view must be an IRecyclerView, because the activity calls its load-more API; a plain
        // RecyclerView at this id makes the lookup throw.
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
