/*
 * Connects a chat screen's message list and input field to the message presenter contract and to
 * the socket event "chat.message.created". The constructor builds a socket listener. On the UI
 * thread, that listener parses the incoming message and derives a chat code from its single or
 * group id. It inserts the message only when that code matches chatCode. registerListener runs
 * from showHistory or showLoading, whichever comes first. It attaches the listener once, guarded
 * by registered, and posts an active conversation state. leaveConversation runs from onDestroy,
 * detaches the listener and posts an inactive state. The layout manager's stack-from-end flag
 * decides whether scrolls run at once or after a 500 ms timer held by eventBus.
 */
package com.galvanex.zy.ui.chat.view;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;

import rx.Observable;

import rx.functions.Action1;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.fra0.ConversationState;
import com.galvanex.zy.entity.fra0.MessageItem;
import com.galvanex.zy.service.TranspondService;
import com.galvanex.zy.ui.mvp.contract.MessageContract;
import com.galvanex.zy.util.SocketManager;
import com.galvanex.zy.views.VoiceView;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.JsonUtils;
import com.ma32767.common.commonutils.LogUtils;
import com.ma32767.common.commonutils.MyOkHttpUtil;
import com.ma32767.common.rx.RequestManager;
import com.ma32767.common.rx.SchedulerTransformer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

public class ChatView implements MessageContract.MessageView {

    private IRecyclerView recyclerView;
    private AppCompatEditText inputField;
    private BaseActivity activity;
    public MessageContract.MessagePresenter voicePresenter;
    private RequestManager eventBus;
    private com.aspsine.irecyclerview.universaladapter.recyclerview.a_2<MessageItem> adapter;
    public Integer chatId, cardId, groupId;
    /**
     * chatCode is set by the caller and must be assigned before messages arrive; a null chatCode
     * never matches, so no socket message is inserted.
     */
    public String chatCode, messageType;
    private String chatName;
    /**
     * Content of the element adapter.b(0) returned when the listener was registered, kept so
     * leaveConversation can tell whether it changed.
     */
    private String lastContent;
    /**
     * Sent as the payload of the "cancle_notification" event when the listener is registered.
     */
    public int notificationId;

    private LinearLayoutManager layoutManager;
    /**
     * Set by registerListener and cleared by leaveConversation, so repeated
     * showLoading/showHistory calls attach the socket listener only once.
     */
    private boolean registered;
    private Emitter.Listener newMessageListener;

