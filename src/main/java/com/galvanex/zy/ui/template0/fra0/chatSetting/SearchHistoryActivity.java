/*
 * Shows a scrollable, searchable list of chat messages filtered to one participant. `start` puts
 * an id and a direction flag into a `Bundle`, and `initToolbar` reads them back into either
 * `fromId` or `toId`. `initRecyclerView` wires a `ListDataLoader` whose `createRequest` asks the
 * presenter's model for pages of 10 messages and wraps each page in a `BaseRespose` so the loader
 * can unwrap it. `initSearchView` passes each non-empty query change to that loader. `attachView`
 * connects the presenter to the adapter in both directions.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.MessageAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.ui.model.MessageModel;
import com.galvanex.zy.ui.chat.presenter.ChatPresenter;
import com.galvanex.zy.ui.chat.view.MessageListView;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.ListDataLoader;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.basebean.BaseRespose;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;

public class SearchHistoryActivity extends MyBaseActivity<ChatPresenter, MessageModel> {

    private MessageAdapter adapter;

    /**
     * Only one of these is set, from the intent extras, and the other stays null; both are passed
     * as-is to `fetchMessages`.
     */
    private Integer fromId, toId;
    private ListDataLoader loadMoreListener;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.irv)
    IRecyclerView irv;

    /**
     * When `sendByMe` is true, the id is later stored as `fromId`; otherwise it is stored as
     * `toId`.
     */
    public static void start(BaseActivity activity, int id, boolean sendByMe) {
        Bundle map = new Bundle();
        map.putInt("id", id);
        map.putBoolean("values", sendByMe);
        activity.startActivity(SearchHistoryActivity.class, map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_school;
    }

    @Override
    public void init() {
        initToolbar();
        initRecyclerView();
        initSearchView();
    }

    @Override
    protected void attachView(MessageModel model) {
        // The adapter must already exist here, because `MessageListView` wraps it and the next
        // line writes to it.
        presenter.attach(model, new MessageListView(adapter));
        adapter.presenter = presenter;
    }

    private void initRecyclerView() {
        adapter = new MessageAdapter(activity, rxManager);
        irv.setAdapter(adapter);
        irv.setLayoutManager(LayoutManagers.linearVertical(activity));

        loadMoreListener = new ListDataLoader(adapter, irv, rxManager, context) {
            @Override
            protected Observable createRequest() {
                // Asks for 10 messages per page; the other paging arguments are read from the
                // adapter on every call, so each load-more continues from the adapter's current
                // state.
                return presenter.model.fetchMessages(
                        fromId, toId,
                        adapter.e().c(), 10,
                        adapter.e().b(),
                        RetrofitClient.getCacheControl())
                        // the local page in the API envelope that ListDataLoader unwraps
                        .map(page -> {
                            BaseRespose response = new BaseRespose();
                            // Code "0" is set so the wrapped local result passes through the
                            // loader's response handling like a server reply.
                            response.code = "0";
                            response.result = page;
                            return response;
                        });
            }
        };
        irv.setOnLoadMoreListener(loadMoreListener);
    }

    private void initSearchView() {
        //设置默认文本
        svContent.setQueryHint(getString(R.string.search_hint_3));
        //设置刚进入页面不获得焦点
        svContent.setFocusableInTouchMode(true);
        svContent.requestFocus();
        //设置监听器
        SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Empty text is ignored, so clearing the box keeps the last results on screen
                // rather than reloading.
                if (!FormatUtil.stringIsEmpty(s)) {
                    loadMoreListener.searchByKeywordWithLoading(s, false);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                svContent.setFocusable(false);
                svContent.clearFocus();
                // Returning false leaves the SearchView's default submit handling in place after
                // focus is dropped.
                return false;
            }
        };
        svContent.setOnQueryTextListener(listener);
    }

    private void initToolbar() {
        tvTitle.setText(R.string.search_history);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(activity);
            }
        });
        // If the flag is missing it defaults to true, so the id lands in `fromId`; a missing id
        // becomes 0.
        if (getIntent().getBooleanExtra("values", true))
            fromId = getIntent().getIntExtra("id", 0);
        else
            toId = getIntent().getIntExtra("id", 0);
    }
}
