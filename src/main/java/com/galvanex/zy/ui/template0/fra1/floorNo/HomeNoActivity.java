/*
 * Lists the rooms of one unit, each row showing the room name with its user's nickname and phone,
 * loaded through a ListDataLoader with limit 10. The unit id comes from the id extra set by start
 * and goes into the params map as unit_id. The map is then reused for every request, with only
 * min_id rewritten. No item listener is set on the adapter, so this screen starts nothing further.
 */
package com.galvanex.zy.ui.template0.fra1.floorNo;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra1.RoomNoItem;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.ListDataLoader;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ParamsUtils;

import java.util.HashMap;

public class HomeNoActivity extends MyBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.irv)
    IRecyclerView irv;
    private a_2<RoomNoItem> adapter;
    private ListDataLoader loadMoreRefreshListener;
    private HashMap<String, String> params;

    /**
     * The id key written here is the one initRecyclerView reads back; UnitNoActivity passes the
     * chosen unit's id.
     */
    public static void start(BaseActivity activity, int id) {
        Bundle b = new Bundle();
        b.putInt("id", id);
        activity.startActivity(HomeNoActivity.class, b);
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
        adapter = new a_2<RoomNoItem>(context, R.layout.adapter_home_number) {
            @Override
            public void a(b_2 holder, RoomNoItem itemData) {
                // Passes the room name, user nickname and user phone with the tv_home_number,
                // tv_name and tv_phone ids to chained holder.a calls.
                holder.a(R.id.tv_home_number, itemData.getName())
                        .a(R.id.tv_name, itemData.getUser_nickname())
                        .a(R.id.tv_phone, itemData.getUser_phone());
            }
        };
        irv.setLayoutManager(LayoutManagers.linearVertical(context));
        irv.setAdapter(adapter);

        params = new HashMap<>();
        // Falls back to 0 when the activity is started without the id extra, and that 0 is then
        // sent as unit_id.
        ParamsUtils.put(params, "unit_id", getIntent().getIntExtra("id", 0));
        ParamsUtils.put(params, "limit", 10);

        loadMoreRefreshListener = new ListDataLoader<RoomNoItem>(adapter, irv, requestManager, context) {
            @Override
            protected Observable createRequest() {
                // Rewrites min_id in the shared map on every call, so each request sends the value
                // of adapter.e().b() at that moment.
                ParamsUtils.put(HomeNoActivity.this.params, "min_id", HomeNoActivity.this.adapter.e().b());
                return RetrofitClient.getService()
                        .getBuildingRooms(HomeNoActivity.this.params, RetrofitClient.getCacheControl());
            }
        };

        irv.setOnLoadMoreListener(loadMoreRefreshListener);
        irv.setOnRefreshListener(loadMoreRefreshListener);
        // Runs last because createRequest depends on params being filled.
        loadMoreRefreshListener.refresh();
    }

    private void initToolbar() {
        tvTitle.setText(R.string.home_number);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }
}
