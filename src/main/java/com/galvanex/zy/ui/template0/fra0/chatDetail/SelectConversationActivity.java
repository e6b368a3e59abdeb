/*
 * Lets the user pick one conversation from a searchable list. attachPresenter wraps the adapter in
 * a ConversationDataSource and asks the presenter to load conversations. The search box refilters
 * that data on every keystroke. Tapping an item posts it as a "select_conversation" event on
 * rxManager and then closes the screen.
 */
package com.galvanex.zy.ui.template0.fra0.chatDetail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.c_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.ConversationAdapter;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.ui.model.ConversationModel;
import com.galvanex.zy.ui.chat.presenter.ConversationPresenter;
import com.galvanex.zy.ui.chat.ConversationListView;
import com.galvanex.zy.ui.chat.view.ConversationDataSource;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectConversationActivity extends MyBaseActivity<ConversationPresenter, ConversationModel> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar  tBar;
    @BindView(R.id.irv)
    IRecyclerView irv;
    @BindView(R.id.sv_content)
    SearchView svContent;

    private a_2<ConversationItem>      adapter;
    private ConversationListView conversationData;


    /**
     * NEW_TASK lets this screen start from a non-activity Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SelectConversationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_school;
    }

    @Override
    public void init() {
        initToolbar();
        initList();
        initSearch();
    }

    /**
     * The adapter must already exist from initList, because the data source is built around it.
     * The load flag is whether the user cache reports a ready user.
     */
    @Override
    protected void attachPresenter(ConversationModel model) {
        conversationData = new ConversationDataSource(adapter);
        presenter.attach(model, conversationData);
        presenter.loadConversations(UserCache.getUserCache().isUserReady());

    }

    private void initToolbar() {
        tvTitle.setText(R.string.select);

        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }

    private void initSearch() {
        svContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting only drops focus from the search box; returning false lets SearchView
            // carry out its default submit handling.
            @Override
            public boolean onQueryTextSubmit(String query) {

                svContent.setFocusable(false);
                svContent.clearFocus();
                return false;
            }

            // Every text change refilters the list, and returning true marks the change as
            // handled.
            @Override
            public boolean onQueryTextChange(String newText) {
                updateList(filterConversations(newText));
                return true;
            }
        });
    }

    /**
     * This is a case-sensitive substring match over name, member name and nickname, in that order.
     * A null field matches only an empty query, so the other fields are still checked. An item
     * named "Alice" still matches "Al" with a null nickname. An empty query matches every item.
     */
    private List<ConversationItem> filterConversations(String query) {
        List<ConversationItem> result = new ArrayList<>();
        // Each pass reads conversationData.getConversations() rather than what the adapter
        // currently shows, so one filter's result is never the input to the next.
        for (ConversationItem item : conversationData.getConversations()) {
            try {
                // If an item's check throws NullPointerException, that item is left out and the
                // loop goes on with the rest.
                if (FormatUtil.fieldContains(item.getName(), query)
                        || FormatUtil.fieldContains(item.getMember_name(), query)
                        || FormatUtil.fieldContains(item.getNickname(), query)) {
                    result.add(item);
                }
            } catch (NullPointerException e) {
                // ignore
            }
        }
        return result;
    }


    private void initList() {
        adapter = new ConversationAdapter(context);
        // A tap posts the tapped item and finishes the screen with the keyboard hidden. The
        // long-press handler returns false, so a long press is not consumed.
        adapter.a(new f<ConversationItem>() {
            @Override
            public void a(ViewGroup parent, View view, final ConversationItem item, int
                    position) {
                rxManager.post("select_conversation", item);
                ActivityUtil.finishAndHideKeybord(context);
            }

            @Override
            public boolean b(ViewGroup parent, View view, ConversationItem item, int position) {
                return false;
            }
        });

        irv.setLayoutManager(LayoutManagers.linearVertical(context));
        irv.a(new c_2(context, 1, R
                .drawable.divider_1));
        irv.setAdapter(adapter);
    }


    private void updateList(List<ConversationItem> list) {
        adapter.c(list);
    }


}
