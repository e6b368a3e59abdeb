/*
 * Shows the user's contact cards in a list that is filtered live by the search view text, with the
 * index bar and its decoration fed the same filtered list as the adapter. initData builds the
 * list, applies the skin colour, hooks up the search and subscribes to a contact update event.
 * Showing the tab, onStart and the event all call loadContacts. Each successful load rebuilds
 * contacts with a pinned placeholder first, toggles the empty-state layout, and reapplies the
 * current query through filterContacts and updateViews. A static instance field serves one shared
 * fragment until onDestroy clears it.
 */
package com.galvanex.zy.ui.template1.fra1;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

/**
 * （1）提供查询、筛选、滑动索引
 * （2）添加名片
 */
public class Fra1Fragment extends BaseFragment {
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
     * Created in initRecyclerView as a ContactAdapter; it only ever receives the filtered list
     * from updateViews.
     */
    private com.aspsine.irecyclerview.universaladapter.recyclerview.a_2 adapter;
    /**
     * The full, unfiltered result of the last load, always starting with the placeholder entry;
     * filtering reads from here and never calls the network.
     */
    private List<ContactItem> contacts = new ArrayList<>();
    private com.mcxtzhang.indexlib.a.b_2 indexDecoration;
    /**
     * Makes only the first reveal of the tab force a fresh fetch; later reveals accept a stale
     * cached response.
     */
    private boolean firstShow = true;
    private boolean visible;//tab是否显示

    @OnClick(R.id.iv_add_user)
    public void onViewClicked() {
        AddCardActivity.open(((BaseActivity) context));
    }

    private static Fra1Fragment instance;

    /**
     * Returns the same fragment each time until onDestroy clears instance; after that, the next
     * call builds a new one.
     */
    public static Fra1Fragment getInstance() {
        if (instance == null)
            instance = new Fra1Fragment();
        return instance;
    }


    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template1_fra_1;
    }

    @Override
    protected void initData() {
        // The recycler, adapter and decoration must exist before anything calls updateViews, so
        // the event that can trigger a load is registered last.
        initRecyclerView();
        refreshIndexBarColor();
        setupSearchView();
        registerContactUpdateListener();
    }

    private void registerContactUpdateListener() {
        // Any "contact_list_update" event reloads with needUpdate true, so the refresh skips the
        // cache.
        rxManager.subscribeEvent("contact_list_update", new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                loadContacts(true);
            }
        });
    }

    public void refreshIndexBarColor() {
        if (indexBar != null) {
            indexBar.setTextColor(com.zhy.changeskin.c_2.a().e().c(getString(R.string.skin_main_color)));
        }
    }

    private void setupSearchView() {
        svContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                svContent.setFocusable(false);
                svContent.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Refilters the cached contacts on each keystroke; returning true marks the change
                // as handled.
                updateViews(filterContacts(newText));
                return true;
            }
        });
    }

    /**
     * Case-sensitive substring match on getTarget that keeps the original order. Java's contains
     * matches an empty query everywhere, so clearing the search box shows every entry.
     */
    private List<ContactItem> filterContacts(String target) {
        List<ContactItem> items = new ArrayList<>();
        for (ContactItem contact : contacts) {
            if (contact.getTarget().contains(target)) {
                items.add(contact);
            }
        }
        return items;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            visible = true;
            if (firstShow) {
                firstShow = false;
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
        // Only the tab that is showing reloads when the fragment restarts, and it accepts a cached
        // response.
        if (visible) {
            loadContacts(false);
        }
    }

    private void loadContacts(boolean needUpdate) {
        // Asks for up to 500 cards sorted by "name_zhPY-asc". needUpdate picks a max-stale value
        // of 0 to force fresh data or 3600 to allow a cached answer. The subscription is added to
        // rxManager.
        rxManager.add(RetrofitClient.getService()
                .getCards("name_zhPY-asc", 500,
                        needUpdate ? RetrofitClient.getCacheControlForMaxStale(0L)
                                : RetrofitClient.getCacheControlForMaxStale(3600L))
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<ContactItem>>(context) {
                    @Override
                    protected void onSuccess(CommonListResult<ContactItem> result) {
                        // Placeholder entry with an empty string, type 1 and the top flag, tagged
                        // with the first entry of IndexBar.a, and inserted before the real
                        // contacts.
                        ContactItem topContact = (ContactItem) new ContactItem("")
                                .setMyType(1)
                                .setTop(true)
                                .setBaseIndexTag(com.mcxtzhang.indexlib.IndexBar.widget.IndexBar.a[0]);
                        contacts.clear();
                        contacts.add(topContact);
                        contacts.addAll(result.getItems());
                        // Because the placeholder is always present, a size above 1 means at least
                        // one real contact. For example, zero items gives a size of 1, which shows
                        // lineDefault and hides the index bar.
                        if (contacts.size() > 1) {
                            AppUtil.setVisible(lineDefault, false);
                            AppUtil.setVisible(indexBar, true);
                        } else {
                            AppUtil.setVisible(lineDefault, true);
                            AppUtil.setVisible(indexBar, false);
                        }
                        // Reapplies whatever query is in the box so that a refresh keeps the
                        // user's active filter.
                        updateViews(filterContacts(svContent.getQuery().toString()));
                    }
                }));
    }

    private void initRecyclerView() {
        LinearLayoutManager mManager;
        adapter = new ContactAdapter(context, rxManager);
        rv.setAdapter(adapter);
        // The layout manager is kept in mManager because the index bar setup below needs it.
        rv.setLayoutManager(mManager = LayoutManagers.linearVertical(context));
        indexDecoration = new com.mcxtzhang.indexlib.a.b_2(context, false);
        indexDecoration.d(com.zhy.changeskin.c_2.a().e().c(getString(R.string.skin_main_color)))
                .b(DisplayUtil.dip2px(20))
                .a(DisplayUtil.dip2px(14))
                //此处可以修改indexbar 背景色
                .c(ContextCompat.getColor(context, R.color.bg_01));
        rv.addItemDecoration(indexDecoration);
        rv.addItemDecoration(new com.aspsine.irecyclerview.universaladapter.recyclerview.b_2(context,
                OrientationHelper.VERTICAL, DisplayUtil.dip2px(14), DisplayUtil.dip2px(30)));
        //indexbar初始化
        indexBar.a(tvSideBarHint)//tvSideBarHint是标题指示器TextView
                .b(false)
                .a(mManager);

    }

    private void updateViews(List<ContactItem> data) {
        // The same list goes to the index bar, the index decoration and the adapter, so all three
        // stay in step on every search or load.
        indexBar.a(data).invalidate();
        indexDecoration.a(data);
        adapter.c(data);
    }
}
