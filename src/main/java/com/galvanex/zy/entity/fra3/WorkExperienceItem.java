/*
 * Holds one work record that can be passed between screens as a Parcel, carried as a single Gson
 * JSON string.
 */
package com.galvanex.zy.entity.fra3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A work record; pics joins image urls with "|".
 */
public class WorkExperienceItem implements Parcelable {
    private int id;
    private String company_name;
    private String occupation;
    /**
     * These are longs, so time values past the int range still parse.
     */
    private long begin_time;
    private long end_time;
    /**
     * To split on the bar, String.split needs "\\|", since a bare "|" used as a regular expression
     * splits between characters.
     */
    private String pics;

    public int getId() {
        return id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getOccupation() {
        return occupation;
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
        // The string holds all six fields; a field marked transient would be dropped from it.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<WorkExperienceItem> CREATOR = new Creator<WorkExperienceItem>() {
        @Override
        public WorkExperienceItem createFromParcel(Parcel source) {
            // Fields are filled by reflection, so the class needs no setters for this.
            return new Gson().fromJson(source.readString(), WorkExperienceItem.class);
        }

        @Override
        public WorkExperienceItem[] newArray(int size) {
            return new WorkExperienceItem[size];
        }
    };
}
