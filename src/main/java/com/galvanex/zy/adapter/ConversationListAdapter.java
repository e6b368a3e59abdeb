package com.galvanex.zy.adapter;

import android.content.Context;

/**
 * Conversation search results, shown like the conversation picker's rows.
 */
public class ConversationListAdapter extends ConversationAdapter {

    public ConversationListAdapter(Context context) {
        super(context);
    }
}