    public ChatView(com.aspsine.irecyclerview.universaladapter.recyclerview.a_2<MessageItem> adapter,
                         IRecyclerView recyclerView, AppCompatEditText inputField,
                         LinearLayoutManager layoutManager,
                         BaseActivity activity, String chatName, RequestManager eventBus) {

        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.inputField = inputField;
        this.layoutManager = layoutManager;
        this.activity = activity;
        this.chatName = chatName;
        this.eventBus = eventBus;
        this.recyclerView.setRefreshHeaderContainerBackgroundColor(R.color.bg_01);
        // Socket.io calls this off the main thread, so all parsing and list changes are posted to
        // the activity's UI thread.
        newMessageListener = new Emitter.Listener() {

            @Override
            public void call(final Object... args) {
                ChatView.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Expects the JSON payload at index 1. A shorter args array, a wrong
                            // type or bad JSON all land in the catch below and are only logged.
                            JSONObject data = (JSONObject) args[1];
                            LogUtils.logi("Socket.io===onNewMessage===" + data.toString());

                            MessageItem message = JsonUtils.fromJson(data.optString("message"), MessageItem.class);
                            // A nonzero single id takes precedence over the group id. For example,
                            // single_id 7 gives "a7", single_id 0 with group_id 3 gives "b3", and
                            // both zero give "c".
                            if (message.getSingle_id() != 0) {
                                message.setChat_code("a" + message.getSingle_id());
                            } else if (message.getGroup_id() != 0) {
                                message.setChat_code("b" + message.getGroup_id());
                            } else {
                                message.setChat_code("c");
                            }
                            if (message.getChat_code().equals(chatCode))
                                addNewMessage(message);
                        } catch (Exception e) {
                            LogUtils.loge("Socket.io===onNewMessage===" + e.getMessage());
                        }
                    }
                });
            }
        };
    }

    /**
     * Only the adapter (or nothing) is set by these two constructors; methods that touch the list,
     * layout manager, event bus or socket listener need the full constructor.
     */
    public ChatView() {

    }

    public ChatView(com.aspsine.irecyclerview.universaladapter.recyclerview.a_2<MessageItem> adapter) {
        this.adapter = adapter;
    }


    @Override
    public void showHistory(final CommonListResult<MessageItem> result) {
        adapter.c(result.getItems());
        // Ten or more items means more history may follow, so stacking is turned off and the
        // footer hidden. For example, 6 items marks THE_END and requests the delayed scroll.
        if (result.getItems().size() >= 10) {
            layoutManager.setStackFromEnd(false);
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        } else {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            scrollToBottom();
        }
        // Registering here, after the history is in the adapter, lets registerListener take its
        // lastContent snapshot from the loaded list.
        registerListener();
        onDataChanged();
    }

    public void stopVoice() {
        VoiceView.resetAdapterPlayback(adapter);
    }

    /**
     * Stops voice playback, cancels OkHttp calls tagged with the activity, leaves the conversation
     * and then stops TranspondService.
     */
    public void onDestroy() {
        releaseVoiceView();
        MyOkHttpUtil.cancel(activity);
        leaveConversation();
        TranspondService.stop(activity);
    }

    private void releaseVoiceView() {
        VoiceView.stopAll();
    }

    private void leaveConversation() {
        SocketManager.getInstance().off("chat.message.created", newMessageListener);
        ConversationState conversationState = new ConversationState(false, chatCode);
        // The content comes from adapter.b(0) when adapter.c() is above zero, otherwise it is
        // null.
        if (adapter.c() > 0) {
            conversationState.setContent(adapter.b(0).getContent());
        } else {
            conversationState.setContent(null);
        }
        // True exactly when the content equals lastContent, both null included. For example, "hi"
        // then "hi" posts a null chat code, while "hi" then "yo" keeps chatCode.
        if ((lastContent == null || lastContent.equals(conversationState.getContent())) && (conversationState.getContent() == null || conversationState.getContent().equals(lastContent))) {
            conversationState.setChat_code(null);
        }
        eventBus.post("conversation_state_update", conversationState);
        // Cleared so a later showLoading or showHistory re-attaches the listener and posts the
        // active state again.
        registered = false;
    }

    /**
     * Empty hook that runs right after registerListener in showHistory and showLoading.
     */
    public void onDataChanged() {

    }

    private void registerListener() {
        if (!registered) {
            registered = true;
            SocketManager.getInstance().on("chat.message.created", newMessageListener);
            // Posts the active state and the notification id before the snapshot, in that order,
            // each time the guard lets registration through.
            eventBus.post("conversation_state_update", new ConversationState(true, chatCode));
            eventBus.post("cancle_notification", notificationId);
            if (adapter.c() > 0) {
                lastContent = adapter.b(0).getContent();
            } else {
                lastContent = null;
            }
        }
    }

    public void scrollToBottom() {
        // Only when layoutManager.getStackFromEnd() holds. The action runs 500 ms later on the
        // SchedulerTransformer scheduler, and the subscription is handed to eventBus.
        if (layoutManager.getStackFromEnd())
            eventBus.add(Observable.timer(500, TimeUnit.MILLISECONDS).compose(SchedulerTransformer.schedulerTransformer()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    recyclerView.e(0);
                }
            }));
    }

    @Override
    public void showMessages(List<MessageItem> list) {
        // When stacking is still on, it is switched off and recyclerView.e runs with the last
        // index before the new list is passed to adapter.a.
        if (layoutManager.getStackFromEnd()) {
            layoutManager.setStackFromEnd(false);
            recyclerView.e(adapter.getItemCount() - 1);
        }
        adapter.a(list);
        // Fewer than 10 items marks the end, but only after a 500 ms delay on the
        // SchedulerTransformer scheduler, with the subscription held by eventBus.
        if (list.size() >= 10)
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        else
            eventBus.add(Observable.timer(500, TimeUnit.MILLISECONDS).compose(SchedulerTransformer.schedulerTransformer()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }));
    }

    @Override
    public void showMessage(MessageItem message) {
        // Only type "1" clears the input; a null type leaves the field as is.
        if ("1".equals(message.getType()))
            inputField.setText("");
    }

    private void addNewMessage(MessageItem item) {
        // Stacking is turned off once adapter.c() reaches 10, before the new item goes in at
        // position 0.
        if (layoutManager.getStackFromEnd() && adapter.c() >= 10)
            layoutManager.setStackFromEnd(false);
        adapter.c(0, item);
        // While stacking stays on, recyclerView.g(0) waits 500 ms; otherwise it runs at once.
        if (layoutManager.getStackFromEnd()) {
            eventBus.add(Observable.timer(500, TimeUnit.MILLISECONDS).compose(SchedulerTransformer.schedulerTransformer()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    recyclerView.g(0);
                }
            }));
        } else {
            recyclerView.g(0);
        }
    }


    @Override
    public void showLoading() {
        // Same registration as showHistory, so whichever of the two runs first attaches the socket
        // listener.
        registerListener();
        onDataChanged();
    }

    @Override
    public void removeRow(int position) {
        adapter.d(position);
    }
}
