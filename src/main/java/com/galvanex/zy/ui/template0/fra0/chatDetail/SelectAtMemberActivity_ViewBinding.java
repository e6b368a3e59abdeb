/*
 * Connects SelectAtMemberActivity's title, toolbar and member list fields to views found by id
 * under a root view. unbind nulls them and the target, leaving this binding unusable.
 */
package com.galvanex.zy.ui.template0.fra0.chatDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class SelectAtMemberActivity_ViewBinding<T extends SelectAtMemberActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SelectAtMemberActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the view is absent or not of the expected type, naming the field
        // in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.rv = null;

        this.target = null;
    }
}
