/*
 * Adds nothing to ChatView. Its one constructor hands all seven arguments to the parent, so the
 * socket listener, history handling and teardown behave exactly as in ChatView.
 */
package com.galvanex.zy.ui.chat.helper;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.entity.fra0.MessageItem;
import com.galvanex.zy.ui.chat.view.ChatView;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.rx.RequestManager;

/**
 * The chat view under the name the template0 single chat uses.
 */
public class ChatHelper extends ChatView {

    public ChatHelper(a_2<MessageItem> adapter, IRecyclerView recyclerView, AppCompatEditText inputField,
                      LinearLayoutManager layoutManager, BaseActivity activity, String chatName,
                      RequestManager eventBus) {
        // Uses ChatView's full constructor, the one that builds the new-message listener; the
        // other two constructors leave it null.
        super(adapter, recyclerView, inputField, layoutManager, activity, chatName, eventBus);
    }
}
