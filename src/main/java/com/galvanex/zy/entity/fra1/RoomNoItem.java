package com.galvanex.zy.entity.fra1;

/**
 * A room of a unit and the user living there.
 */
public class RoomNoItem {
    private String name;
    private String user_nickname;
    private String user_phone;

    public String getName() {
        return name;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_phone() {
        return user_phone;
    }
}
