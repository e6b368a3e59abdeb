/*
 * Contacts tab: shows an alphabetical contact list with a side index bar, sticky section headers
 * and a local search filter. `loadContacts` fetches up to 500 cards sorted by "name_zhPY-asc",
 * rebuilds `contacts` with a fixed top entry followed by the results, and switches between the
 * empty view and the index bar. It then reapplies the current query. `showContacts` pushes one
 * list to the index bar, the header decoration and the adapter together, so all three stay in
 * step. Loads run when the tab is shown, on `onStart` while visible, and on the
 * "contact_list_update" event.
 */
package com.galvanex.zy.ui.template0.fra1;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.ContactAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.BaseFragment;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.ui.template0.fra1.card.AddCardActivity;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.DisplayUtil;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;

public class Fra1Fragment extends BaseFragment {

    /**
     * `getInstance` returns this same fragment until `onDestroy` clears it, and the next call
     * creates a new one.
     */
    private static Fra1Fragment instance;

    @BindView(R.id.iv_add_user)
    ImageView ivAddUser;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;
    @BindView(R.id.line_default)
    LinearLayout lineDefault;

    /**
     * Changed only in `onHiddenChanged`, so it stays false until the fragment is first shown
     * through a hide or show change.
     */
    private boolean visible; //fragment是否显示
    private boolean firstLoad = true;

    private com.aspsine.irecyclerview.universaladapter.recyclerview.a_2 adapter;
    private com.mcxtzhang.indexlib.a.b_2 suspensionDecoration;
    /**
     * The full, unfiltered list; the search filter always reads from this, never from what the
     * adapter shows.
     */
    private List<ContactItem> contacts = new ArrayList<>();


    public static Fra1Fragment getInstance() {
        if (instance == null) {
            instance = new Fra1Fragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template0_fra_1;
    }

    @Override
    protected void init() {
        initRecyclerView();
        updateIndexBarColor();
        initSearch();

        // The update event forces a reload with a cache age of 0, so edits elsewhere show up at
        // once.
        registerUpdateListener();
    }

    private void registerUpdateListener() {
        rxManager.register("contact_list_update", new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                loadContacts(true);
            }
        });
    }

    public void updateIndexBarColor() {
        // The method is public and only touches `indexBar` when the bound view is present.
        if (indexBar != null) {
            indexBar.setTextColor(com.zhy.changeskin.c_2.a().e().c(getString(R.string.skin_main_color)));
        }
    }

    private void initSearch() {
        SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering happens in memory on every keystroke; no request is made.
                List<ContactItem> results = filterContacts(s);
                showContacts(results);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                svContent.setFocusable(false);
                svContent.clearFocus();
                // Returning false keeps the SearchView's default submit handling after the
                // keyboard focus is dropped.
                return false;
            }
        };
        svContent.setOnQueryTextListener(listener);
    }

    private List<ContactItem> filterContacts(String s) {
        List<ContactItem> list = new ArrayList<>();
        for (ContactItem item : contacts) {
            // `String.contains` is case-sensitive, and an empty query matches every item, so
            // clearing the box shows the whole list.
            if (item.getTarget().contains(s)) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            visible = true;
            // The first time the tab is shown it forces a fresh load; later shows pass false and
            // accept the cached response.
            if (firstLoad) {
                firstLoad = false;
                loadContacts(true);
            } else {
                loadContacts(false);
            }
        } else {
            visible = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Coming back to the foreground while the tab is visible reloads with the cache allowed.
        if (visible) {
            loadContacts(false);
        }
    }

    private void loadContacts(boolean deleteCacheForce) {
        rxManager.add(RetrofitClient.getService().getCards(
                "name_zhPY-asc",
                500,
                deleteCacheForce ? RetrofitClient.getCacheControlForMaxStale(0L) : RetrofitClient.getCacheControlForMaxStale(3600L))
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<ContactItem>>(context) {
                    @Override
                    protected void onSuccess(CommonListResult<ContactItem> data) {
                        // After the clear, the top entry is always added at index 0, so the list
                        // is never empty. A size above 1 means at least one real contact: with 0
                        // items returned, the size is 1, so the empty view is shown and the index
                        // bar is hidden.
                        contacts.clear();
                        // The top entry takes the first value of `IndexBar.a` as its index tag, so
                        // it groups ahead of the returned contacts.
                        contacts.add((ContactItem) new ContactItem("").setMyType(1).setTop(true).setBaseIndexTag(IndexBar.a[0]));
                        contacts.addAll(data.getItems());
                        if (contacts.size() > 1) {
                            AppUtil.setVisible(lineDefault, false);
                            AppUtil.setVisible(indexBar, true);
                        } else {
                            AppUtil.setVisible(lineDefault, true);
                            AppUtil.setVisible(indexBar, false);
                        }
                        // Reapplying the current query keeps an active search in effect after a
                        // reload replaces the data.
                        showContacts(filterContacts(svContent.getQuery().toString()));
                    }
                }));
    }

    /**
     * 设置列表的适配器、分组标题和分隔线
     */
    private void initRecyclerView() {
        adapter = new ContactAdapter(context, rxManager);
        rv.setAdapter(adapter);
        LinearLayoutManager manager = LayoutManagers.linearVertical(context);
        rv.setLayoutManager(manager);

        // The skin's main color, sizes of 20 dp and 14 dp converted to pixels, and the `bg_01`
        // color are passed into this decoration.
        suspensionDecoration = new com.mcxtzhang.indexlib.a.b_2(context, false);
        suspensionDecoration
                .d(com.zhy.changeskin.c_2.a().e().c(getString(R.string.skin_main_color)))
                .b(DisplayUtil.dip2px(20))
                .a(DisplayUtil.dip2px(14))
                .c(android.support.v4.content.ContextCompat.getColor(context, R.color.bg_01));
        rv.addItemDecoration(suspensionDecoration);
        // A second decoration is added after the section headers, set to vertical with 14 dp and
        // 30 dp converted to pixels.
        rv.addItemDecoration(new com.aspsine.irecyclerview.universaladapter.recyclerview.b_2(context, LinearLayoutManager.VERTICAL,
                DisplayUtil.dip2px(14), DisplayUtil.dip2px(30)));

        // The index bar is given the hint `TextView` and the same layout manager that the
        // RecyclerView uses.
        indexBar.a(tvSideBarHint).b(false)
                .a(manager);
    }

    private void showContacts(List<ContactItem> results) {
        // `invalidate` redraws the bar after it receives the new list.
        indexBar.a(results)
                .invalidate();
        suspensionDecoration.a(results);
        adapter.c(results);
    }

    @OnClick(R.id.iv_add_user)
    public void onViewClicked() {
        // The host must be a `BaseActivity`; any other host makes this cast throw.
        AddCardActivity.open((BaseActivity) context);
    }
}
