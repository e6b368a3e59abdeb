/*
 * Holds a card detail reply read from JSON. All fields sit under data, so callers go through
 * getData(), which is null when the reply lacks that member.
 */
package com.galvanex.zy.entity.fra1;

/**
 * A card with its owner.
 */
public class CardDetailResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Card fields; forbid_circle and hide_circle are 0 or 1.
     */
    public static class DataBean {
        private int chat_id;
        /**
         * Kept as an int, so a check reads == 1 rather than testing a boolean.
         */
        private int forbid_circle;
        private int hide_circle;
        private String avatar;
        private String name;
        private String nickname;
        private String username;
        private String phone;
        /**
         * Text fields are strings as sent and are null when a member is missing.
         */
        private String description;

        public int getChat_id() {
            return chat_id;
        }

        public int getForbid_circle() {
            return forbid_circle;
        }

        public int getHide_circle() {
            return hide_circle;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getDescription() {
            return description;
        }
    }
}
