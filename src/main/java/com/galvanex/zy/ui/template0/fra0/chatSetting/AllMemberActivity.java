/*
 * Lists the members of one chat in a five-column paged list that can be searched. init runs
 * setupToolbar, then setupList, then setupSearch, and this order matters. setupToolbar puts
 * chat_id into the shared params map. setupList ends with loader.refresh(), which sends the first
 * request at once. Each request goes through createRequest. It adds the current page and search
 * key from the adapter's page bean to the same map, so chat_id and limit carry over to every call.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.MemberAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.LayoutManagerUtil;
import com.galvanex.zy.viewListener.LoadMoreRefreshListener;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;

import java.util.HashMap;
import java.util.Map;

public class AllMemberActivity extends MyBaseActivity {
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.irv)
    IRecyclerView irv;
    @BindView(R.id.sv_content)
    SearchView svContent;
    private MemberAdapter adapter;
    private LoadMoreRefreshListener loader;
    /**
     * One map shared by every request. Keys are written again on each call rather than rebuilt, so
     * chat_id and limit set once stay in place.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * The chat id travels under "id". setupToolbar reads it back, with 0 when the extra is absent.
     */
    public static void start(BaseActivity activity, int id){
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        activity.startActivity(AllMemberActivity.class, bundle);
    }

    @Override
    public void init() {
        setupToolbar();
        setupList();
        setupSearch();
    }

    private void setupSearch() {
        svContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                svContent.setFocusable(false);
                svContent.clearFocus();
                // Only a submitted query starts a search. Returning false leaves the SearchView's
                // default submit handling in place.
                loader.search(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing does not search. Only emptying the box calls search(null), which brings
                // back the unfiltered list.
                if(FormatUtil.stringIsEmpty(s)){
                    loader.search(null);
                }
                return true;
            }
        });
    }

    private void setupList() {
        adapter = new MemberAdapter(context, true);
        irv.setAdapter(adapter);
        irv.setLayoutManager(LayoutManagerUtil.create(5));
        // Page size of 45, the same number passed to the loader below.
        ParamsUtils.put(params, "limit", 45);
        loader = new LoadMoreRefreshListener(adapter, irv, rxManager, context, 45, true, false) {
            @Override
            protected Observable createRequest() {
                // Page and search key are read fresh from the adapter's page bean on every call,
                // so refresh, load-more and search each send their own state.
                ParamsUtils.put(params, "page", adapter.getPageBean().getPage());
                ParamsUtils.put(params, "sk", adapter.getPageBean().getSearchKey());
                return RetrofitClient.getService().getChatMembers(params, RetrofitClient.getCacheControl());
            }
        };
        irv.setOnLoadMoreListener(loader);
        irv.setOnRefreshListener(loader);
        loader.refresh();
    }

    private void setupToolbar() {
        // Must run before setupList, because the first refresh happens there and needs chat_id
        // already in params.
        ParamsUtils.put(params, "chat_id", getIntent().getIntExtra("id", 0));
        tvTitle.setText(R.string.all_member);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_all_member;
    }
}
