package com.drameno.proinspector.Enterprise;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Enterprise implements Parcelable {

    @SerializedName("Description")
    private String description;
    @SerializedName("Value")
    private int enterpriseId;
    /**
     * Has no SerializedName, so Gson matches this field by its own name.
     */
    private List<Vertical> verticalList;

    public Enterprise() {}

    public String getDescription() {
        return description;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public List<Vertical> getVerticalList() {
        return verticalList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setVerticalList(List<Vertical> verticalList) {
        this.verticalList = verticalList;
    }

    /**
     * Returns the description alone, so anything that renders the object as text shows it; the
     * result is null when no description is set.
     */
    @Override
    public String toString() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id, then the description, then the children; the Parcel constructor must read in
     * this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.enterpriseId);
        dest.writeString(this.description);
        dest.writeTypedList(this.verticalList);
    }

    /**
     * Reads the id, description and Vertical children in the order writeToParcel wrote them,
     * rebuilding each child through Vertical.CREATOR; a null list stays null.
     */
    public Enterprise(Parcel in) {
        this.enterpriseId = in.readInt();
        this.description = in.readString();
        this.verticalList = in.createTypedArrayList(Vertical.CREATOR);
    }

    public static final Creator<Enterprise> CREATOR = new Creator<Enterprise>() {
        @Override
        public Enterprise createFromParcel(Parcel source) {
            return new Enterprise(source);
        }

        @Override
        public Enterprise[] newArray(int size) {
            return new Enterprise[size];
        }
    };

    /**
     * Two objects are equal when their ids match, whatever their descriptions or verticals;
     * classes are compared exactly, so a subclass instance never equals a base one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        Enterprise e = (Enterprise) obj;
        if (this.enterpriseId != e.enterpriseId)
            return false;
        return true;
    }

    /**
     * The id itself, so objects that are equal by id share a hash, as HashMap and HashSet lookups
     * require.
     */
    @Override
    public int hashCode() {
        return enterpriseId;
    }
}
