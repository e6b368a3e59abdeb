/*
 * Holds one collected message, which can be passed as a Parcel through a Gson JSON string.
 */
package com.galvanex.zy.entity.fra3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A collected (favourite) message.
 */
public class CollectionItem implements Parcelable {
    private String content;
    private String nickname;
    /**
     * Stored as an int, so the JSON value must fit in 32 bits or Gson fails to parse it.
     */
    private int ctime;

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public int getCtime() {
        return ctime;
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
        // A field added to the class travels through the parcel with no change here, as long as
        // Gson can serialize it.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CollectionItem> CREATOR = new Creator<CollectionItem>() {
        @Override
        public CollectionItem createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), CollectionItem.class);
        }

        @Override
        public CollectionItem[] newArray(int size) {
            return new CollectionItem[size];
        }
    };
}
