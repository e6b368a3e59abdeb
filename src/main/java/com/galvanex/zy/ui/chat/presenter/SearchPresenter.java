package com.galvanex.zy.ui.chat.presenter;

/**
 * Conversation search: starts from the conversations stored locally for a user.
 */
public class SearchPresenter extends ConversationPresenter {

    /**
     * The stored conversations of uid go to the view; type is not used.
     */
    public void loadConversations(String uid, int type) {
        searchConversations(uid);
    }
}
