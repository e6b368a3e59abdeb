/*
 * Forwards a chat message to a conversation the user picks. start puts the message in the intent;
 * handleStartCommand stores it and opens the conversation picker, whose choice arrives as a
 * select_conversation event. forwardToConversation builds request params from that conversation
 * and the message and sends them through the presenter. On success the view callback posts a state
 * update for the target conversation and shows a toast.
 */
package com.galvanex.zy.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.entity.fra0.ConversationState;
import com.galvanex.zy.entity.fra0.MessageItem;
import com.galvanex.zy.ui.model.ChatModel;
import com.galvanex.zy.ui.chat.presenter.ChatPresenter;
import com.galvanex.zy.ui.chat.view.ChatView;
import com.galvanex.zy.ui.template0.fra0.chatDetail.SelectConversationActivity;
import com.ma32767.common.base.BaseService;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.commonutils.ToastUitl;

import java.util.HashMap;

/**
 * 描述：转发消息
 */
public class TranspondService extends BaseService<ChatPresenter, ChatModel> {

    /**
     * Replaced on every start command, so a selection forwards whichever message was started last.
     */
    private MessageItem messageToForward;
    /**
     * Saved when forwarding so the success callback can tag its state update with the target
     * conversation.
     */
    private String conversationCode;

    public static void start(Context context, MessageItem messageToForward) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("content",messageToForward);
        start(context, TranspondService.class, bundle);
    }

    public static void stop(Context context){
        stop(context,TranspondService.class);
    }

    @Override
    protected void initData() {
        registerListeners();
    }

    @Override
    protected void initPresenter(ChatModel model) {
        presenter.attach(model, new ChatView() {

            @Override
            public void showMessage(MessageItem item) {
                // Uses the code saved by the most recent forwardToConversation call.
                ConversationState conversationState = new ConversationState(false,conversationCode);
                conversationState.setContent(item.getContent());
                eventBus.post("conversation_state_update",conversationState);//刷新转发的项
                ToastUitl.showShort(R.string.send_success);
            }
        });
    }

    private void registerListeners() {
        //监听选择会话
        eventBus.subscribe("select_conversation", new Action1<ConversationItem>() {
            @Override
            public void call(ConversationItem item) {
                forwardToConversation(item);
            }
        });

    }

    @Override
    protected int handleStartCommand(Intent intent, int flags, int startId) {
        // Reads the message under the same "content" key that start wrote.
        messageToForward = intent.getParcelableExtra("content");
        SelectConversationActivity.start(context);//跳转到会话列表
        return super.handleStartCommand(intent, flags, startId);
    }

    private void forwardToConversation(ConversationItem item) {
        // Nothing is sent until a start has supplied a message and the chosen item is non-null.
        if (messageToForward == null || item == null) return;
        conversationCode = item.getCode();
        MessageItem message = messageToForward;

        HashMap params = new HashMap<>();
        ParamsUtils.put(params,"chat_id",item.getMyId());
        ParamsUtils.put(params,"card_id",item.getCard_id());
        ParamsUtils.put(params,"content",message.getContent());
        ParamsUtils.put(params,"group_id",item.getGroup_id());

        // Types 3 and 4 also send the file name, plus the file size for 3 or the duration for 4;
        // any unknown type is sent as type 1. For example, a type "4" message sends type,
        // file_name and duration besides the four common fields.
        switch (message.getType()){
            case "1":
                ParamsUtils.put(params,"type","1");
                break;
            case "2":
                ParamsUtils.put(params,"type","2");
                break;
            case "3":
                ParamsUtils.put(params,"type","3");
                ParamsUtils.put(params,"file_name",message.getFile_name());
                ParamsUtils.put(params,"file_size",message.getFile_size());
                break;
            case "4":
                ParamsUtils.put(params,"type","4");
                ParamsUtils.put(params,"file_name",message.getFile_name());
                ParamsUtils.put(params,"duration",message.getDuration());
                break;
            default:
                ParamsUtils.put(params,"type","1");
                break;
        }
        presenter.sendForward(params);
    }

}
