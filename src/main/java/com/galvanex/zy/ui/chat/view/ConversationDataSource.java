package com.galvanex.zy.ui.chat.view;

import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.ui.chat.ConversationListView;

/**
 * A conversation list without socket or badge work: it only keeps the rows it is given.
 */
public class ConversationDataSource extends ConversationListView {

    public ConversationDataSource(a_2<ConversationItem> adapter) {
        super(adapter);
    }

    @Override
    public void showConversations(CommonListResult<ConversationItem> result) {
        appendConversations(result.getItems());
    }
}
