/*
 * Describes a contact-list entry that carries server fields (ids, times, state, star and circle
 * settings) plus client-side flags for selection, pinning and fixed rows. It plugs into the pinyin
 * index base class: getTarget supplies the text to index, with the same name-then-nickname
 * fallback as getMyName, and pinned entries opt out of pinyin conversion and the suspension
 * header. It is Parcelable so it can travel between Android components. The parcel constructor and
 * writeToParcel must read and write fields in the same order.
 */
package com.galvanex.zy.entity.fra1;

import android.os.Parcel;
import android.os.Parcelable;

import com.ma32767.common.commonutils.FormatUtil;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 联系人条目实体类
 */
public class ContactItem extends BaseIndexPinyinBean implements Parcelable {
    private int id;
    private int myType;//分类类型
    private int sid;
    private int uid;
    private int ctime;
    private int utime;
    private int state;//状态
    private int tuid;//联系人id
    private int chat_id;//会话id
    /**
     * Name and nickname start as empty strings rather than null, so a default-constructed item
     * hands the display-name fallback a non-null value.
     */
    private String name = "";
    private String nickname = "";
    private String avatar;//头像
    private String name_zhPY;
    private String description;
    private int is_star;//星标状态
    private int hide_circle;
    private int forbid_circle;

    /**
     * These UI flags are not server data, yet they are still parcelled, so selection and pin state
     * survive being passed between components.
     */
    private boolean isSelected;//选择状态
    private boolean isTop;
    private boolean isFixed;//固定条目

    public ContactItem() {
    }

    public ContactItem(String name) {
        this.name = name;
    }

    /**
     * Reads nine ints, five strings, three more ints, then three flag bytes, mirroring
     * writeToParcel exactly; adding a field means inserting it at the same position in both
     * methods, or every later value shifts.
     */
    protected ContactItem(Parcel in) {
        this.id = in.readInt();
        this.myType = in.readInt();
        this.sid = in.readInt();
        this.uid = in.readInt();
        this.ctime = in.readInt();
        this.utime = in.readInt();
        this.state = in.readInt();
        this.tuid = in.readInt();
        this.chat_id = in.readInt();
        this.name = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.name_zhPY = in.readString();
        this.description = in.readString();

        this.is_star = in.readInt();
        this.hide_circle = in.readInt();
        this.forbid_circle = in.readInt();

        // Each boolean travels as one byte; any nonzero byte reads as true, matching the 1 or 0
        // that writeToParcel writes.
        this.isTop = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.isFixed = in.readByte() != 0;
    }

    /**
     * Returns name unless FormatUtil.stringIsEmpty judges it empty, then falls back to nickname;
     * for example name "" with nickname "Tom" yields "Tom".
     */
    public String getMyName() {
        return FormatUtil.stringIsEmpty(name) ? nickname : name;
    }

    public boolean isFixed() {
        return isFixed;
    }

    public void setFixed(boolean fixed) {
        isFixed = fixed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns this so setters can chain, as in new ContactItem("A").setTop(true).setMyType(1).
     */
    public ContactItem setTop(boolean top) {
        isTop = top;
        return this;
    }

    @Override
    public String getTarget() {
        // Gives the index base class the text it converts for sorting and grouping, using the same
        // fallback as getMyName.
        return FormatUtil.stringIsEmpty(name) ? nickname : name;
    }

    @Override
    public boolean isNeedToPinyin() {
        // Pinned entries skip pinyin conversion, so they are not grouped by letter like ordinary
        // contacts.
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        // Pinned entries also show no floating section header.
        return !isTop;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMyType() {
        return myType;
    }

    public ContactItem setMyType(int myType) {
        this.myType = myType;
        return this;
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

    public int getTuid() {
        return tuid;
    }

    public void setTuid(int tuid) {
        this.tuid = tuid;
    }

    public int getChat_id() {
        return chat_id;
    }

    public void setChat_id(int chat_id) {
        this.chat_id = chat_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_zhPY() {
        return name_zhPY;
    }

    public void setName_zhPY(String name_zhPY) {
        this.name_zhPY = name_zhPY;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIs_star() {
        return is_star;
    }

    public void setIs_star(int is_star) {
        this.is_star = is_star;
    }

    public int getHide_circle() {
        return hide_circle;
    }

    public void setHide_circle(int hide_circle) {
        this.hide_circle = hide_circle;
    }

    public int getForbid_circle() {
        return forbid_circle;
    }

    public void setForbid_circle(int forbid_circle) {
        this.forbid_circle = forbid_circle;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout that the Parcel constructor reads back.
        dest.writeInt(this.id);
        dest.writeInt(this.myType);
        dest.writeInt(this.sid);
        dest.writeInt(this.uid);
        dest.writeInt(this.ctime);
        dest.writeInt(this.utime);
        dest.writeInt(this.state);
        dest.writeInt(this.tuid);
        dest.writeInt(this.chat_id);
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.name_zhPY);
        dest.writeString(this.description);

        dest.writeInt(this.is_star);
        dest.writeInt(this.hide_circle);
        dest.writeInt(this.forbid_circle);

        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isFixed ? 1 : 0));
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds items through the protected Parcel
     * constructor and sizes arrays for bulk reads.
     */
    public static final Creator<ContactItem> CREATOR = new Creator<ContactItem>() {
        @Override
        public ContactItem createFromParcel(Parcel source) {
            return new ContactItem(source);
        }

        @Override
        public ContactItem[] newArray(int size) {
            return new ContactItem[size];
        }
    };
}
