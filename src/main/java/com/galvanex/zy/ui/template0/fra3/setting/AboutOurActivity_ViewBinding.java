/*
 * Fills AboutOurActivity's annotated view fields from the source view and routes logo clicks to
 * onViewClicked. unbind reverses both steps. The activity can use its fields only after the
 * constructor has run, and unbind may be called only once.
 */
package com.galvanex.zy.ui.template0.fra3.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class AboutOurActivity_ViewBinding<T extends AboutOurActivity> implements Unbinder {
    protected T target;

    private View ivLogoView;

    @UiThread
    public AboutOurActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        // The logo view is fetched once as a plain View. It is then cast for the field and also
        // kept in ivLogoView, so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
        target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        ivLogoView = view;
        // Clicks pass through ButterKnife's debouncing listener, so a click the debouncer drops
        // never reaches the activity's tap counter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.ivLogo = null;
        target.tvVersionCode = null;

        // The listener is removed before the reference is dropped, so the logo view no longer
        // calls into the activity after unbinding.
        ivLogoView.setOnClickListener(null);
        ivLogoView = null;

        this.target = null;
    }
}
