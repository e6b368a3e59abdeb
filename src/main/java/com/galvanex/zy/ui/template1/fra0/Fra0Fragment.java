/*
 * Shows the chat conversation list with a live search box and a pop-up add menu. initData creates
 * the adapter, starts NotificationAndBadgeService, and hooks up search and two event-bus topics.
 * bindPresenter then builds a ConversationListView that shares the adapter, empty view, activity
 * and presenter, binds it to the model, and loads conversations. Search always filters the full
 * list held by presenter.view and replaces the adapter contents. A "conversation_list_update"
 * event reloads the list, and a "socket_connect" event resubscribes channels. onDestroyView
 * removes the socket listeners and stops the service.
 */
package com.galvanex.zy.ui.template1.fra0;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.ConversationAdapter2;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseFragment;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.service.NotificationAndBadgeService;
import com.galvanex.zy.ui.model.ConversationModel;
import com.galvanex.zy.ui.chat.presenter.ConversationPresenter;
import com.galvanex.zy.ui.chat.ConversationListView;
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
 * 聊天主界面
 */

public class Fra0Fragment extends MyBaseFragment<ConversationPresenter, ConversationModel>

{
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.line_default)
    LinearLayout lineDefault;

    /**
     * Created in initRecyclerView; it is shared with ConversationListView and also given the
     * presenter in bindPresenter.
     */
    private ConversationAdapter2 adapter;

    public static Fra0Fragment newInstance() {
        return new Fra0Fragment();
    }

    @Override protected int getLayoutId() {
        return R.layout.template1_fra_0;
    }

    @Override protected void initData() {
        // Runs first, because setConversations and bindPresenter both use adapter.
        initRecyclerView();
        // Stopped again in onDestroyView.
        NotificationAndBadgeService.start(activity);
        initSearch();
        registerEventListeners();
    }

    private void initSearch() {
        svContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                //隐藏软键盘
                svContent.setFocusable(false);
                // Dropping focus on submit is what hides the soft keyboard.
                svContent.clearFocus();
                // false leaves SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke from the full list, so deleting characters brings
                // items back; an empty query shows every conversation.
                setConversations(filterConversations(newText));
                // true marks the change as handled by this listener.
                return true;
            }
        });
    }

    private void setConversations(List<ConversationItem> conversations) {
        adapter.replaceAll(conversations);
    }

    /**
     * Case-sensitive substring match on name, then member name, then nickname, and the first hit
     * adds the item. A null field matches only an empty query, so the other fields are still
     * checked. An empty query matches every item. For example, "Li" matches the name "Lily" but
     * not "lily".
     */
    private List<ConversationItem> filterConversations(String keywords) {
        List<ConversationItem> filterItems = new ArrayList<>();
        // Reads from presenter.view, not from the adapter, so each filter starts from all
        // conversations; this needs bindPresenter to have set the view.
        for (ConversationItem item : presenter.view.getConversations()) {
            // If a NullPointerException is thrown while testing an item, that item is skipped and
            // the loop goes on.
            try {
                if (FormatUtil.fieldContains(item.getName(), keywords) || FormatUtil.fieldContains(item.getMember_name(), keywords) || FormatUtil.fieldContains(item.getNickname(), keywords)) {
                    filterItems.add(item);
                }
            } catch (NullPointerException e) {
                // ignore
            }
        }
        return filterItems;
    }

    @Override
    public void bindPresenter(ConversationModel model) {
        // A new ConversationListView is built for each bind and given the shared objects before
        // the presenter sees it.
        ConversationListView view = new ConversationListView();
        view.eventBus = eventBus;
        // adapter must already exist, so initRecyclerView has to run before bindPresenter.
        view.adapter = adapter;
        view.emptyView = lineDefault;
        view.activity = activity;
        view.presenter = presenter;
        view.subscribeConversationState();
        presenter.bindView(model, view);
        adapter.presenter = presenter;
        // The first load happens here; later loads come from the "conversation_list_update" event.
        refreshConversations();
    }

    private void registerEventListeners() {
        //监听会话列表更新
        eventBus.on("conversation_list_update", new Action1<Void>() {
            @Override public void call(Void aVoid) {
                refreshConversations();
            }
        });
        //监听Socket连接成功
        eventBus.on("socket_connect", new Action1<Void>() {
            @Override public void call(Void aVoid) {
                // Uses presenter.view, so this needs bindPresenter to have run before a socket
                // connect arrives.
                presenter.view.subscribeChannels();
            }
        });
    }

    private void refreshConversations() {
        // Both the first load and every update event go through this one call.
        presenter.loadConversations(RetrofitClient.getCacheControl());
    }

    private void initRecyclerView() {
        adapter = new ConversationAdapter2(activity);
        rv.setAdapter(adapter);
        rv.setLayoutManager(LayoutManagers.linearVertical(activity));
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked(View view) {
        showAddMenu(view);
    }

    /**
     * Built on first use and reused; the offsets and window params are computed only once.
     */
    private PopupWindow popupWindow;
    private WindowManager.LayoutParams windowParams;
    private int popupOffsetX, popupOffsetY;

    /**
     * 创建，显示添加菜单
     */
    private void showAddMenu(View upView) {
        // The first call inflates the popup and wires its four items; later calls only show it
        // again.
        if (popupWindow == null) {
            // Inflated without a parent, so its size is known only after the measure call below.
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_add_1, null);
            view.findViewById(R.id.line_add_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each item dismisses the popup first, which runs the dismiss listener and
                    // restores the background, and then opens its screen.
                    popupWindow.dismiss();
                    AddCardActivity.open((BaseActivity) activity);
                }
            });
            view.findViewById(R.id.line_build_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    BuildOrganizationActivity.start((BaseActivity) activity);
                }
            });
            view.findViewById(R.id.line_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    ScanActivity.startScan((BaseActivity)activity);
                }
            });
            view.findViewById(R.id.line_payment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    PayCodeActivity.start((BaseActivity)activity);
                }
            });
            // The popup is focusable and sized to its content.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.popup_animat);
            // A background is set, transparent so the layout's own look shows through.
            popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.transparent)));
            // Measuring with UNSPECIFIED gives the content's natural width before the popup is
            // ever shown.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // showAsDropDown aligns the popup's left edge with the anchor's left edge plus this
            // offset. Subtracting the width therefore puts the popup's right edge 12dp to the
            // right of the anchor's left edge. For example, if dip2px(12) is 36 and the width is
            // 300, the offset is -264.
            popupOffsetX = DisplayUtil.dip2px(12) - view.getMeasuredWidth();
            popupOffsetY = DisplayUtil.dip2px(16);
            // Kept so that dimBackground and restoreBackground change and reapply the same
            // attributes object.
            windowParams = activity.getWindow().getAttributes();
        }
        // Set again on every show, so closing the popup in any way undoes the dimming.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreBackground();
            }
        });
        // Dims before showing; the dismiss listener reverses it.
        dimBackground();
        popupWindow.showAsDropDown(upView, popupOffsetX, popupOffsetY);
    }

    private void dimBackground(){
        // Sets the activity window to half alpha and adds the dim-behind flag; restoreBackground
        // undoes both.
        windowParams.alpha=0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(windowParams);
    }

    private void restoreBackground(){
        windowParams.alpha=1.0f;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(windowParams);
    }

    @Override public void onDestroyView() {
        //移除所有Socket监听器
        presenter.view.unregisterSocketListeners();
        // Stops the service that initData started.
        NotificationAndBadgeService.stop(activity);
        // super runs last, after the fragment's own cleanup.
        super.onDestroyView();
    }
}
