/*
 * Connects AdminTransferActivity's three view fields to the layout and releases them. The
 * constructor finds each view by id under source and assigns it to the matching field. unbind
 * nulls those fields and the target.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class AdminTransferActivity_ViewBinding <T extends AdminTransferActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AdminTransferActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Binding throws if any id is missing or has the wrong view type; the quoted field name
        // appears in the error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.rv = null;

        this.target = null;
    }
}
