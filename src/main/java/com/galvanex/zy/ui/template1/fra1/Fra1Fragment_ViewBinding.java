/*
 * Connects Fra1Fragment's view fields to the inflated layout and sends taps on the add-user icon
 * to onViewClicked. The taps go through a debouncing listener, which drops rapid repeat clicks.
 * unbind reverses everything: it nulls the fields, detaches the click listener and marks the
 * binding as cleared.
 */
package com.galvanex.zy.ui.template1.fra1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class Fra1Fragment_ViewBinding<T extends Fra1Fragment> implements Unbinder {
    protected T target;

    private View addUserView;

    @UiThread
    public Fra1Fragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception naming the field and method if the layout
        // lacks this id, instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.iv_add_user, "field 'ivAddUser' and method 'onViewClicked'");
        target.ivAddUser = Utils.castView(view, R.id.iv_add_user, "field 'ivAddUser'", ImageView.class);
        // The view is kept so that unbind can remove the click listener it set.
        addUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", SearchView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
        target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'tvSideBarHint'", TextView.class);
        target.lineDefault = Utils.findRequiredViewAsType(source, R.id.line_default, "field 'lineDefault'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because target was already nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivAddUser = null;
        target.svContent = null;
        target.rv = null;
        target.indexBar = null;
        target.tvSideBarHint = null;
        target.lineDefault = null;

        // Removing the listener stops the view from holding the anonymous listener, which refers
        // back to the fragment.
        addUserView.setOnClickListener(null);
        addUserView = null;

        this.target = null;
    }
}
