/*
 * Binds WorkExperienceActivity's title, toolbar and list fields to views found in a source view,
 * and sets them back to null in unbind.
 */
package com.galvanex.zy.ui.template0.fra3.myData;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;

public class WorkExperienceActivity_ViewBinding<T extends WorkExperienceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WorkExperienceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required and typed; the quoted text names the field in the error raised
        // if the view is missing or of another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.irv = Utils.findRequiredViewAsType(source, R.id.irv, "field 'irv'", IRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException, because the first one sets target to null
        // at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.irv = null;

        this.target = null;
    }
}
