/*
 * Lists conversations in an IRecyclerView that supports pull-to-refresh and loading more.
 * setupList attaches a ListDataLoader subclass as both the refresh and the load-more listener,
 * then starts the first refresh. Whenever the loader needs a request, createRequest calls
 * getConversations with the literal "2", 10 and a value read from the adapter at that moment. The
 * toolbar sets the title and closes the screen on navigation.
 */
package com.galvanex.zy.ui.template0.fra1.organization;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.ConversationAdapter3;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.ListDataLoader;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;

/**
 * 组织列表
 */

public class OrganizationActivity extends MyBaseActivity {

    public static void start(BaseActivity c) {
        c.startActivity(OrganizationActivity.class);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.irv)
    IRecyclerView irv;
    /**
     * Kept in a field so that createRequest can read from the adapter each time the loader builds
     * a request.
     */
    private com.aspsine.irecyclerview.universaladapter.recyclerview.a_2 adapter;
    private ListDataLoader listener;

    @Override
    public int getLayoutId() {
        return R.layout.act_organization;
    }

    @Override
    public void initData() {
        setupToolbar();
        setupList();
    }

    private void setupList() {
        adapter = new ConversationAdapter3(context);
        irv.setAdapter(adapter);
        irv.setLayoutManager(LayoutManagers.linearVertical(context));
        // The loader receives the adapter, list, rxManager and context; createRequest is the only
        // method customised here.
        listener = new ListDataLoader(adapter, irv, rxManager, context) {
            @Override
            protected Observable createRequest() {
                return RetrofitClient.getService()
                        .getConversations("2", 10, adapter.e().b(), RetrofitClient.getCacheControl());
            }
        };
        irv.setOnLoadMoreListener(listener);
        irv.setOnRefreshListener(listener);
        // Starts the first load; otherwise the list stays empty until a refresh or load-more event
        // reaches the loader.
        listener.refresh();
    }

    private void setupToolbar() {
        tvTitle.setText(R.string.organization);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }
}
