/*
 * Holds one name and flattens it into a Parcel as a single string, and CREATOR rebuilds it on the
 * receiving side.
 */
package com.selritor.ringtones;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One list item, a category or a ringtone, by name. Parcelable so that the whole list can be
 * handed to Main2Activity in an intent.
 */
public class DataAdapter implements Parcelable {
    private String name;

    public DataAdapter(String name) {
        this.name = name;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them; with only the name, that is
     * one readString.
     */
    protected DataAdapter(Parcel in) {
        name = in.readString();
    }

    public static final Creator<DataAdapter> CREATOR = new Creator<DataAdapter>() {
        @Override
        public DataAdapter createFromParcel(Parcel in) {
            return new DataAdapter(in);
        }

        @Override
        public DataAdapter[] newArray(int size) {
            return new DataAdapter[size];
        }
    };

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
