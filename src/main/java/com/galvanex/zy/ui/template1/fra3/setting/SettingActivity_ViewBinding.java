/*
 * Binds SettingActivity's title, cache label, toolbar and logout button, and routes clicks from
 * the logout button and six rows to onViewClicked. Each clickable view is kept in a field so
 * unbind can remove its listener. unbind nulls the activity's fields and its own, and throws if
 * called twice.
 */
package com.galvanex.zy.ui.template1.fra3.setting;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener; the same view is also stored in the btLogout field.
     */
    private View logoutView;
    private View trustSourceView;
    private View clearCacheView;
    private View commonView;
    private View cutSchoolView;
    private View aboutOurView;
    private View checkUpdateView;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        // The logout button is looked up once and used both as the btLogout field and as a click
        // source; castView checks that it is a Button.
        View btLogoutView = Utils.findRequiredView(source, R.id.bt_logout, "field 'btLogout' and method 'onViewClicked'");
        target.btLogout = Utils.castView(btLogoutView, R.id.bt_logout, "field 'btLogout'", Button.class);
        logoutView = btLogoutView;
        // DebouncingOnClickListener drops a click that follows too closely on an earlier one, then
        // forwards to onViewClicked, which switches on the view id.
        btLogoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Row views have no fields in the activity; they are looked up only to attach the shared
        // click handler.
        trustSourceView = Utils.findRequiredView(source, R.id.rel_trust_source, "method 'onViewClicked'");
        trustSourceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        clearCacheView = Utils.findRequiredView(source, R.id.rel_clear_cache, "method 'onViewClicked'");
        clearCacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        commonView = Utils.findRequiredView(source, R.id.rel_common, "method 'onViewClicked'");
        commonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        cutSchoolView = Utils.findRequiredView(source, R.id.rel_cut_school, "method 'onViewClicked'");
        cutSchoolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        aboutOurView = Utils.findRequiredView(source, R.id.rel_about_our, "method 'onViewClicked'");
        aboutOurView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        checkUpdateView = Utils.findRequiredView(source, R.id.rel_check_update, "method 'onViewClicked'");
        checkUpdateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        target.tvTitle = null;
        target.tvCache = null;
        target.tBar = null;
        target.btLogout = null;

        // Listeners are removed before the views are dropped, because each listener holds the
        // activity through target.
        logoutView.setOnClickListener(null);
        logoutView = null;
        trustSourceView.setOnClickListener(null);
        trustSourceView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        commonView.setOnClickListener(null);
        commonView = null;
        cutSchoolView.setOnClickListener(null);
        cutSchoolView = null;
        aboutOurView.setOnClickListener(null);
        aboutOurView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;

        this.target = null;
    }
}
