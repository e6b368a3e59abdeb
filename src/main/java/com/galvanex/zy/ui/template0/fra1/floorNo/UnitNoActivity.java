/*
 * Lists the units of one building and starts HomeNoActivity with the id of the item passed to the
 * listener set with adapter.a. start stores the building id under the id extra, and
 * initRecyclerView reads it back as building_id. It then builds the adapter and listener, fills
 * the params map, creates the ListDataLoader and calls refresh. The map is shared by all requests,
 * so building_id and limit 10 stay fixed while min_id is overwritten before each one.
 */
package com.galvanex.zy.ui.template0.fra1.floorNo;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra1.UnitNoItem;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.ListDataLoader;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ParamsUtils;

import java.util.HashMap;

public class UnitNoActivity extends MyBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.irv)
    IRecyclerView irv;
    private a_2<UnitNoItem> adapter;
    private ListDataLoader loadMoreRefreshListener;
    private HashMap<String, String> params;

    /**
     * FloorNoActivity calls this with the chosen building's id.
     */
    public static void start(BaseActivity activity, int buildingId) {
        Bundle b = new Bundle();
        b.putInt("id", buildingId);
        activity.startActivity(UnitNoActivity.class, b);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_tag;
    }

    @Override
    public void initData() {
        initToolbar();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Reuses the adapter_community row layout of FloorNoActivity, passing only the name with
        // tv_name to holder.a.
        adapter = new a_2<UnitNoItem>(context, R.layout.adapter_community) {
            @Override
            public void a(b_2 holder, UnitNoItem itemData) {
                holder.a(R.id.tv_name, itemData.getName());
            }
        };
        adapter.a(new f<UnitNoItem>() {
            @Override
            public void a(ViewGroup parent, View view, UnitNoItem itemData, int position) {
                // Forwards the unit's id, which HomeNoActivity sends as unit_id.
                HomeNoActivity.start(context, itemData.getId());
            }

            @Override
            public boolean b(ViewGroup parent, View view, UnitNoItem itemData, int position) {
                return false;
            }
        });
        irv.setLayoutManager(LayoutManagers.linearVertical(context));
        irv.setAdapter(adapter);

        params = new HashMap<>();
        // A missing extra gives 0, which is then sent as building_id.
        ParamsUtils.put(params, "building_id", getIntent().getIntExtra("id", 0));
        ParamsUtils.put(params, "limit", 10);

        loadMoreRefreshListener = new ListDataLoader<UnitNoItem>(adapter, irv, requestManager, context) {
            @Override
            protected Observable createRequest() {
                // Overwrites min_id in the shared map each call; building_id and limit set above
                // are left unchanged.
                ParamsUtils.put(UnitNoActivity.this.params, "min_id", UnitNoActivity.this.adapter.e().b());
                return RetrofitClient.getService()
                        .getBuildingUnits(UnitNoActivity.this.params, RetrofitClient.getCacheControl());
            }
        };

        // The same loader object serves load-more and pull-to-refresh, so both paths build their
        // request in createRequest.
        irv.setOnLoadMoreListener(loadMoreRefreshListener);
        irv.setOnRefreshListener(loadMoreRefreshListener);
        // Called only after params exist, because createRequest reads them.
        loadMoreRefreshListener.refresh();
    }

    private void initToolbar() {
        tvTitle.setText(R.string.unit_number);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }
}
