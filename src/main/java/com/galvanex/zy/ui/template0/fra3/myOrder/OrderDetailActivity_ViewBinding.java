/*
 * Wires the seventeen view fields of an OrderDetailActivity to views found under its layout root,
 * and sets them all back to null on unbind. All lookups happen in the constructor, so a layout
 * that lacks any of these ids, or holds a view of another type, fails at bind time. This happens
 * before the activity writes order data into the views. Both the constructor and unbind cover the
 * same set of fields.
 */
package com.galvanex.zy.ui.template0.fra3.myOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in; it stays non-null from construction until unbind
     * clears it.
     */
    protected T target;

    @UiThread
    public OrderDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup checks that the id exists under source and casts the view to the
        // stated class. On failure it reports the quoted field name.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddressTag = Utils.findRequiredViewAsType(source, R.id.tv_address_tag, "field 'tvAddressTag'", TextView.class);
        // tvAddress is bound even though bindOrder hides it, so the layout still has to contain
        // this id.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
        // The goods list view is bound with the other views; the activity attaches the goods
        // adapter to it after binding.
        target.irv = Utils.findRequiredViewAsType(source, R.id.irv, "field 'irv'", IRecyclerView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
        target.tvDeliveryWay = Utils.findRequiredViewAsType(source, R.id.tv_delivery_way, "field 'tvDeliveryWay'", TextView.class);
        target.tvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'", TextView.class);
        target.tvCarriageAmount = Utils.findRequiredViewAsType(source, R.id.tv_carriage_amount, "field 'tvCarriageAmount'", TextView.class);
        target.tvRealityAmount = Utils.findRequiredViewAsType(source, R.id.tv_reality_amount, "field 'tvRealityAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind can run only once, because target is cleared at the end of the first call and any
        // later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All seventeen fields are nulled so the activity no longer refers to views from the
        // destroyed layout.
        target.tvTitle = null;
        target.tBar = null;
        target.tvState = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddressTag = null;
        target.tvAddress = null;
        target.tvDetailAddress = null;
        target.tvSource = null;
        target.irv = null;
        target.tvOrderNum = null;
        target.tvOrderTime = null;
        target.tvPayWay = null;
        target.tvDeliveryWay = null;
        target.tvGoodsAmount = null;
        target.tvCarriageAmount = null;
        target.tvRealityAmount = null;

        // Clearing this reference is what makes any later unbind call fail the check above.
        this.target = null;
    }
}
