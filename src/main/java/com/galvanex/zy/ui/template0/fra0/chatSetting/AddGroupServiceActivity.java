/*
 * Lets the user pick one service from a paged, searchable list and bind it to the chat whose id
 * arrives in the "id" extra. initData calls initToolbar first, so chatId is set before initList
 * makes the first request with it. initSearch installs a listener that later refreshes the list
 * through loadMoreListener. The single pick lives in selectedIndex, which is shared by row
 * binding, the row click handler, the search listener and the confirm button, with -1 meaning
 * nothing is picked. On confirm, submitService sends the picked row's fields; on success it posts
 * "on_school_update" and closes the screen.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.os.Bundle;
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
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra0.ServiceItem;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.PagedListController;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.HashMap;

public class AddGroupServiceActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.irv)
    IRecyclerView irv;

    /**
     * Adapter position of the picked row, or -1 for none. checkSelected blocks submission while it
     * is -1, and every search text change sets it back to -1.
     */
    private int selectedIndex = -1;
    private com.aspsine.irecyclerview.universaladapter.recyclerview.a_2<ServiceItem> adapter;
    private PagedListController loadMoreListener;
    /**
     * Chat id from the "id" extra, 0 when the extra is absent. It is sent both when listing
     * services and when binding one.
     */
    private int chatId;

    /**
     * Stores the chat id under "id", the key initToolbar reads back.
     */
    public static void start(BaseActivity activity, int id) {
        Bundle b = new Bundle();
        b.putInt("id", id);
        activity.startActivity(AddGroupServiceActivity.class, b);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_school;
    }

    @Override
    public void initData() {
        initToolbar();
        initSearch();
        initList();
    }

    private void initList() {
        adapter = new com.aspsine.irecyclerview.universaladapter.recyclerview.a_2<ServiceItem>(context, R.layout.adapter_change_school) {
            @Override
            public void a(com.aspsine.irecyclerview.universaladapter.b_2 holder, ServiceItem item) {
                // The icon comes from comparing this row's position with selectedIndex. For
                // example, with selectedIndex 2 the third row gets select_fouce and every other
                // row gets select, so at most one row looks picked.
                holder.a(R.id.iv_select, selectedIndex == a(holder) ? R.drawable.select_fouce : R.drawable.select);
                holder.a(R.id.tv_name, item.getService_title());
            }
        };

        adapter.a(new f<ServiceItem>() {
            @Override
            public void a(ViewGroup parent, View view, ServiceItem o, int position) {
                // Stores the clicked position and redraws every row. Without the full redraw, the
                // previously picked row would keep its select_fouce icon.
                selectedIndex = position;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean b(ViewGroup parent, View view, ServiceItem o, int position) {
                return false;
            }
        });

        irv.setAdapter(adapter);
        irv.setLayoutManager(LayoutManagers.linearVertical(context));

        loadMoreListener = new PagedListController(adapter, irv, rxManager, context) {
            @Override
            protected Observable createRequest() {
                // The request is built inside createRequest rather than once up front, so the
                // adapter values and the page size of 10 are read each time a request is made.
                return RetrofitClient.getService().getCreatableChatServices(adapter.e().c(), chatId, 10, adapter.e().d(), RetrofitClient.getCacheControl());
            }
        };

        // The controller is also the list's load-more listener. reload is called once here, so the
        // list fills on open without waiting for a scroll.
        irv.setOnLoadMoreListener(loadMoreListener);

        loadMoreListener.reload();
    }

    private void initSearch() {
        svContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard, because the list already refreshed on each
                // text change. Returning false leaves SearchView's default submit handling in
                // place.
                svContent.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A new query reloads the list, so the old pick no longer points at the same row.
                selectedIndex = -1;
                // An empty query passes null rather than the empty text; any other query is passed
                // exactly as typed.
                if (FormatUtil.stringIsEmpty(newText)) {
                    loadMoreListener.refreshWithHintAndFlag(null, false);
                } else {
                    loadMoreListener.refreshWithHintAndFlag(newText, false);
                }
                return true;
            }
        });
    }

    private void initToolbar() {
        // Read here rather than in initList because initToolbar runs first in initData, and the
        // first list request needs chatId.
        chatId = getIntent().getIntExtra("id", 0);
        tvTitle.setText(R.string.add_service);
        tBar.getMenu().add(R.string.ok).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Submits only when checkSelected passes; the click is reported handled either
                // way.
                if (checkSelected())
                    submitService();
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

    /**
     * 与群聊绑定某一服务
     */
    private void submitService() {
        // Reads whatever row sits at the picked position now. A search that reloads the list
        // resets selectedIndex.
        ServiceItem item = adapter.b(selectedIndex);

        // The request carries chat_id from the extra plus the picked row's service_type,
        // service_tid and service_title, each put through ParamsUtils.
        HashMap<String, String> params = new HashMap<>();
        ParamsUtils.put(params, "chat_id", chatId);
        ParamsUtils.put(params, "service_type", item.getService_type());
        ParamsUtils.put(params, "service_tid", item.getService_tid());
        ParamsUtils.put(params, "service_title", item.getService_title());

        rxManager.add(RetrofitClient.getService().createChatServices(params)
                .compose(ResponseTransformer.<CommonResult>applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult result) {
                        // On success, "on_school_update" is posted with no payload before the
                        // screen closes, so any subscriber to that event hears of the new binding.
                        rxManager.post("on_school_update", null);
                        ActivityUtil.finishAndHideKeybord(context);
                    }
                }));
    }

    /**
     * Returns false and shows a toast only while selectedIndex is -1; any other value passes.
     */
    private boolean checkSelected() {
        if (selectedIndex == -1) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.school));
            return false;
        }
        return true;
    }
}
