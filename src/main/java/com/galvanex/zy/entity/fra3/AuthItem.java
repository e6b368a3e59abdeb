/*
 * Holds one authentication record that can move between screens as a Parcel; writeToParcel and
 * CREATOR convert it to and from one JSON string with Gson.
 */
package com.galvanex.zy.entity.fra3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A real-name authentication record; pics joins image urls with "|".
 */
public class AuthItem implements Parcelable {
    private int id;
    private String id_type;
    /**
     * id_type and id_type_t are both kept as received; nothing here links one to the other.
     */
    private String id_type_t;
    private String name;
    private String number;
    private String pics;

    public int getId() {
        return id;
    }

    public String getId_type() {
        return id_type;
    }

    public String getId_type_t() {
        return id_type_t;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPics() {
        return pics;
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
        // Writes a single string, so the read side in CREATOR must read exactly one string back.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<AuthItem> CREATOR = new Creator<AuthItem>() {
        @Override
        public AuthItem createFromParcel(Parcel source) {
            // Fields are set by reflection, so no setters are needed to restore them.
            return new Gson().fromJson(source.readString(), AuthItem.class);
        }

        @Override
        public AuthItem[] newArray(int size) {
            return new AuthItem[size];
        }
    };
}
