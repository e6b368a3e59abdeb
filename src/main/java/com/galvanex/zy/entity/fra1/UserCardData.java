/*
 * Holds a user card read from JSON, with only getters. A member missing from the reply leaves id
 * at 0 and the strings at null, so any display of these values must allow for null.
 */
package com.galvanex.zy.entity.fra1;

/**
 * A user card shown by CardDetailActivity3.
 */
public class UserCardData {
    private int id;
    private String avatar;
    private String nickname;
    private String username;
    private String community_name;
    private String building_name;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public String getBuilding_name() {
        return building_name;
    }
}
