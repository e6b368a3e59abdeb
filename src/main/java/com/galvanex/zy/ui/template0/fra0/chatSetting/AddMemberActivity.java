/*
 * Lets the user add contacts to an existing group; the group id and current members arrive as
 * extras. initData builds the toolbar, then the list with its letter index, then loads up to 500
 * cards sorted by "name_zhPY-asc". Cards that match a current member are marked fixed and selected
 * before the list is shown. On confirm, checkSelection collects the ids from the adapter and
 * submitMembers sends them with the group id. On success it posts the chosen contacts and a
 * conversation-list update, then closes the screen.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.SelectContactAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.fra1.BuildGroupResult;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DisplayUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 给群添加成员
 */
public class AddMemberActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar indexBar;

    private SelectContactAdapter adapter;
    private com.mcxtzhang.indexlib.a.b_2 indexDecoration;

    /**
     * Written by checkSelection and read by submitMembers, so the check must run first on every
     * confirm.
     */
    private String selectedIds;

    /**
     * Current members go under "values" and the group id under "id"; loadContacts and
     * submitMembers read them back.
     */
    public static void start(BaseActivity activity, ArrayList<ContactItem> members, int groupId) {
        Bundle b = new Bundle();
        b.putInt("id", groupId);
        b.putSerializable("values", members);
        activity.startActivity(AddMemberActivity.class, b);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_build_organization;
    }

    @Override
    public void initData() {
        initToolbar();
        initRecyclerView();
        loadContacts();
    }

    @Override
    protected void applySkin() {
        // Applies the SkinManager lookup for the skin_main_color name as the index bar's text
        // color. initRecyclerView passes the same lookup to the index decoration.
        indexBar.setTextColor(SkinManager.a().e().c(getString(R.string.skin_main_color)));
    }

    private void initToolbar() {
        tvTitle.setText(R.string.add_member);
        tBar.getMenu().add(R.string.ok).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Submits only if checkSelection found a non-empty id string.
                if (checkSelection())
                    submitMembers();
                return false;
            }
        });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }

    private boolean checkSelection() {
        // Only the adapter's non-fixed getter is read, so members marked fixed in loadContacts are
        // not counted. If nothing else is selected, the toast is shown and nothing is sent.
        selectedIds = adapter.getSelectedNonFixedIds();
        if (FormatUtil.stringIsEmpty(selectedIds)) {
            ToastUitl.showShort(R.string.please_select);
            return false;
        }
        return true;
    }

    private void submitMembers() {
        // The group id is sent as text, for example "0" when the "id" extra is absent, together
        // with the selected ids and "2".
        rxManager.add(RetrofitClient.getService().createChat(selectedIds, "2", "" + getIntent().getIntExtra("id",0))
                .compose(ResponseTransformer.<BuildGroupResult>applyResponse())
                .subscribe(new ProgressSubscriber<BuildGroupResult>(context) {
                    @Override
                    protected void onSuccess(BuildGroupResult result) {
                        // Two events are posted before closing: "add_member_ok" carries the
                        // contacts from getSelectedNonFixedContacts, and
                        // "conversation_list_update" carries no payload.
                        rxManager.post("add_member_ok", adapter.getSelectedNonFixedContacts());
                        rxManager.post("conversation_list_update", null);
                        ActivityUtil.finishAndHideKeybord(context);
                    }
                }));
    }

    private void loadContacts() {
        // A single request is made with 500 as the count argument and a max-stale of 0; no further
        // pages are requested.
        rxManager.add(RetrofitClient.getService().getCards("name_zhPY-asc", 500, RetrofitClient.getCacheControlForMaxStale(0l))
                .compose(ResponseTransformer.<CommonListResult<ContactItem>>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<ContactItem>>(true, context) {
                    @Override
                    protected void onSuccess(CommonListResult<ContactItem> result) {
                        List<ContactItem> selected = (List<ContactItem>) getIntent().getSerializableExtra("values");
                        List<ContactItem> contacts = result.getItems();
                        // Cards are matched to members by tuid in a nested loop, so the cost grows
                        // as members times cards. For example, 20 members against 500 cards is
                        // 10,000 comparisons. A repeated member simply marks the same card again.
                        for (ContactItem ci : selected) {
                            for (ContactItem ci1 : contacts) {
                                if (ci1.getTuid() == ci.getTuid()) {
                                    // Existing members are marked both fixed and selected, and the
                                    // confirm path reads only the adapter's non-fixed getters.
                                    ci1.setFixed(true);
                                    ci1.setSelected(true);
                                }
                            }
                        }
                        updateList(contacts);
                    }
                }));
    }

    private void initRecyclerView() {
        adapter = new SelectContactAdapter(context);
        rv.setAdapter(adapter);

        // The same manager instance is passed to indexBar at the end of this method.
        LinearLayoutManager manager = LayoutManagers.linearVertical(context);
        rv.setLayoutManager(manager);

        indexDecoration = new com.mcxtzhang.indexlib.a.b_2(context, false);
        indexDecoration
                .d(SkinManager.a().e().c(getString(R.string.skin_main_color)))
                .b(DisplayUtil.dip2px(20))
                .a(DisplayUtil.dip2px(14))
                .c(android.support.v4.content.ContextCompat.getColor(context, R.color.bg_01));

        rv.addItemDecoration(indexDecoration);
        rv.addItemDecoration(new com.aspsine.irecyclerview.universaladapter.recyclerview.b_2(context, 1, DisplayUtil.dip2px(14), DisplayUtil.dip2px(30)));

        indexBar.a(tvSideBarHint).b().a(manager);
    }

    /**
     * The index bar, the index decoration and the adapter all receive the same list instance, so
     * all three work from one order.
     */
    private void updateList(List<ContactItem> data) {
        indexBar.a(data).invalidate();
        indexDecoration.a(data);
        adapter.c(data);
    }
}
