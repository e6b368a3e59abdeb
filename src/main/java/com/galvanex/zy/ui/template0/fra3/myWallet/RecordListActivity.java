/*
 * Shows a paged, pull-to-refresh list of withdrawal records. initList builds a row binder for
 * RecordItem, attaches it to the IRecyclerView and wraps both in a PageLoader, whose getObservable
 * fetches each page. The same loader serves refresh and load-more, and the first load starts at
 * the end of initList.
 */
package com.galvanex.zy.ui.template0.fra3.myWallet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.api.ApiClient;
import com.galvanex.zy.entity.fra3.RecordItem;
import com.galvanex.zy.viewListener.PageLoader;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.TimeUtil;

public class RecordListActivity extends MyBaseActivity {
    @BindView(R.id.t_bar)
    Toolbar     tBar;
    @BindView(R.id.tv_title)
    TextView    tvTitle;
    @BindView(R.id.irv)
    IRecyclerView irv;

    private a_2 adapter;
    private PageLoader                    listHelper;


    public static void start(BaseActivity activity) {
        activity.startActivity(RecordListActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_tag;
    }

    @Override
    public void initView() {
        initTitleBar();
        initList();
    }


    private void initList() {
        adapter = new a_2<RecordItem>(context, R.layout.adapter_my_credit) {
            @Override
            public void a(b_2 holder, RecordItem item) {
                // State 0 is shown as processing and any other state as payment received. The date
                // uses TimeUtil's year-to-second pattern, and the content line is the reduce
                // string followed by the amount.
                int titleId = item.getState() == 0 ? R.string.processing : R.string.payment_has_been_received;
                holder.a(R.id.tv_title, RecordListActivity.this.getString(titleId));
                holder.a(R.id.tv_date, TimeUtil.formatData(TimeUtil.dateFormatYMDHMS, item.getCtime()));
                holder.a(R.id.tv_content, RecordListActivity.this.getString(R.string.reduce) + item.getAmount());
            }
        };

        irv.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        irv.setLayoutManager(manager);
        // The adapter is created before the loader because the loader receives it.
        listHelper = new PageLoader<RecordItem>(adapter, irv, rxManager, context) {
            @Override
            protected Observable getObservable() {
                // Each request passes 10, a value read from this adapter through e().b(), and the
                // current token; the loader decides when to call it.
                return ApiClient.getApi().withdrawRecordList(10, RecordListActivity.this.adapter.e().b(), ApiClient.getToken());
            }
        };

        // One loader handles both pull-to-refresh and load-more, and startRefresh triggers the
        // first page only after both listeners are set.
        irv.setOnRefreshListener(listHelper);
        irv.setOnLoadMoreListener(listHelper);
        listHelper.startRefresh();
    }

    private void initTitleBar() {
        tvTitle.setText(getString(R.string.record) + getString(R.string.list));
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }
}
