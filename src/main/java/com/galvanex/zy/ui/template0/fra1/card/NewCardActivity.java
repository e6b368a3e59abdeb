/*
 * Lists items fetched from the server under the "approve" category. init sets up the toolbar, then
 * the adapter and RecyclerView, and then starts the request. On success the adapter's contents are
 * replaced with the returned items. The adapter is created before the request because onSuccess
 * uses it.
 */
package com.galvanex.zy.ui.template0.fra1.card;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.FriendRequestAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

public class NewCardActivity extends MyBaseActivity {
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created in initList and used by the request callback. It also receives the activity's
     * subscription manager.
     */
    private FriendRequestAdapter adapter;

    public static void start(BaseActivity activity) {
        activity.startActivity(NewCardActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_card;
    }

    @Override
    public void init() {
        initToolbar();
        initList();
        // Must follow initList, because the callback calls replaceAll on the adapter.
        loadContacts();
    }

    private void loadContacts() {
        rxManager.add(RetrofitClient.getService().getCardsByCategory(
                "approve",
                Integer.MAX_VALUE,
                RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<ContactItem>>(true, context) {
                    @Override
                    protected void onSuccess(CommonListResult<ContactItem> result) {
                        // Replaces rather than appends, so a repeated load leaves only the latest
                        // items.
                        adapter.replaceAll(result.getItems());
                    }
                }));
    }

    private void initList() {
        adapter = new FriendRequestAdapter(context, rxManager);
        rv.setAdapter(adapter);
        rv.setLayoutManager(LayoutManagers.linearVertical(context));
    }

    private void initToolbar() {
        tvTitle.setText(R.string.new_card);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }

    @OnClick(R.id.line_add_phone_contacts)
    public void onViewClicked() {
    }
}
