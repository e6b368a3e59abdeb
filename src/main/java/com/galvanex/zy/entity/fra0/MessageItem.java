/*
 * Holds one chat message, built in one of three ways: by the DAO through the full constructor, by
 * Gson from server JSON, or from a Parcel. Every field has a getter and a setter, so any of them
 * can be changed after loading. Parcelling goes through JSON: writeToParcel turns the whole object
 * into one string and CREATOR parses it back. The two must stay paired as a single writeString and
 * readString.
 */
package com.galvanex.zy.entity.fra0;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A chat message (type "1" text, "2" image, "3" file, "4" voice), stored in table ims_chat_message by
 * MessageItemDao. chat_code is made by the app: "a" + single_id or "b" + group_id.
 */
public class MessageItem extends BaseVoiceItem implements Parcelable {
    /**
     * Leading column in the DAO order, and the only id held as a long.
     */
    private long id;
    private int sid;
    private int uid;
    private int ctime;
    private int utime;
    private int state;
    private String type;
    /**
     * For example, single_id 12 gives "a12" and group_id 7 gives "b7"; the letter keeps a single
     * chat and a group with the same number apart.
     */
    private String chat_code;
    private int chat_id;
    private int card_id;
    private int single_id;
    private int group_id;
    private int room_id;
    private int official_id;
    private String content;
    private String url;
    private int duration;
    /**
     * Coordinates are held as strings, as received, and are not parsed here.
     */
    private String longitude;
    private String latitude;
    private String address;
    private String lang;
    private String avatar;
    private String nickname;
    private String file_name;
    private String file_size;
    private String uuid;

    /**
     * Leaves ints at 0 and strings at null; Gson can also use this constructor when parsing.
     */
    public MessageItem() {
    }

    /** Columns in DAO order; the DAO builds rows read from the table with this. */
    public MessageItem(
            long id, int sid, int uid, int ctime, int utime, int state, String type,
            String chat_code, int chat_id, int card_id, int single_id, int group_id, int room_id,
            int official_id, String content, String url, int duration, String longitude,
            String latitude, String address, String lang, String avatar, String nickname,
            String file_name, String file_size, String uuid) {
        // Arguments are assigned in the order they are declared. Most are int or String, so
        // swapping two arguments of one type still compiles but puts a value in the wrong field;
        // the DAO call must follow this order exactly.
        this.id = id;
        this.sid = sid;
        this.uid = uid;
        this.ctime = ctime;
        this.utime = utime;
        this.state = state;
        // type is a string code, so checks must compare it with "1" to "4" using equals, not as an
        // int.
        this.type = type;
        this.chat_code = chat_code;
        this.chat_id = chat_id;
        this.card_id = card_id;
        this.single_id = single_id;
        this.group_id = group_id;
        this.room_id = room_id;
        this.official_id = official_id;
        this.content = content;
        this.url = url;
        this.duration = duration;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.lang = lang;
        this.avatar = avatar;
        this.nickname = nickname;
        this.file_name = file_name;
        this.file_size = file_size;
        this.uuid = uuid;
    }

    public long getId() {
        return id;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChat_code() {
        return chat_code;
    }

    public void setChat_code(String chat_code) {
        this.chat_code = chat_code;
    }

    public int getChat_id() {
        return chat_id;
    }

    public void setChat_id(int chat_id) {
        this.chat_id = chat_id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        // Zero, since the parcel carries only a string and no file descriptors.
        return 0;
    }

    /**
     * The parcel carries the item in its JSON form, the form the server sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson is made on each call. Fields marked transient, including any inherited from
        // BaseVoiceItem, are left out of the string, so they come back at their defaults after
        // unparcelling.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<MessageItem> CREATOR = new Creator<MessageItem>() {
        @Override
        public MessageItem createFromParcel(Parcel source) {
            // Gson fills the fields straight from the JSON by reflection, so a member missing from
            // the string leaves an int at 0 and a String at null.
            return new Gson().fromJson(source.readString(), MessageItem.class);
        }

        @Override
        public MessageItem[] newArray(int size) {
            // Returns an array of nulls of the given length for the caller to fill.
            return new MessageItem[size];
        }
    };
}
