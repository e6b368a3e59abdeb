package com.galvanex.zy.entity.fra0;

/**
 * A conversation as the server holds it.
 */
public class ConversationDetail {
    private ConversationItem data;

    public ConversationItem getData() {
        return data;
    }
}
