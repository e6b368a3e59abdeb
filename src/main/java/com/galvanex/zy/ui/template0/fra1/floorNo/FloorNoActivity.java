/*
 * Shows the buildings of the cached user's community in an IRecyclerView fed by a ListDataLoader,
 * 10 per request. The listener passed to adapter.a starts UnitNoActivity with the item's id.
 * initData sets up the toolbar and then the list. The list step builds the adapter, fills the
 * params map, and creates the loader whose createRequest reads that map. Only then does it trigger
 * the first load with refresh. The map is created once and reused for every request, with only
 * min_id rewritten each time.
 */
package com.galvanex.zy.ui.template0.fra1.floorNo;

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
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra1.FloorNoItem;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.ListDataLoader;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ParamsUtils;

import java.util.HashMap;

public class FloorNoActivity extends MyBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.irv)
    IRecyclerView irv;
    private a_2<FloorNoItem> adapter;
    private ListDataLoader loadMoreRefreshListener;
    private HashMap<String, String> params;

    /**
     * Takes no extras, because the community id comes from UserCache rather than from the caller.
     */
    public static void start(BaseActivity activity) {
        activity.startActivity(FloorNoActivity.class);
    }

    @Override
    public int getLayoutId() {
        // The floorNo screens all use act_tag, so it must contain tv_title, t_bar and irv, which
        // the generated binding requires.
        return R.layout.act_tag;
    }

    @Override
    public void initData() {
        initToolbar();
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new a_2<FloorNoItem>(context, R.layout.adapter_community) {
            @Override
            public void a(b_2 holder, FloorNoItem itemData) {
                holder.a(R.id.tv_name, itemData.getName());
            }
        };
        adapter.a(new f<FloorNoItem>() {
            @Override
            public void a(ViewGroup parent, View view, FloorNoItem itemData, int position) {
                // Passes the building's id, which UnitNoActivity stores under the id extra and
                // sends as building_id.
                UnitNoActivity.start(context, itemData.getId());
            }

            @Override
            public boolean b(ViewGroup parent, View view, FloorNoItem itemData, int position) {
                return false;
            }
        });
        irv.setLayoutManager(LayoutManagers.linearVertical(context));
        irv.setAdapter(adapter);

        params = new HashMap<>();
        // Read once here, so a community change after the screen opens does not reach later
        // requests.
        ParamsUtils.put(params, "community_id", UserCache.getUserData().getCommunity_id());
        ParamsUtils.put(params, "limit", 10);

        loadMoreRefreshListener = new ListDataLoader<FloorNoItem>(adapter, irv, requestManager, context) {
            @Override
            protected Observable createRequest() {
                // Overwrites min_id in the shared map on each call, so every request carries the
                // value of adapter.e().b() at that moment.
                ParamsUtils.put(FloorNoActivity.this.params, "min_id", FloorNoActivity.this.adapter.e().b());
                return RetrofitClient.getService()
                        .getBuildings(FloorNoActivity.this.params, RetrofitClient.getCacheControl());
            }
        };

        // One loader handles both load-more and pull-to-refresh, so both go through createRequest
        // above.
        irv.setOnLoadMoreListener(loadMoreRefreshListener);
        irv.setOnRefreshListener(loadMoreRefreshListener);
        // Must come after params and listeners are set, since createRequest reads params.
        loadMoreRefreshListener.refresh();
    }

    private void initToolbar() {
        tvTitle.setText(R.string.floor_number);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }
}
