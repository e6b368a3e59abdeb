/*
 * Lets the user search communities, mark one row and confirm it with the OK action. Confirming
 * posts the chosen item as "on_community_select" for AddCommunityActivity and closes the screen.
 * The adapter draws the mark from selectedPosition, and a row click moves it. A
 * PagedListController loads data through getCommunities and also acts as the recycler view's
 * load-more listener. Each change of the search text clears the mark and reloads the list, so a
 * mark made on an earlier result set does not carry over.
 */
package com.galvanex.zy.ui.template0.fra3.myCommunity;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra3.CommunityItem;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.PagedListController;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ToastUitl;

public class SelectCommunityActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.irv)
    IRecyclerView irv;

    private PagedListController loadMoreListener;
    private a_2<CommunityItem> adapter;
    /**
     * -1 means no row is marked; checkSelection blocks the OK action while it holds that value.
     */
    private int selectedPosition = -1;

    public static void start(BaseActivity activity) {
        activity.startActivity(SelectCommunityActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_school;
    }

    @Override
    public void initView() {
        initToolbar();
        initRecyclerView();
        initSearch();
    }

    private void initRecyclerView() {
        adapter = new a_2<CommunityItem>(context, R.layout.adapter_change_school) {
            @Override
            public void a(b_2 helper, CommunityItem item) {

                // selectedPosition is compared with a(helper) for this row; on a match the
                // select_fouce drawable is used, otherwise select.
                helper.a(R.id.iv_select, selectedPosition == a(helper) ? R.drawable.select_fouce : R.drawable.select);
                helper.a(R.id.tv_name, item.getCommunity_name());
            }
        };
        adapter.a(new f<CommunityItem>() {
            @Override
            public void a(ViewGroup parent, View view, CommunityItem o, int position) {
                // Clicking the row that is already marked does nothing; clicking another row
                // redraws the whole list, which clears the old mark and draws the new one.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean b(ViewGroup parent, View view, CommunityItem o, int position) {
                return false;
            }
        });
        irv.setAdapter(adapter);
        irv.setLayoutManager(LayoutManagers.linearVertical(context));

        loadMoreListener = new PagedListController(adapter, irv, eventManager, context) {
            @Override
            protected Observable createRequest() {
                // The request passes 1 and 10 as fixed arguments between two values read through
                // adapter.e(), plus RetrofitClient's cache-control value.
                return RetrofitClient.getService().getCommunities(adapter.e().c(), 1, 10, adapter.e().d(), RetrofitClient.getCacheControl());
            }
        };
        irv.setOnLoadMoreListener(loadMoreListener);
        // Loads the first results at once, before any search text is typed.
        loadMoreListener.reload();
    }

    private void initSearch() {
        svContent.setQueryHint(getString(R.string.search_hint_2));
        svContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                svContent.clearFocus();
                // Submitting only clears focus; the search already ran on each text change.
                // Returning false leaves the default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Cleared before reloading, because the old position would otherwise mark a row of
                // the new results.
                selectedPosition = -1;
                if (FormatUtil.stringIsEmpty(newText)) {
                    // An empty query is passed as null rather than as an empty string; both
                    // branches pass false as the flag.
                    loadMoreListener.refreshWithHintAndFlag(null, false);
                } else {
                    loadMoreListener.refreshWithHintAndFlag(newText, false);
                }
                return true;
            }
        });
    }

    private void initToolbar() {
        tvTitle.setText(R.string.select_community);
        tBar.getMenu().add(R.string.ok)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (checkSelection()) {
                            // Posts what adapter.b returns for the marked position and then
                            // closes; AddCommunityActivity keeps that object as its community.
                            eventManager.post("on_community_select", adapter.b(selectedPosition));
                            ActivityUtil.finishAndHideKeybord(context);
                        }
                        return true;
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
        boolean result = true;
        if (selectedPosition == -1) {
            result = false;
            // The prompt joins two strings and matches the one AddCommunityActivity shows when no
            // community is set.
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.community_));
        }

        return result;
    }
}
