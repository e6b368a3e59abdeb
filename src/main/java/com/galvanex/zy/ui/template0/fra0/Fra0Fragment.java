/*
 * Shows the conversation list with a search box and a plus-button menu. onPresenterReady builds a
 * ConversationListView around this fragment's adapter, empty view, event bus and activity,
 * attaches it to the presenter with the model, and triggers the first load. Later reloads come
 * from the "conversation_list_update" event, and "socket_connect" resubscribes channels. Search
 * filters the conversations the view holds and replaces the adapter contents. The notification
 * service started in init is stopped in onDestroyView, and socket listeners are unregistered
 * there.
 */
package com.galvanex.zy.ui.template0.fra0;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.ConversationAdapter2;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.BaseFragment;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.service.NotificationAndBadgeService;
import com.galvanex.zy.ui.chat.ConversationListView;
import com.galvanex.zy.ui.chat.presenter.ConversationPresenter;
import com.galvanex.zy.ui.model.ConversationModel;
import com.galvanex.zy.ui.template0.fra1.card.AddCardActivity;
import com.galvanex.zy.ui.template0.fra1.organization.BuildOrganizationActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.PayCodeActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.ScanActivity;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.DisplayUtil;
import com.ma32767.common.commonutils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The presenter is ConversationPresenter and the model is ConversationModel, so onPresenterReady
 * receives the model while the presenter field holds the presenter.
 */
public class Fra0Fragment extends BaseFragment<ConversationPresenter, ConversationModel> {
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    Unbinder unbinder;
    @BindView(R.id.line_default)
    LinearLayout lineDefault;
    /**
     * Created in initRecyclerView and then shared with the ConversationListView and the presenter
     * in onPresenterReady, so it must exist before that callback runs.
     */
    private ConversationAdapter2 adapter;

    public static Fra0Fragment newInstance() {
        Fra0Fragment fra = new Fra0Fragment();
        return fra;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template0_fra_0;
    }

    @Override
    protected void init() {
        // Runs first so the adapter exists before anything can use it.
        initRecyclerView();
        NotificationAndBadgeService.start(activity);
        setupSearchListener();
        registerEventListeners();
    }

    private void setupSearchListener() {
        svContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Dropping focus on submit hides the cursor and usually the keyboard, because
                // filtering has already happened while typing.
                svContent.setFocusable(false);
                svContent.clearFocus();
                // Returning false leaves SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke. An empty query matches every field, so every item
                // comes back.
                updateList(filterConversations(newText));
                // Returning true marks the change as handled.
                return true;
            }
        });
    }

    private void updateList(List<ConversationItem> list) {
        // The adapter's contents are swapped wholesale, so each keystroke rebuilds the visible
        // list from the full source rather than narrowing the previous result.
        adapter.replaceAll(list);
    }


    /**
     * 根据搜索词过滤会话
     *
     * @param key 搜索关键字
     * @return 结果列表
     */
    private List<ConversationItem> filterConversations(String key) {
        List<ConversationItem> list = new ArrayList<>();
        // Reads the full list from the attached view; this needs onPresenterReady to have attached
        // a ConversationListView, or the cast fails.
        List<ConversationItem> items = ((ConversationListView) presenter.view).getConversations();
        // An item whose check throws a NullPointerException is left out, and the loop goes on to
        // the next item.
        for (ConversationItem item : items) {
            try {
                // The match is case-sensitive and short-circuits. A null field matches only an
                // empty query, so the other fields are still checked.
                if (FormatUtil.fieldContains(item.getName(), key) ||
                        FormatUtil.fieldContains(item.getMember_name(), key) ||
                        FormatUtil.fieldContains(item.getNickname(), key)) {
                    list.add(item);
                }
            } catch (NullPointerException e) {
                // ignore
            }
        }
        return list;
    }

    @Override
    public void onPresenterReady(ConversationModel presenter) {
        // The view gets every collaborator before subscribeConversationState and attach, so it
        // never runs without its adapter, empty view or presenter.
        ConversationListView view = new ConversationListView();
        view.eventBus = eventBus;
        view.adapter = adapter;
        view.emptyView = lineDefault;
        view.activity = activity;
        view.presenter = this.presenter;
        view.subscribeConversationState();

        // Attach binds the model and the freshly wired view to the presenter; the load that
        // follows depends on both.
        this.presenter.attach(presenter, view);
        adapter.presenter = this.presenter;
        refreshConversations();
    }

    private void registerEventListeners() {
        // 监听会话列表更新
        eventBus.on("conversation_list_update", new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                refreshConversations();
            }
        });

        // 监听Socket重连
        eventBus.on("socket_connect", new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ((ConversationListView) presenter.view).subscribeChannels();
            }
        });
    }

    private void refreshConversations() {
        // Uses the cache-control value from RetrofitClient on every load, both the first one and
        // each event-driven reload.
        presenter.loadConversations(RetrofitClient.getCacheControl());
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        adapter = new ConversationAdapter2(activity);
        rv.setAdapter(adapter);
        rv.setLayoutManager(LayoutManagers.linearVertical(activity));
    }


    /**
     * Built on the first tap and reused, so the offsets below are computed only once.
     */
    private PopupWindow popupWindow;
    private int popupOffsetX;
    private int popupOffsetY;

    @OnClick(R.id.iv_add)
    public void onViewClicked(View view) {
        showAddPopup(view);
    }

    /**
     * 显示加号弹窗
     */
    private void showAddPopup(View anchor) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_add_0, null);
            contentView.findViewById(R.id.line_add_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option dismisses the popup before opening its screen. The field is
                    // assigned before any click can happen.
                    popupWindow.dismiss();
                    AddCardActivity.open(((BaseActivity) activity));
                }
            });
            contentView.findViewById(R.id.line_build_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    BuildOrganizationActivity.start(((BaseActivity) activity));
                }
            });
            contentView.findViewById(R.id.line_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    ScanActivity.startScan((BaseActivity) activity);
                }
            });
            contentView.findViewById(R.id.line_payment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    PayCodeActivity.start((BaseActivity) activity);
                }
            });

            // Passing true makes the popup focusable, so it takes key events such as back.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.popup_animat);
            // A transparent background drawable lets the popup be dismissed by touching outside
            // it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.transparent)));

            // Measuring with zero (unspecified) specs gives the content's natural width before it
            // has ever been laid out.
            contentView.measure(0, 0);
            int w = contentView.getMeasuredWidth();
            int offX = DisplayUtil.dip2px(12);
            // showAsDropDown adds the x offset to the anchor's left edge, so the popup's right
            // edge sits dip2px(12) to the right of it. For example, width 300 and dip2px(12) = 36
            // give -264.
            popupOffsetX = offX - w;
            popupOffsetY = DisplayUtil.dip2px(16);
        }
        popupWindow.showAsDropDown(anchor, this.popupOffsetX, this.popupOffsetY);
    }

    @Override
    public void onDestroyView() {
        ((ConversationListView) presenter.view).unregisterSocketListeners();
        NotificationAndBadgeService.stop(activity);
        super.onDestroyView();
    }
}
