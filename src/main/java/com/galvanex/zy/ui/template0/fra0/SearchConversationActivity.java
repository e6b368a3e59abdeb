/*
 * Searches the current user's conversations as text is typed and opens the chosen one. initView
 * builds the toolbar, the adapter and list, and the query listener. initPresenter then wraps that
 * adapter in a ConversationDataSource, asks the presenter to load the user's conversations, and
 * applies any query passed to start. Each text change filters the source's loaded list into a new
 * result list that replaces the adapter's content. Tapping a result opens a one-to-one or group
 * chat screen and closes this one.
 */
package com.galvanex.zy.ui.template0.fra0;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.BaseListAdapter;
import com.galvanex.zy.adapter.ConversationListAdapter;
import com.galvanex.zy.app.AppSession;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.GridLayoutManagers;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.ui.model.SearchView2;
import com.galvanex.zy.ui.chat.presenter.SearchPresenter;
import com.galvanex.zy.ui.chat.view.ConversationDataSource;
import com.galvanex.zy.ui.template0.fra0.chatDetail.GroupChatDetailActivity;
import com.galvanex.zy.ui.template0.fra0.chatDetail.SingleChatDetailActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchConversationActivity extends MyBaseActivity<SearchPresenter, SearchView2> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.irv)
    IRecyclerView irv;
    /**
     * Shared with the presenter; searchConversations reads the loaded conversations from it.
     */
    private ConversationDataSource conversationSource;
    private BaseListAdapter<ConversationItem> adapter;

    /**
     * The query travels under the "content" extra, which applyIntentQuery reads back.
     */
    public static void start(Context context, String query) {
        Intent starter = new Intent(context, SearchConversationActivity.class);
        starter.putExtra("content", query);
        context.startActivity(starter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_select_school;
    }

    @Override
    public void initView() {
        initToolbar();

        initRecyclerView();
        initSearchListener();
    }

    private void applyIntentQuery() {
        // Setting the text fires onQueryTextChange, so a passed query is filtered at once, and the
        // true flag also submits it, which clears focus through onQueryTextSubmit. It runs after
        // the load request, so results depend on what the source holds at that moment.
        svContent.setQuery(getIntent().getStringExtra("content"), true);

    }

    @Override
    protected void initPresenter(SearchView2 iView) {
        // Uses adapter, so initView, which creates it in initRecyclerView, must already have run,
        // or the data source is given a null adapter.
        conversationSource = new ConversationDataSource(adapter);
        presenter.setVM(iView, conversationSource);
        presenter.loadConversations(AppSession.getInstance().getUid(), 1);
        applyIntentQuery();
    }

    private void initToolbar() {
        // The title is the two strings joined with no separator.
        tvTitle.setText(getString(R.string.you_xin) + getString(R.string.search));
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });

    }

    private void initSearchListener() {
        svContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Drops focus from the box after a submit; returning false lets SearchView carry
                // out its default submit handling.
                svContent.setFocusable(false);
                svContent.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke against the full loaded list, not the previous
                // results, so deleting characters widens the matches again.
                List<ConversationItem> conversations = searchConversations(newText);
                updateResults(conversations);
                return true;
            }
        });

    }

    private List<ConversationItem> searchConversations(String newText) {
        // An empty query yields no results rather than every conversation, so clearing the box
        // empties the list.
        if (FormatUtil.stringIsEmpty(newText)) return new ArrayList<>();
        List<ConversationItem> conversations = new ArrayList<>();
        List<ConversationItem> allConversations = conversationSource.getConversations();
        for (ConversationItem conversation : allConversations) {
            // Matching is a case-sensitive substring test, tried in the order name, member name,
            // nickname. A null field does not match, so the other fields are still checked.
            try {
                if (FormatUtil.fieldContains(conversation.getName(), newText) ||
                        FormatUtil.fieldContains(conversation.getMember_name(), newText) ||
                        FormatUtil.fieldContains(conversation.getNickname(), newText)) {
                    conversations.add(conversation);
                }
            } catch (NullPointerException e) {
            }
        }
        return conversations;
    }

    private void initRecyclerView() {
        adapter = new ConversationListAdapter(context);
        adapter.setOnItemClickListener(new com.aspsine.irecyclerview.universaladapter.recyclerview.f<ConversationItem>() {
            @Override
            public void a(ViewGroup parent, View view, ConversationItem item, int position) {
                // Type 1 opens a one-to-one chat and type 2 a group chat; any other type ignores
                // the tap. Within each, the integer looked up with the skin_mode string picks the
                // screen set: 1 opens this package's screens and 2 opens template1's. Any other
                // value opens nothing and leaves this screen open.
                switch (item.getType()) {
                    case 1:
                        switch (com.zhy.changeskin.c_2.a().e().e(context.getString(R.string.skin_mode))) {
                            case 1:
                                SingleChatDetailActivity.start(context, item);
                                // The search screen closes through ActivityUtil only after a
                                // detail screen has been started.
                                ActivityUtil.finishAndHideKeybord(context);

                                break;
                            case 2:
                                com.galvanex.zy.ui.template1.fra0.SingleChatDetailActivity.start(context, item);
                                ActivityUtil.finishAndHideKeybord(context);
                                break;
                        }


                        break;
                    case 2:
                        switch (com.zhy.changeskin.c_2.a().e().e(context.getString(R.string.skin_mode))) {
                            case 1:
                                GroupChatDetailActivity.start(context, item);
                                ActivityUtil.finishAndHideKeybord(context);
                                break;
                            case 2:
                                com.galvanex.zy.ui.template1.fra0.GroupChatDetailActivity.start(context, item);
                                ActivityUtil.finishAndHideKeybord(context);
                                break;
                        }


                        break;
                }
            }

            @Override
            public boolean b(ViewGroup parent, View view, ConversationItem item, int position) {
                return false;
            }
        });
        irv.setLayoutManager(GridLayoutManagers.createLinearLayoutManager(context));
        irv.addItemDecoration(new com.aspsine.irecyclerview.universaladapter.recyclerview.c_2(context, 1, R.drawable.divider_1));
        irv.setAdapter(adapter);

    }

    private void updateResults(List<ConversationItem> conversations) {
        // The adapter's items are swapped wholesale for the new list, so an empty list clears the
        // display.
        adapter.replaceAll(conversations);
    }
}
