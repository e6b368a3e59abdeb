/*
 * Shows the user's communities, each with its review state, and reloads them whenever
 * AddCommunityActivity posts "on_community_add". initView sets up the toolbar, then builds the
 * adapter and the ListDataLoader, and only after that calls refresh, which goes through the
 * loader. The loader fetches the list through getUserCommunities and feeds the adapter and the
 * recycler view.
 */
package com.galvanex.zy.ui.template0.fra3.myCommunity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;
import rx.functions.Action1;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra3.CommunityItem;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.ListDataLoader;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;

import java.util.HashMap;

public class MyCommunityActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.irv)
    IRecyclerView irv;

    /**
     * Created in initRecyclerView; refresh dereferences it, so refresh must not run before that.
     */
    private ListDataLoader loadMoreListener;
    private HashMap<String, String> cache = new HashMap<>();
    private a_2 adapter;

    public static void start(BaseActivity activity) {
        activity.startActivity(MyCommunityActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_change_school;
    }

    @Override
    public void initView() {
        initToolbar();
        initRecyclerView();
        refresh();

        subscribeCommunityAdd();
    }

    private void refresh() {
        loadMoreListener.reload(true, true);
    }

    private void subscribeCommunityAdd() {
        eventManager.on("on_community_add", new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The event carries no data; each post simply triggers a full reload.
                refresh();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new a_2<CommunityItem>(context, R.layout.adapter_community) {
            @Override
            public void a(b_2 helper, CommunityItem item) {
                // State 0 shows as verifying, 1 as success and 2 as failed; any other value leaves
                // text null and falls back to the verifying icon.
                int icon = 0;
                String text = null;
                switch (item.getState()) {
                    case 0:
                        text = a.getString(R.string.verifying);
                        icon = R.mipmap.verifying;
                        break;
                    case 1:
                        text = a.getString(R.string.verify_success);
                        icon = R.mipmap.verify_success;
                        break;
                    case 2:
                        text = a.getString(R.string.verify_fail);
                        icon = R.mipmap.verify_fail;
                        break;
                    default:
                        icon = R.mipmap.verifying;
                        break;
                }
                ((TextView) helper.a(R.id.tv_name, item.getCommunity_name())
                        .a(R.id.tv_state, text)
                        .a(R.id.tv_state))
                        .setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(a, icon), null, null, null);
            }
        };
        irv.setLayoutManager(LayoutManagers.linearVertical(context));
        irv.setAdapter(adapter);

        // createRequest takes no page or search arguments, so every load asks for the same full
        // list, with RetrofitClient's cache-control value.
        loadMoreListener = new ListDataLoader<CommunityItem>(adapter, irv, eventManager, context, Integer.MAX_VALUE, true, true) {
            @Override
            protected Observable createRequest() {
                return RetrofitClient.getService().getUserCommunities(RetrofitClient.getCacheControl());
            }
        };
        // The same loader object also serves as the recycler view's load-more listener.
        irv.setOnLoadMoreListener(loadMoreListener);
    }

    private void initToolbar() {
        tvTitle.setText(R.string.my_community);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain finish is used here, since this screen has no edit field that could hold
                // the keyboard open.
                ActivityUtil.finish(context);
            }
        });
    }
}
