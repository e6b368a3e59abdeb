/*
 * Holds one education record that can travel between screens as a Parcel carrying its Gson JSON
 * string.
 */
package com.galvanex.zy.entity.fra3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * An education record; pics joins image urls.
 */
public class EducationBgItem implements Parcelable {
    private int id;
    private String type;
    /**
     * type and type_t are both kept as received; nothing here derives one from the other.
     */
    private String type_t;
    private int school_id;
    private String school_name;
    /**
     * begin_time and end_time are longs, unlike the int ctime fields in other classes, so values
     * beyond the int range still parse.
     */
    private long begin_time;
    private long end_time;
    private String pics;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getType_t() {
        return type_t;
    }

    public int getSchool_id() {
        return school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public long getEnd_time() {
        return end_time;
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
        // Serializes every non-transient field, so the parcel carries all eight fields.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<EducationBgItem> CREATOR = new Creator<EducationBgItem>() {
        @Override
        public EducationBgItem createFromParcel(Parcel source) {
            // A field missing from the string comes back as 0 or null rather than failing.
            return new Gson().fromJson(source.readString(), EducationBgItem.class);
        }

        @Override
        public EducationBgItem[] newArray(int size) {
            return new EducationBgItem[size];
        }
    };
}
