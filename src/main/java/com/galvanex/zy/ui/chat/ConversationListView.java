package com.galvanex.zy.ui.chat;

import android.app.Activity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.widget.LinearLayout;

import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.entity.fra0.ConversationState;
import com.galvanex.zy.entity.fra0.MessageItem;
import com.galvanex.zy.ui.mvp.contract.ConversationContract;
import com.galvanex.zy.ui.model.MessageModel;
import com.galvanex.zy.ui.chat.presenter.ChatPresenter;
import com.galvanex.zy.ui.chat.presenter.ConversationPresenter;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.util.BadgeUtil;
import com.galvanex.zy.util.SocketManager;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.JsonUtils;
import com.ma32767.common.commonutils.LogUtils;
import com.ma32767.common.rx.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The conversation list. It keeps dataSet in step with socket events and eventBus state, and keeps
 * the unread badge in step with the rows.
 */
public class ConversationListView implements ConversationContract.ConversationView{

    public LinearLayout emptyView;
    public AppCompatEditText searchInput;
    public SwitchCompat stickySwitch;
    public SwitchCompat muteSwitch;
    public int stickyKey;
    public int muteKey;
    public Activity activity;
    public ConversationPresenter presenter;

    public RequestManager eventBus;

    /**
     * Starts as not chatting, with no chat code.
     */
    private ConversationState conversationState;
    /**
     * Used only to pass incoming messages to its model. No view is attached to it.
     */
    private ChatPresenter messageCache;
    private List<ConversationItem> dataSet = new ArrayList<>();

    /**
     * Prevents the socket listeners from being registered twice.
     */
    private boolean subscribed;

    private io.socket.emitter.Emitter.Listener messageListener;

    private io.socket.emitter.Emitter.Listener conversationListener;

    public void subscribeConversationState(){
        // When chatting, the matching conversation's unread count is cleared and subtracted from
        // the badge. Otherwise the state's content is shown on the matching row. Only the first
        // row with a matching code is touched.
        eventBus.on("conversation_state_update", new rx.functions.Action1<ConversationState>() {
            @Override
            public void call(ConversationState state) {
                conversationState = state;
                if (conversationState.isChat()){
                    for (int i=0; i<dataSet.size();i++){
                        ConversationItem conversation = dataSet.get(i);
                        if (!conversation.getCode().equals(conversationState.getChat_code())){
                            continue;
                        }
                        // Must happen before setUnread_count(0), or the amount to subtract is
                        // lost.
                        BadgeUtil.decrementBadge(activity, conversation.getUnread_count());
                        eventBus.post("un_read_red_dot", BadgeUtil.getBadgeCount());
                        conversation.setUnread_count(0);
                        if (adapter.b().contains(conversation)) adapter.b(adapter.b().indexOf(conversation), conversation);
                        presenter.addConversation(conversation);
                        break;
                    }
                }else{
                    // Without a chat code there is no row to match.
                    if (conversationState.getChat_code() == null){
                        return;
                    }
                    for (int i=0; i<dataSet.size();i++){
                        ConversationItem conversation = dataSet.get(i);
                        if (!conversation.getCode().equals(conversationState.getChat_code())){
                            continue;
                        }
                        conversation.setMessage_content(conversationState.getContent());
                        if (adapter.b().contains(conversation)) adapter.b(adapter.b().indexOf(conversation), conversation);
                        break;
                    }
                }
            }
        });
    }

