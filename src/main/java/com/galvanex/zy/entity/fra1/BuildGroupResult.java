package com.galvanex.zy.entity.fra1;

/**
 * The chat the server created or found.
 */
public class BuildGroupResult {
    private int chat_id;

    public int getChat_id() {
        return chat_id;
    }
}
