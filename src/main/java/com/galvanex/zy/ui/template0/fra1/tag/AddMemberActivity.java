/*
 * Lets the user pick contacts to add as members, starting from a list of members already present.
 * start stores that list in the extra "values". After the cards load, each card whose id equals a
 * passed member's id is marked fixed and selected, and then the list, index bar and decoration are
 * filled. The confirm item posts the adapter's selected contacts as an add_member_ok event through
 * rxManager and closes the screen.
 */
package com.galvanex.zy.ui.template0.fra1.tag;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.b_2;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.SelectContactAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DisplayUtil;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增成员
 */

public class AddMemberActivity extends MyBaseActivity {

    /**
     * The list goes into the Bundle as a Serializable under "values", which the load callback
     * reads back; ArrayList is the type taken here because it is Serializable.
     */
    public static void start(BaseActivity c, ArrayList<ContactItem> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("values", list);
        c.startActivity(AddMemberActivity.class, bundle);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    //右边的指示器
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;
    private com.mcxtzhang.indexlib.a.b_2 indexDecoration;
    private SelectContactAdapter contactAdapter;

    @Override
    public int getLayoutId() {
        // Reuses the build-organization layout, so the same view ids are bound here as on that
        // screen.
        return R.layout.act_build_organization;
    }

    @Override
    public void initData() {
        setupToolbar();
        // setupRecyclerView must come before loadContacts, because the load callback hands the
        // items to the adapter and decoration that it creates.
        setupRecyclerView();
        loadContacts();
    }

    @Override
    protected void applySkin() {
        // Reads the main skin color again so the index bar text follows a skin change.
        indexBar.setTextColor(SkinManager.a().e().c(getString(R.string.skin_main_color)));
    }

    private void setupToolbar() {
        tvTitle.setText(R.string.add_member);
        tBar.getMenu().add(R.string.ok)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Unlike the organization screen, there is no emptiness check here:
                        // whatever getSelectedContacts returns is posted, and then the screen
                        // closes.
                        rxManager.post("add_member_ok", contactAdapter.getSelectedContacts());
                        ActivityUtil.finishAndHideKeybord(context);
                        return false;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }

    private void loadContacts() {
        rxManager.add(RetrofitClient.getService()
                .getCards("name_zhPY-asc", 500, RetrofitClient.getCacheControlForMaxStale(0L))
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<ContactItem>>(true, context) {
                    @Override
                    protected void onSuccess(CommonListResult<ContactItem> contactItemCommonListResult) {
                        // Reads back the members passed to start; the unchecked cast depends on
                        // start having stored a list of ContactItem.
                        List<ContactItem> fixedMem = (List<ContactItem>) getIntent().getSerializableExtra("values");
                        List<ContactItem> items = contactItemCommonListResult.getItems();
                        // Compares every passed member with every loaded card. For example, passed
                        // ids 3 and 7 against loaded ids 1, 3 and 5 mark only card 3, and id 7 has
                        // no effect because that card was not loaded.
                        for (ContactItem mem : fixedMem) {
                            for (ContactItem item : items) {
                                if (item.getId() == mem.getId()) {
                                    // Each matching card is flagged both fixed and selected, so it
                                    // starts out checked; what the fixed flag does is left to the
                                    // adapter.
                                    item.setFixed(true);
                                    item.setSelected(true);
                                }
                            }
                        }
                        // Runs after the flags are set, because the same item objects are handed
                        // to the index bar, the decoration and the adapter.
                        showContacts(items);
                    }
                }));
    }

    private void setupRecyclerView() {
        contactAdapter = new SelectContactAdapter(context);
        rv.setAdapter(contactAdapter);
        LinearLayoutManager layoutManager = LayoutManagers.linearVertical(context);
        rv.setLayoutManager(layoutManager);
        // Same decoration settings as the organization screen: the skin main color, 20dp, 14dp and
        // bg_01.
        indexDecoration = new com.mcxtzhang.indexlib.a.b_2(context, false);
        indexDecoration.d(SkinManager.a().e().c(getString(R.string.skin_main_color)))
                .b(DisplayUtil.dip2px(20))
                .a(DisplayUtil.dip2px(14))
                .c(ContextCompat.getColor(context, R.color.bg_01));
        rv.addItemDecoration(indexDecoration);
        // A second decoration with 14dp and 30dp values, added after the index decoration.
        rv.addItemDecoration(new b_2(context, OrientationHelper.VERTICAL, DisplayUtil.dip2px(14), DisplayUtil.dip2px(30)));

        //使用indexBar
        indexBar.a(tvSideBarHint)
                .b()
                .a(layoutManager);
    }

    /**
     * The index bar is invalidated so it redraws with the new items, and the adapter gets the list
     * last.
     */
    private void showContacts(List<ContactItem> data) {
        //IndexBar数据源
        indexBar.a(data).invalidate();
        indexDecoration.a(data);

        contactAdapter.c(data);
    }
}
