/*
 * Plain data of one conversation, or of one group member row, with a getter and setter per field
 * plus two derived getters, getMyId and getMyName. Gson reads and writes it by field name, so the
 * field names must match the JSON keys. A Parcel carries the whole item as one JSON string.
 */
package com.galvanex.zy.entity.fra0;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * A conversation (type 1 single, 2 group), stored in table ims_conversation by ConversationItemDao.
 * Rows of a group member list come in the same shape.
 */
public class ConversationItem implements Parcelable {
    private long id;
    private int sid;
    /**
     * This is an int, whereas UserCache gives the logged-in uid as a string. MemberAdapter
     * therefore compares uid + "" with it to skip the card tap on the user's own tile.
     */
    private int uid;
    private int ctime;
    private int utime;
    private int state;
    private int type;
    /**
     * MemberAdapter passes this to CardDetailActivity1.open when a member tile is tapped; it is 0
     * when the JSON lacks it.
     */
    private int card_id;
    private int single_id;
    private int group_id;
    private int room_id;
    private int official_id;
    /**
     * MemberAdapter shows this when it is non-empty and user_cardname otherwise; getMyName falls
     * back to it when name is empty.
     */
    private String nickname;
    private int is_sticky;
    private int is_mute;
    private int last_time;
    private int latest_msg_id;
    private int unread_count;
    private String notice;
    private String member_uid;
    private String member_name;
    private String member_avatar;
    private int member_count;
    private String message_content;
    private String cover;
    private String name;
    private String user_avatar;
    private String user_nickname;
    private String user_cardname;
    private String code;

    /**
     * Gson builds instances through this constructor, so a key missing from the JSON leaves an int
     * field at 0 and a String at null.
     */
    public ConversationItem() {
    }

    /** Columns in DAO order; the DAO builds rows read from the table with this. */
    public ConversationItem(
            long id, int sid, int uid, int ctime, int utime, int state, int type, int card_id,
            int single_id, int group_id, int room_id, int official_id, String nickname,
            int is_sticky, int is_mute, int last_time, int latest_msg_id, int unread_count,
            String notice, String member_uid, String member_name, String member_avatar,
            int member_count, String message_content, String cover, String name, String user_avatar,
            String user_nickname, String user_cardname, String code) {
        // Many neighbouring parameters are ints, so a shifted argument still compiles and silently
        // lands in the wrong field. Keep this order in step with the column order.
        this.id = id;
        this.sid = sid;
        this.uid = uid;
        this.ctime = ctime;
        this.utime = utime;
        this.state = state;
        this.type = type;
        this.card_id = card_id;
        this.single_id = single_id;
        this.group_id = group_id;
        this.room_id = room_id;
        this.official_id = official_id;
        this.nickname = nickname;
        this.is_sticky = is_sticky;
        this.is_mute = is_mute;
        this.last_time = last_time;
        this.latest_msg_id = latest_msg_id;
        this.unread_count = unread_count;
        this.notice = notice;
        this.member_uid = member_uid;
        this.member_name = member_name;
        this.member_avatar = member_avatar;
        this.member_count = member_count;
        this.message_content = message_content;
        this.cover = cover;
        this.name = name;
        this.user_avatar = user_avatar;
        this.user_nickname = user_nickname;
        this.user_cardname = user_cardname;
        this.code = code;
    }

    /** The conversation id as the API takes it. */
    public int getMyId() {
        // The cast keeps only the low 32 bits: an id of 4294967297 gives 1, and 2147483648 gives
        // -2147483648.
        return (int) id;
    }

    /** The name set for the conversation, else the nickname. */
    public String getMyName() {
        // Empty covers both null and "". Name "" with nickname "abc" gives "abc", and name "Team"
        // gives "Team". When both are empty the result is nickname, which may be null or "".
        return TextUtils.isEmpty(name) ? nickname : name;
    }

    public long getId() {
        return id;
    }

    /**
     * Changing id also changes what getMyId returns.
     */
    public void setId(long id) {
        this.id = id;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public int getUtime() {
        return utime;
    }

    public void setUtime(int utime) {
        this.utime = utime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public int getSingle_id() {
        return single_id;
    }

    public void setSingle_id(int single_id) {
        this.single_id = single_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getOfficial_id() {
        return official_id;
    }

    public void setOfficial_id(int official_id) {
        this.official_id = official_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIs_sticky() {
        return is_sticky;
    }

    public void setIs_sticky(int is_sticky) {
        this.is_sticky = is_sticky;
    }

    public int getIs_mute() {
        return is_mute;
    }

    public void setIs_mute(int is_mute) {
        this.is_mute = is_mute;
    }

    public int getLast_time() {
        return last_time;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public int getLatest_msg_id() {
        return latest_msg_id;
    }

    public void setLatest_msg_id(int latest_msg_id) {
        this.latest_msg_id = latest_msg_id;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getMember_uid() {
        return member_uid;
    }

    public void setMember_uid(String member_uid) {
        this.member_uid = member_uid;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * MemberAdapter loads this into the tile, with default_avatar as the placeholder.
     */
    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    /**
     * The member tile shows this name when nickname is empty.
     */
    public String getUser_cardname() {
        return user_cardname;
    }

    public void setUser_cardname(String user_cardname) {
        this.user_cardname = user_cardname;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        // No file descriptors travel in the parcel, so this returns 0.
        return 0;
    }

    /**
     * The parcel carries the item in its JSON form, the form the server sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object becomes one string, so flags are ignored, and every field, including
        // any added later, crosses without a change here. Gson leaves out null fields, and they
        // read back as null.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Parcelable requires this public static field named CREATOR to rebuild instances.
     */
    public static final Creator<ConversationItem> CREATOR = new Creator<ConversationItem>() {
        @Override
        public ConversationItem createFromParcel(Parcel source) {
            // This reads the single string that writeToParcel wrote. A missing key reads back as
            // the type's default, through the no-arg constructor.
            return new Gson().fromJson(source.readString(), ConversationItem.class);
        }

        @Override
        public ConversationItem[] newArray(int size) {
            // The caller fills the array; its slots start as null.
            return new ConversationItem[size];
        }
    };
}
