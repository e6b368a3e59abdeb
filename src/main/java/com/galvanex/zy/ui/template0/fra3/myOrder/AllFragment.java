/*
 * Shows one tab's list of the user's orders, with the order type taken from the "type" argument.
 * initData reads that type, sets the empty-state image and text, and builds a list whose
 * ListDataLoader fetches 10 orders per request for the cached user id. After each load, the
 * empty-state layout is shown when adapter.c() is 0 and hidden otherwise; tapping it reloads. Type
 * 0 loads at once, while any other type waits for lazyLoad, which fetches only on its first call.
 */
package com.galvanex.zy.ui.template0.fra3.myOrder;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.OrderAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.ListDataLoader;
import com.galvanex.zy.entity.fra3.OrderItem;
import com.zhy.changeskin.SkinManager;

public class AllFragment extends LazyLoadFragment {
    Unbinder unbinder;
    @BindView(R.id.irv)
    IRecyclerView irv;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.line_default)
    LinearLayout lineDefault;

    /**
     * Copied from the "type" argument in initData and passed with every order request.
     */
    private int orderType;

    private OrderAdapter adapter;
    private ListDataLoader loadListener;
    /**
     * Starts as true, meaning no load has begun yet; lazyLoad sets it to false, so each later call
     * does nothing.
     */
    private boolean loaded = true;

    public static AllFragment newInstance(int orderType) {
        AllFragment fragment = new AllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_order;
    }

    @Override
    protected void initData() {
        orderType = getArguments().getInt("type");

        initEmptyView();
        initList();
    }

    /**
     * 初始化列表无数据时的view
     */
    private void initEmptyView() {
        // The image is looked up through SkinManager by the name "skin_no_order" rather than taken
        // from a fixed drawable resource.
        ivDefault.setImageDrawable(SkinManager.a().e().b("skin_no_order"));
        tvDefault.setText(R.string.no_order_tips);
    }

    private void initList() {
        adapter = new OrderAdapter(context, requestManager);
        irv.setLayoutManager(LayoutManagers.linearVertical(context));
        irv.setAdapter(adapter);

        loadListener = new ListDataLoader<OrderItem>(adapter, irv, requestManager, context) {

            @Override
            protected Observable createRequest() {
                // Sends the user id, the order type, a page size of 10 and adapter.e().b() with
                // every page request.
                return RetrofitClient.getService().getOrders(UserCache.getUserCache().getUserId(), orderType, 10, adapter.e().b(), RetrofitClient.getCacheControl());
            }
        };
        //设置加载进度完成时的回调
        loadListener.setLoadListener(new ListDataLoader.OnLoadedListener() {
            @Override
            public void onLoaded() {
                if (adapter.c() == 0) {
                    AppUtil.setVisible(lineDefault, true);
                } else {
                    AppUtil.setVisible(lineDefault, false);
                }
            }
        });
        irv.setOnRefreshListener(loadListener);
        irv.setOnLoadMoreListener(loadListener);
        // Other types are loaded only when MyOrderActivity calls lazyLoad as their tab is
        // selected.
        if (orderType == 0) {
            //类型为0时直接加载该fragment的数据
            lazyLoad();
        }
    }

    /**
     * 懒加载了，才去加载该fragment的数据
     */
    @Override
    protected void lazyLoad() {
        if (loaded){
            loaded = false;
            loadListener.refresh();
        }
    }

    @OnClick(R.id.line_default)
    public void onViewClicked() {
        // Tapping the empty-state layout asks the loader to load the list again.
        loadListener.reload(true, true);
    }
}
