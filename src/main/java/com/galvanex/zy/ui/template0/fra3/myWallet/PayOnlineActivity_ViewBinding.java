/*
 * Connects PayOnlineActivity to its layout. The constructor assigns the toolbar, text views,
 * confirm button and the three pay-option radio buttons by id. It routes debounced taps on the
 * confirm button to onClick. unbind nulls those fields and detaches the listener, and it throws if
 * called a second time.
 */
package com.galvanex.zy.ui.template0.fra3.myWallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class PayOnlineActivity_ViewBinding<T extends PayOnlineActivity> implements Unbinder {
    protected T target;

    private View viewSurePay;

    @UiThread
    public PayOnlineActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.t_bar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 't_bar'", Toolbar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);

        // The confirm button is both a field and a click source, so it is found once and then cast
        // for the field. The uncast view is kept so unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.bt_sure_pay, "field 'bt_sure_pay' and method 'onClick'");
        target.bt_sure_pay = Utils.castView(view, R.id.bt_sure_pay, "field 'bt_sure_pay'", Button.class);
        viewSurePay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });

        target.rb_0 = Utils.findRequiredViewAsType(source, R.id.rb_0, "field 'rb_0'", RadioButton.class);
        target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RadioButton.class);
        target.rb_2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb_2'", RadioButton.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.t_bar = null;
        target.tv_title = null;
        target.tv_type = null;
        target.tv_content = null;
        target.bt_sure_pay = null;
        target.rb_0 = null;
        target.rb_1 = null;
        target.rb_2 = null;

        viewSurePay.setOnClickListener(null);
        viewSurePay = null;

        // Cleared last so the null check at the start of unbind rejects a repeated call.
        this.target = null;
    }
}
