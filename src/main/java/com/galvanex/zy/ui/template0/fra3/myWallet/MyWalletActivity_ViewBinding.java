/*
 * Connects MyWalletActivity to its inflated layout. The constructor finds each bound view by id,
 * casts it and assigns it to the activity's field. It then attaches debouncing click listeners to
 * the recharge, withdraw and exchange rows, and all three forward to onViewClicked. unbind
 * reverses this by nulling the fields and detaching the listeners, and it may run only once per
 * binding.
 */
package com.galvanex.zy.ui.template0.fra3.myWallet;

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

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach their listeners; the activity keeps no fields for these rows.
     */
    private View viewRecharge;
    private View viewWithdraw;
    private View viewExchange;

    @UiThread
    public MyWalletActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.tvAssets = Utils.findRequiredViewAsType(source, R.id.tv_assets, "field 'tvAssets'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvInvestment = Utils.findRequiredViewAsType(source, R.id.tv_investment, "field 'tvInvestment'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        viewRecharge = Utils.findRequiredView(source, R.id.rel_recharge, "method 'onViewClicked'");
        // Debouncing drops rapid repeat taps, so a quick double tap reaches onViewClicked once.
        viewRecharge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewWithdraw = Utils.findRequiredView(source, R.id.rel_withdraw, "method 'onViewClicked'");
        viewWithdraw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewExchange = Utils.findRequiredView(source, R.id.rel_exchange, "method 'onViewClicked'");
        viewExchange.setOnClickListener(new DebouncingOnClickListener() {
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
        // A null target means unbind already ran. The target is cleared last, so a second call
        // fails here instead of reaching views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.tvAssets = null;
        target.tvBalance = null;
        target.tvInvestment = null;
        target.ivAvatar = null;

        viewRecharge.setOnClickListener(null);
        viewRecharge = null;
        viewWithdraw.setOnClickListener(null);
        viewWithdraw = null;
        viewExchange.setOnClickListener(null);
        viewExchange = null;

        this.target = null;
    }
}
