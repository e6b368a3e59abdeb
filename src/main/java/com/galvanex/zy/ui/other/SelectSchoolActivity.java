/*
 * Lets the user choose one school from a paged, searchable list and confirm it from the toolbar;
 * the confirmed item is posted under "on_school_select" and the screen closes. The row binder, the
 * click listener, the search listener and the confirm button all share selectedPosition. A click
 * sets it, any query change resets it to -1, and confirm refuses to post while it is -1. Paging is
 * delegated to PagedListController, which builds each page from createRequest. init builds the
 * list before the search box so that loadMoreHelper exists when the first query arrives.
 */
package com.galvanex.zy.ui.other;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.other.SchoolItem;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.PagedListController;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ToastUitl;

public class SelectSchoolActivity extends MyBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.irv)
    IRecyclerView irv;

    private PagedListController loadMoreHelper;

    /**
     * Adapter position of the chosen row, or -1 when nothing is chosen.
     */
    private int selectedPosition = -1;
    private com.aspsine.irecyclerview.universaladapter.recyclerview.a_2<SchoolItem> adapter;

    public static void start(BaseActivity act) {
        act.startActivity(SelectSchoolActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_school;
    }

    @Override
    public void init() {
        initToolbar();
        initRecyclerView();
        initSearch();
    }

    private void initRecyclerView() {
        adapter = new com.aspsine.irecyclerview.universaladapter.recyclerview.a_2<SchoolItem>(mContext, R.layout.adapter_change_school) {
            @Override
            public void a(com.aspsine.irecyclerview.universaladapter.b_2 holder, SchoolItem item) {
                // The row that matches selectedPosition gets the select_fouce icon and every other
                // row gets select, so at most one row looks selected.
                holder.a(R.id.iv_select, selectedPosition == a(holder)
                        ? R.drawable.select_fouce : R.drawable.select);
                holder.a(R.id.tv_name, item.getName());
            }
        };
        adapter.a(new f<SchoolItem>() {
            @Override
            public void a(ViewGroup parent, View view, SchoolItem item, int position) {
                // Tapping the row that is already selected changes nothing. Any other tap rebinds
                // the whole list so the old row's icon reverts too. For example, with row 2
                // selected, tapping row 5 sets selectedPosition to 5, and rows 2 and 5 both
                // redraw.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean b(ViewGroup parent, View view, SchoolItem item, int position) {
                return false;
            }
        });
        irv.setAdapter(adapter);
        irv.setLayoutManager(LayoutManagers.linearVertical(mContext));

        loadMoreHelper = new PagedListController(adapter, irv, mRxManager, mContext) {
            @Override
            protected Observable createRequest() {
                // Besides the fixed 1 and 10, the arguments are read from the adapter each time a
                // request is built, so every page request reflects the adapter's state at that
                // moment.
                return RetrofitClient.getService().getSchools(
                        SelectSchoolActivity.this.adapter.e().c(), 1, 10,
                        SelectSchoolActivity.this.adapter.e().d(), RetrofitClient.getCacheControl()
                );
            }
        };
        irv.setOnLoadMoreListener(loadMoreHelper);
        // The first load starts only after the load-more listener is attached to the list.
        loadMoreHelper.reload();
    }

    private void initSearch() {
        svContent.setQueryHint(getString(R.string.search_hint_2));
        svContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                svContent.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Selection is reset on every query change because positions will refer to a new
                // result set. An empty or blank query is sent as null rather than as the string.
                selectedPosition = -1;
                if (FormatUtil.stringIsEmpty(s)) {
                    loadMoreHelper.refreshWithHintAndFlag(null, false);
                } else {
                    loadMoreHelper.refreshWithHintAndFlag(s, false);
                }
                return true;
            }
        });
    }

    private void initToolbar() {
        tvTitle.setText(R.string.select_school);
        tBar.getMenu()
                .add(R.string.ok)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The confirm item is always shown in the bar. It posts and closes only
                        // when a row is selected, and it returns true either way so the click
                        // counts as handled.
                        if (checkSelection()) {
                            // The posted value is read from the adapter at selectedPosition, which
                            // checkSelection has just confirmed is not -1.
                            mRxManager.post("on_school_select", adapter.b(selectedPosition));
                            ActivityUtil.finishAndHideKeybord(mContext);
                        }
                        return true;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(mContext);
            }
        });
    }

    /**
     * When nothing is selected, shows a toast joined from the please_select and school strings and
     * blocks confirmation.
     */
    private boolean checkSelection() {
        if (selectedPosition == -1) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.school));
            return false;
        }
        return true;
    }
}
