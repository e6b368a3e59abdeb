/*
 * Holds one card listed under a tag, read from JSON; card_id identifies the card, while card_name,
 * nickname and avatar are kept as received.
 */
package com.galvanex.zy.entity.fra1;

/**
 * A card under a tag.
 */
public class CardTagItem {
    private int card_id;
    private String card_name;
    private String nickname;
    private String avatar;

    public int getCard_id() {
        return card_id;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
