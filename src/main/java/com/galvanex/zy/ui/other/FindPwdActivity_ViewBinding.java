/*
 * Assigns FindPwdActivity's view fields from the source layout by id and routes clicks on three
 * views to onViewClicked. Each lookup is required, and the quoted field or method names go into
 * the exception raised when an id is missing or has the wrong type. unbind reverses everything: it
 * clears the fields, removes the three listeners and drops the target. A second unbind throws.
 */
package com.galvanex.zy.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;
import com.galvanex.zy.views.TimeButtonV1;

public class FindPwdActivity_ViewBinding<T extends FindPwdActivity> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which the check in unbind uses to detect a
     * second call.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the click listeners from the same views.
     */
    private View viewLineCountryArea;
    private View viewTbObtainCode;
    private View viewBtCommit;

    @UiThread
    public FindPwdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.tvCountryArea = Utils.findRequiredViewAsType(source, R.id.tv_country_area, "field 'tvCountryArea'", TextView.class);
        target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AppCompatEditText.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", AppCompatEditText.class);
        // This view is both a field and a click source, so it is found once and then cast to
        // TimeButtonV1.
        view = Utils.findRequiredView(source, R.id.tb_obtain_code, "field 'tbObtainCode' and method 'onViewClicked'");
        target.tbObtainCode = Utils.castView(view, R.id.tb_obtain_code, "field 'tbObtainCode'", TimeButtonV1.class);
        viewTbObtainCode = view;
        // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the view
        // to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", AppCompatEditText.class);
        // The country row is only a click source and has no field on the activity.
        view = Utils.findRequiredView(source, R.id.line_country_area, "method 'onViewClicked'");
        viewLineCountryArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onViewClicked'");
        viewBtCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        // Throws on a second unbind instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.tvCountryArea = null;
        target.tvCountryCode = null;
        target.etPhone = null;
        target.etVerifyCode = null;
        target.tbObtainCode = null;
        target.etPwd = null;

        // Listeners are removed so the views no longer reference the activity through their click
        // handlers.
        viewTbObtainCode.setOnClickListener(null);
        viewTbObtainCode = null;
        viewLineCountryArea.setOnClickListener(null);
        viewLineCountryArea = null;
        viewBtCommit.setOnClickListener(null);
        viewBtCommit = null;

        this.target = null;
    }
}
