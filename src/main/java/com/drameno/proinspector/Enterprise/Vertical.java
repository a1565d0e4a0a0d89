package com.drameno.proinspector.Enterprise;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * A business vertical of an enterprise: its id and name. Shown by its name in lists.
 */
public class Vertical implements Parcelable {

    public static final Creator<Vertical> CREATOR = new Creator<Vertical>() {
        @Override
        public Vertical createFromParcel(Parcel in) {
            return new Vertical(in);
        }

        @Override
        public Vertical[] newArray(int size) {
            return new Vertical[size];
        }
    };

    private int id;
    private String description;

    public Vertical() {
    }

    protected Vertical(Parcel in) {
        id = in.readInt();
        description = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @NonNull
    @Override
    public String toString() {
        return description == null ? "" : description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(description);
    }
}
