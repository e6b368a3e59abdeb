/*
 * Lists orders, using each order's raw state number as its view type. State 0 maps to
 * adapter_order_0, state 1 maps to adapter_order_1, and every other state falls back to
 * adapter_order_0. Binding dispatches on the holder's layout, and both branches go through
 * bindOrder, which differs only in the state label: un_pay or have_pay. Tapping a bound row opens
 * OrderDetailActivity for that order's id.
 */
package com.galvanex.zy.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.d;
import com.aspsine.irecyclerview.universaladapter.recyclerview.e;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra3.OrderItem;
import com.galvanex.zy.ui.template0.fra3.myOrder.OrderDetailActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.TimeUtil;
import com.ma32767.common.rx.RequestManager;

/**
 * 订单
 * 适配器
 */

public class OrderAdapter extends d<OrderItem> {
    /**
     * Only STATE_PENDING and STATE_PAID are matched in the layout mapping below.
     */
    public static final int STATE_UNKNOWN   = -1;
    public static final int STATE_PENDING   = 0;
    public static final int STATE_PAID      = 1;
    public static final int STATE_SHIPPED   = 3;
    public static final int STATE_COMPLETED = 4;

    private RequestManager requestManager;

    public OrderAdapter(Context context, RequestManager requestManager) {
        super(context, new e<OrderItem>() {

            @Override
            public int a(int viewType) {
                // Because layoutId starts at adapter_order_0, unmatched types inflate that layout;
                // STATE_SHIPPED (3) and STATE_UNKNOWN (-1) are examples.
                int layoutId = R.layout.adapter_order_0;
                switch (viewType) {
                    case STATE_PENDING:
                        layoutId = R.layout.adapter_order_0;
                        break;
                    case STATE_PAID:
                        layoutId = R.layout.adapter_order_1;
                        break;
                }
                return layoutId;
            }

            @Override
            public int a(int position, OrderItem item) {
                // The view type is the state itself; for example, state 1 gives view type 1 and
                // the layout adapter_order_1.
                int viewType = item.getState();
                return viewType;
            }
        });
        this.requestManager = requestManager;

    }

    @Override
    public void a(b_2 holder, OrderItem order) {
        // The layout mapping only yields these two ids, so every row reaches one of the two
        // branches.
        switch (holder.c()) {
            case R.layout.adapter_order_0:
                bindPendingOrder(holder, order);
                break;
            case R.layout.adapter_order_1:
                bindPaidOrder(holder, order);
                break;
        }
    }

    private void bindPendingOrder(b_2 holder, OrderItem order) {
        bindOrder(holder, order, R.string.un_pay);
    }

    private void bindUnusedOrderA(b_2 holder, OrderItem order) {

    }

    private void bindUnusedOrderB(b_2 holder, OrderItem order) {

    }

    private void bindPaidOrder(b_2 holder, OrderItem order) {
        bindOrder(holder, order, R.string.have_pay);
    }

    /**
     * What the order is, its amount, its time and its state; a tap opens its detail.
     */
    private void bindOrder(b_2 holder, final OrderItem order, int state) {
        // The amount is prefixed with the rmb string, ctime is formatted with dateFormatYMD, and
        // the state argument is a string resource id.
        holder.a(R.id.tv_title, order.getTitle())
                .a(R.id.tv_money, a.getString(R.string.rmb) + order.getAmount())
                .a(R.id.tv_time, TimeUtil.formatData(TimeUtil.dateFormatYMD, order.getCtime()))
                .a(R.id.tv_state, a.getString(state));
        // The listener is replaced on each bind and captures this order, so a recycled row opens
        // the order it currently shows.
        holder.a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.start((BaseActivity) a, order.getId());
            }
        });
    }

}
