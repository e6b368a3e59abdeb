/*
 * Holds whether the conversation screen is open, whose conversation it shows, and a content
 * string; isChattingAndNotMy combines the first two to tell whether something belongs to a chat
 * other than the one on screen.
 */
package com.galvanex.zy.entity.fra0;

/**
 * 会话状态
 */
public class ConversationState {
    private boolean isChat;//否为会话界面
    private String chat_code;//正在会话人的唯一id
    private String content;

    /**************
     * Constructor
     ***************/
    public ConversationState(boolean isChat, String chat_code) {
        this.isChat = isChat;
        this.chat_code = chat_code;
    }

    public void setChat_code(String chat_code) {
        this.chat_code = chat_code;
    }

    public String getChat_code() {
        return chat_code;
    }


    /**************
     * Block
     ***************/
    public boolean isChattingAndNotMy(String chat_code) {//不在会话界面，或不是此会话对象
        // Calls equals on the argument, so a null argument throws when a chat is open; a null
        // stored code just compares unequal and yields true.
        return !isChat || !chat_code.equals(this.chat_code);
    }

    /**************
     * Get Set
     ***************/
    public boolean isChat() {
        return isChat;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
