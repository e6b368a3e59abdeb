/*
 * Shows the user's collected items as a paged list with pull-to-refresh and load-more. loadList
 * creates the adapter and a PageLoader that builds each page request from a shared parameter map.
 * The same loader handles both refresh and load-more. After every load, the footer is swapped
 * between an empty-state page and the original load-more footer, and both of those views are
 * prepared in initEmptyView. onDestroy cancels pending OkHttp calls for this context.
 */
package com.galvanex.zy.ui.template0.fra3.myCollect;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.CollectAdapter;
import com.galvanex.zy.api.ApiClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.GridLayoutManagers;
import com.galvanex.zy.viewListener.PageLoader;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.MyOkHttpUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.zhy.changeskin.c_2;

import java.util.HashMap;
import java.util.Map;

public class MyCollectActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.irv)
    IRecyclerView irv;

    /**
     * Holds the loaded items; createRequest and onLoadFinished both read its state.
     */
    private CollectAdapter adapter;
    /**
     * One map reused for every page request: limit is set once and min_id is overwritten before
     * each call.
     */
    private Map<String, String> params;
    private PageLoader pageLoader;

    /**
     * The list's original load-more footer, saved in initEmptyView so it can be put back after the
     * empty page has been shown.
     */
    private View loadMoreFooter;
    /**
     * Empty-state page shown in place of the footer when a load leaves the adapter with no items.
     */
    private View emptyView;

    public static void start(BaseActivity activity) {
        activity.startActivity(MyCollectActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_tag;
    }

    @Override
    public void initialize() {
        initTitle();
        loadList();
    }

    private void loadList() {
        adapter = new CollectAdapter(context, subscriptions);
        irv.setLayoutManager(GridLayoutManagers.createVertical(context));
        irv.setAdapter(adapter);

        params = new HashMap<>();
        // Every page asks for 10 items, and only min_id changes between requests.
        ParamsUtils.put(params, "limit", 10);
        pageLoader = new PageLoader(adapter, irv, subscriptions, context) {
            @Override
            protected Observable createRequest() {
                // min_id is re-read from the adapter right before each request, so a refresh and a
                // load-more each use whatever the adapter holds at that moment.
                ParamsUtils.put(params, "min_id", adapter.e().b());
                return ApiClient.getService().getCollectList(params, ApiClient.getCacheControl());
            }
        };

        // Both footer views used here are assigned in initEmptyView, which has to have run before
        // the first load finishes.
        pageLoader.setPageCallback(new PageLoader.PageCallback() {
            @Override
            public void onLoadFinished() {
                // An empty list shows the empty page in place of the load-more footer
                if (adapter.c() == 0) {
                    irv.setLoadMoreFooterView(emptyView);
                } else {
                    irv.setLoadMoreFooterView(loadMoreFooter);
                }
            }
        });

        // The same loader acts as both the refresh listener and the load-more listener, so both
        // paths go through createRequest.
        irv.setOnRefreshListener(pageLoader);
        irv.setOnLoadMoreListener(pageLoader);
        // Fetches the first page right away; nothing in the list is shown until it returns.
        pageLoader.startLoad();
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();

        // This must be captured before any call to setLoadMoreFooterView, which would otherwise
        // replace the only reference to the default footer.
        loadMoreFooter = irv.getLoadMoreFooterView();

        // The empty page is inflated without a parent because it is only attached later, as the
        // list footer.
        emptyView = LayoutInflater.from(context).inflate(R.layout.lay_default_page_1, null);
        ImageView ivDefault = (ImageView) emptyView.findViewById(R.id.iv_default);
        // The icon is looked up by the resource name skin_no_collect through c_2.
        ivDefault.setImageDrawable(c_2.a().e().b("skin_no_collect"));
        TextView tvDefault = (TextView) emptyView.findViewById(R.id.tv_default);
        tvDefault.setText(R.string.my_collect_tips);
    }

    private void initTitle() {
        tvTitle.setText(R.string.my_collect);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finish(context);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending OkHttp requests tagged with this context are cancelled before the base teardown
        // runs.
        MyOkHttpUtil.cancel(context);
        super.onDestroy();
    }

}
