/*
 * Shows one order's details: receiver, status, source shop, goods rows, order number and time,
 * payment and delivery ways, and amounts. The order id comes from the intent. initialize must
 * first read that id and create the goods adapter, because the single detail request uses the id
 * and its result fills the adapter. bindOrder writes every view from that one response, and the
 * goods list arrives as a JSON string that is parsed there.
 */
package com.galvanex.zy.ui.template0.fra3.myOrder;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.google.gson.reflect.TypeToken;
import com.galvanex.zy.R;
import com.galvanex.zy.api.ApiClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonDataResult;
import com.galvanex.zy.entity.fra3.OrderDetailData;
import com.galvanex.zy.util.GridLayoutManagers;
import com.galvanex.zy.util.InputErrorTips;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.JsonUtils;
import com.ma32767.common.commonutils.TimeUtil;
import com.ma32767.common.rx.RxHelper;
import com.ma32767.common.rx.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address_tag)
    TextView tvAddressTag;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.irv)
    IRecyclerView irv;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_delivery_way)
    TextView tvDeliveryWay;
    @BindView(R.id.tv_goods_amount)
    TextView tvGoodsAmount;
    @BindView(R.id.tv_carriage_amount)
    TextView tvCarriageAmount;
    @BindView(R.id.tv_reality_amount)
    TextView tvRealityAmount;
    /**
     * Set from the "id" extra in initTitleBar; it is 0 when the extra is absent, and that 0 is
     * sent as-is to getOrderDetail.
     */
    private int orderId;

    /**
     * Row adapter for the goods list; it is created in initGoodsList and filled in bindOrder.
     */
    private com.aspsine.irecyclerview.universaladapter.recyclerview.a_2<OrderDetailData.Goods> goodsAdapter;

    public static void start(BaseActivity activity, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // The order id is passed under "id", and initTitleBar reads it back with 0 as the default.
        activity.startActivity(OrderDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_order_detail;
    }

    @Override
    public void initialize() {
        // The order matters here. initTitleBar sets orderId and initGoodsList creates goodsAdapter,
        // and both are used once the result of loadOrderDetail arrives.
        initTitleBar();
        initGoodsList();
        loadOrderDetail();
    }

    private void initGoodsList() {
        // Each goods row uses layout_order_middle_0.
        goodsAdapter = new com.aspsine.irecyclerview.universaladapter.recyclerview.a_2<OrderDetailData.Goods>(context, R.layout.layout_order_middle_0) {
            @Override
            public void a(com.aspsine.irecyclerview.universaladapter.b_2 holder, OrderDetailData.Goods item) {
                // The spec text pairs the attribute names from goods_attr with the values from
                // sku_attr by index. For example, names [color, size] and values [red, L] give
                // color, colon, red, space, size, colon, L, space, which ends with a trailing
                // space.
                StringBuffer sbSkuDesc = new StringBuffer();
                List<String> specNameList = InputErrorTips.parseList(item.getGoods_attr());
                List<String> specList = InputErrorTips.parseList(item.getSku_attr());
                try {
                    // The loop is driven by the names list. If the values list is shorter, the get
                    // call throws, the catch below swallows the exception, and the row keeps the
                    // pairs built so far.
                    for (int i = 0; i < specNameList.size(); i++) {
                        sbSkuDesc.append(specNameList.get(i));
                        sbSkuDesc.append(a.getString(R.string.colon));
                        sbSkuDesc.append(specList.get(i));
                        sbSkuDesc.append(a.getString(R.string.space_0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder
                        .b(R.id.iv_cover, item.getGoods_cover())
                        .a(R.id.tv_title, item.getGoods_title())
                        .a(R.id.tv_desc, sbSkuDesc.toString())
                        .a(R.id.line_order_middle_0, true);
            }

            @Override
            protected boolean c(int i) {
                return false;
            }
        };

        // The nested list is made non-focusable.
        irv.setFocusable(false);
        irv.setLayoutManager(GridLayoutManagers.createVertical(context));
        irv.setAdapter(goodsAdapter);

    }

    private void loadOrderDetail() {
        // orderId must already be set by initTitleBar, which initialize guarantees.
        subscriptions.add(ApiClient.getService().getOrderDetail(orderId, ApiClient.getCacheControl())
                .compose(RxHelper.handleResult(false))
                .subscribe(new RxSubscriber<CommonDataResult<OrderDetailData>>(true, context) {
                    @Override
                    protected void onSuccess(CommonDataResult<OrderDetailData> commonDataResult) {
                        bindOrder(commonDataResult);
                    }
                }));
    }

    private void bindOrder(CommonDataResult<OrderDetailData> commonDataResult) {
        // Every field below is read from this one data object; the goods list is the only part
        // parsed further.
        OrderDetailData orderDetailData = commonDataResult.getData();

        tvName.setText(orderDetailData.getName());
        tvPhone.setText(orderDetailData.getPhone());
        // The separate address line is hidden, and the full address goes into tvDetailAddress
        // instead.
        tvAddress.setVisibility(View.GONE);
        tvDetailAddress.setText(orderDetailData.getAddress());

        int status = orderDetailData.getState();
        String statusStr = null;
        // Only states 0, 2, 3 and 4 have labels. Any other value, for example 1, leaves statusStr
        // null, and the status text is then set to null.
        switch (status) {
            case 0:  // 待付款
                statusStr = getString(R.string.un_pay);
                break;
            case 2:    // 待收货
                statusStr = getString(R.string.un_receive);
                break;
            case 3:    // 完成
                statusStr = getString(R.string.have_finish);
                break;
            case 4:    // 订单取消
                statusStr = getString(R.string.have_cancel);
                break;
        }
        tvState.setText(statusStr);

        // The shop name is appended directly after the "source" label string.
        tvSource.setText(getString(R.string.source) + orderDetailData.getShop_name());

        // goods_list is a JSON string and not a list, so it is parsed here with a Gson TypeToken
        // for ArrayList of Goods before being handed to the adapter.
        List<OrderDetailData.Goods> goodsList = (List<OrderDetailData.Goods>) JsonUtils.fromJson(commonDataResult.getData().getGoods_list(), new TypeToken<ArrayList<OrderDetailData.Goods>>() {
        }.getType());
        goodsAdapter.c(goodsList);

        tvOrderNum.setText(getString(R.string.order_num) + orderDetailData.getNumber());
        // The creation time is formatted with the year-month-day pattern, so the time of day is
        // not shown.
        tvOrderTime.setText(getString(R.string.order_time) + TimeUtil.formatData(TimeUtil.dateFormatYMD, orderDetailData.getCtime()));
        // pay_type and distribution_type are used directly as indexes into the pay_way and
        // delivery_way string arrays. Each must fall within its array's length, or the lookup
        // throws.
        tvPayWay.setText(getString(R.string.pay_way_) + getResources().getStringArray(R.array.pay_way)[orderDetailData.getPay_type()]);
        tvDeliveryWay.setText(getString(R.string.delivery_way_) + getResources().getStringArray(R.array.delivery_way)[orderDetailData.getDistribution_type()]);

        // Amounts are appended after the currency string exactly as the server returns them, with
        // no number formatting.
        tvGoodsAmount.setText(getString(R.string.rmb) + orderDetailData.getGoods_amount());
        tvCarriageAmount.setText(getString(R.string.rmb) + orderDetailData.getCarriage());
        // The paid amount gets two prefixes: the "actual amount" label, then the currency string.
        tvRealityAmount.setText(getString(R.string.pay_amount_actual) + getString(R.string.rmb) + orderDetailData.getPaid_amount());
    }

    private void initTitleBar() {
        // Reads the id written by start; 0 is used when the extra is missing.
        orderId = getIntent().getIntExtra("id", 0);
        // The title is the "order" string followed directly by the "detail" string.
        tvTitle.setText(getString(R.string.order) + getString(R.string.detail_));
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finish(context);
            }
        });
    }
}
