/*
 * The data field holds one UserData, whose fields mirror the JSON keys. Of those fields, only
 * email and community_id can be changed after parsing, through their setters.
 */
package com.galvanex.zy.entity.common;

/**
 * The user as returned by api/user/{id}: {"data": user}.
 */
public class UserResult {
    private UserData data;

    public UserData getData() {
        return data;
    }

    /**
     * The user as login, register and profile updates return it. token is the api token; money
     * amounts are decimal strings.
     */
    public static class UserData {
        /**
         * UserCache.Session.getUid returns this as a string, so 42 becomes "42".
         */
        private int id;
        private String username;
        private String nickname;
        private String avatar;
        private String email;
        /**
         * This is null when the response carries no token; UserCache.saveUser then keeps the token
         * it already stored.
         */
        private String token;
        private String bg_pic;
        /**
         * This is 0 when absent. UserCache.isUserReady treats 0 as not ready, so
         * handleLoginSuccess opens profile completion instead of the main screen.
         */
        private int community_id;
        private int circle_id;
        /**
         * This is boxed, so it stays null when absent, where the int fields would read 0; unboxing
         * a null here throws NullPointerException.
         */
        private Integer card_id;
        private String balance;
        private String availance;
        private String invest_amount;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getToken() {
            return token;
        }

        public String getBg_pic() {
            return bg_pic;
        }

        public int getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(int community_id) {
            this.community_id = community_id;
        }

        public int getCircle_id() {
            return circle_id;
        }

        public Integer getCard_id() {
            return card_id;
        }

        public String getBalance() {
            return balance;
        }

        public String getAvailance() {
            return availance;
        }

        public String getInvest_amount() {
            return invest_amount;
        }
    }
}
