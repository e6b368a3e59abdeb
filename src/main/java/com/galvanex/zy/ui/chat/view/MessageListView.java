package com.galvanex.zy.ui.chat.view;

import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.entity.fra0.MessageItem;

/**
 * A message list without input or socket: the chat history search shows its results in it.
 */
public class MessageListView extends ChatView {

    public MessageListView(a_2<MessageItem> adapter) {
        super(adapter);
    }
}