    /**
     * This constructor leaves adapter null. It must be assigned before showConversationList or any
     * socket event.
     */
    public ConversationListView() {
        conversationState = new ConversationState(false, null);
        messageCache = new ChatPresenter();
        messageCache.model = new MessageModel();
        messageListener = new io.socket.emitter.Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // Socket callbacks arrive off the main thread, so all list and adapter work is
                // posted to the UI thread.
                ConversationListView.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The payload is taken from args[1]. A missing or non-JSON argument is
                            // caught below and only logged.
                            JSONObject data = (JSONObject) args[1];
                            LogUtils.logi("Socket.io===onNewMessage===" + data.toString());
                            String message = data.optString("message");
                            MessageItem messageItem = JsonUtils.fromJson(message, MessageItem.class);
                            // chat code: "a" + single id, "b" + group id, or "c"
                            if (messageItem.getSingle_id() != 0) {
                                messageItem.setChat_code("a" + messageItem.getSingle_id());
                            } else if (messageItem.getGroup_id() != 0) {
                                messageItem.setChat_code("b" + messageItem.getGroup_id());
                            } else {
                                messageItem.setChat_code("c");
                            }


                            // Every message, including the user's own, reaches the model before
                            // the filters below.
                            messageCache.sendMessage(messageItem);
                            // Messages sent by the current user never raise unread counts.
                            if (UserCache.getUserCache().isUserReady().equals(Integer.toString(messageItem.getUid()))) {
                                return;
                            }
                            // Continues only when isChattingAndNotMy is true for this chat code.
                            if (!conversationState.isChattingAndNotMy(messageItem.getChat_code())){
                                return;
                            }
                            for (int i=0; i<dataSet.size(); i++){
                                ConversationItem conversation = dataSet.get(i);
                                if (conversation.getCode().equals(messageItem.getChat_code())){
                                    // A message for a chat that has no row here is dropped.
                                    conversation.setUnread_count(conversation.getUnread_count()+1);
                                    conversation.setMessage_content(messageItem.getContent());
                                    if (adapter.b().contains(conversation)) adapter.b(adapter.b().indexOf(conversation), conversation);
                                    presenter.addConversation(conversation);
                                    // The nickname is set after the row update but before the
                                    // post, so the posted conversation carries it.
                                    conversation.setNickname(messageItem.getNickname());
                                    eventBus.post("message_new", conversation);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.loge("Socket.io===onNewMessage===" + e.getMessage());
                        }
                    }
                });
            }
        };
        conversationListener = new io.socket.emitter.Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                ConversationListView.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject data = (JSONObject) args[1];
                            LogUtils.logi("Socket.io===onNewConversation===" + data.toString());
                        } catch (Exception e) {
                            LogUtils.loge("Socket.io===onNewConversation===" + e.getMessage());
                        }
                    }
                });
            }
        };
    }

    public List<ConversationItem> getConversations() {
        return dataSet;
    }

    /**
     * This constructor leaves conversationState, messageCache and both socket listeners null.
     */
    public ConversationListView(a_2<ConversationItem> adapter) {
        this.adapter = adapter;
    }

    public a_2<ConversationItem> adapter;

    @Override
    public void showConversations(CommonListResult<ConversationItem> result) {
        if (result.getItems().size() > 0){
            AppUtil.setVisible(emptyView, false);
        }else{
            AppUtil.setVisible(emptyView, true);
        }
        // The items are handed to the presenter to save. The empty view reflects only this
        // result's item count.
        presenter.saveConversations(result.getItems());
    }

    @Override
    public void resetStickySwitch() {
        stickySwitch.setChecked(AppUtil.isModeOne(stickyKey));
    }

    @Override
    public void resetMuteSwitch() {
        muteSwitch.setChecked(AppUtil.isModeOne(muteKey));
    }

    @Override
    public void removeRow(int position) {
        // The stored conversation is removed by id before its row goes. The empty view shows once
        // the last row is removed.
        presenter.loadConversation(adapter.b(position).getId());
        dataSet.remove(adapter.b(position));
        adapter.d(position);
        if (adapter.c() == 0){
            AppUtil.setVisible(emptyView, true);
        }
    }

    @Override
    public void showMessage(String msg) {
        AppUtil.showError(searchInput, msg);
    }

    @Override
    public void onComplete() {
        ActivityUtil.finishAndHideKeybord(activity);
    }

    /**
     * Type 1 subscribes "chat.<single_id>" and type 2 subscribes "chat.group.<group_id>". Other
     * types add nothing. The user channel is always added. This runs on every
     * showConversationList, so channels can be subscribed again.
     */
    public void subscribeChannels(){
        for (ConversationItem conversation :
                dataSet) {
            switch (conversation.getType()){
                case 1:
                    SocketManager.getInstance().subscribe("chat." + conversation.getSingle_id());
                    break;
                case 2:
                    SocketManager.getInstance().subscribe("chat.group." + conversation.getGroup_id());
                    break;
            }
        }
        SocketManager.getInstance().subscribe("user." + UserCache.getUserCache().isUserReady());
    }

    private void registerSocketListeners(){
        if (!subscribed) {
            subscribed = true;
            SocketManager.getInstance().on("chat.message.created", messageListener);
            SocketManager.getInstance().on("chat.updated", conversationListener);
        }
    }

    /**
     * Can also be called when nothing is registered.
     */
    public void unregisterSocketListeners(){
        SocketManager.getInstance().off("chat.message.created", messageListener);
        SocketManager.getInstance().off("chat.updated", conversationListener);
        subscribed = false;
    }

    public int getTotalUnread(){
        int totalUnread = 0;
        for (ConversationItem item : ConversationListView.this.dataSet) {
            totalUnread += item.getUnread_count();
        }
        return totalUnread;
    }

    @Override
    public void showConversationList(List<ConversationItem> conversations) {
        // dataSet now refers to the list passed in. Later edits to rows go into that same list.
        adapter.c(dataSet = conversations);
        registerSocketListeners();
        subscribeChannels();
        // The badge is set to the sum of unread counts, so rows with 2 and 3 give 5.
        BadgeUtil.setBadgeCount(activity, getTotalUnread());
        eventBus.post("un_read_red_dot", BadgeUtil.getBadgeCount());
    }

    @Override
    public void appendConversations(List<ConversationItem> conversations) {
        // Replaces the list without registering listeners, subscribing channels or updating the
        // badge.
        adapter.c(dataSet = conversations);
    }
}
