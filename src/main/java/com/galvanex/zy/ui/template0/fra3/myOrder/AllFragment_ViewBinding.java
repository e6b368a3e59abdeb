/*
 * Binds AllFragment's list and empty-state views, and routes clicks on the empty-state layout to
 * onViewClicked.
 */
package com.galvanex.zy.ui.template0.fra3.myOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;

public class AllFragment_ViewBinding<T extends AllFragment> implements Unbinder {
    protected T target;

    /**
     * Kept in its own field so unbind can remove the click listener that was set on it.
     */
    private View lineDefaultView;

    @UiThread
    public AllFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.irv = Utils.findRequiredViewAsType(source, R.id.irv, "field 'irv'", IRecyclerView.class);
        target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
        target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
        lineDefaultView = Utils.findRequiredView(source, R.id.line_default, "field 'lineDefault' and method 'onViewClicked'");
        target.lineDefault = Utils.castView(lineDefaultView, R.id.line_default, "field 'lineDefault'", LinearLayout.class);
        // DebouncingOnClickListener passes each accepted click to doClick, which calls
        // onViewClicked on the target captured as final.
        lineDefaultView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws if unbind has already run, since target is set to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.irv = null;
        target.ivDefault = null;
        target.tvDefault = null;
        target.lineDefault = null;

        // Removing the listener drops the anonymous listener, which holds the captured target,
        // before the view reference itself is cleared.
        lineDefaultView.setOnClickListener(null);
        lineDefaultView = null;

        this.target = null;
    }
}
