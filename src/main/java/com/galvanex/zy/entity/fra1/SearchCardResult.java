package com.galvanex.zy.entity.fra1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A user found by search; tcid 0 means none, card_id 0 means not yet a card of mine.
 */
public class SearchCardResult implements Parcelable {
    private int tcid;
    private int card_id;
    private UcInfoBean uc_info;

    public int getTcid() {
        return tcid;
    }

    public int getCard_id() {
        return card_id;
    }

    public UcInfoBean getUc_info() {
        return uc_info;
    }

    /**
     * The found user.
     */
    public static class UcInfoBean {
        private String avatar;
        private String name;
        private String nickname;
        private String username;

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
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries the item in its JSON form, the form the server sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SearchCardResult> CREATOR = new Creator<SearchCardResult>() {
        @Override
        public SearchCardResult createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), SearchCardResult.class);
        }

        @Override
        public SearchCardResult[] newArray(int size) {
            return new SearchCardResult[size];
        }
    };
}
