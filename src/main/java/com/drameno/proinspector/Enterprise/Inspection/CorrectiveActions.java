/*
 * Holds one corrective action option, with its attribute, description, numeric value, default
 * flag, parent id, sub-description and type, and passes it between Android components as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so adding or reordering a field means changing both together.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

public class CorrectiveActions implements Parcelable {
    private String attribute;
    private String description;
    private long value;
    private boolean isDefault;
    private long parentId;
    private String subDescription;
    private String type;

    public CorrectiveActions() {
    }

    /**
     * Used by CREATOR to rebuild an object from a parcel; the read order must match writeToParcel.
     */
    public CorrectiveActions(Parcel in) {
        attribute = in.readString();
        description = in.readString();
        value = in.readLong();
        // The flag travels as one byte, and any non-zero byte reads back as true.
        isDefault = in.readByte() != 0;
        parentId = in.readLong();
        subDescription = in.readString();
        type = in.readString();
    }

    /**
     * Android finds this static field by reflection to unmarshal the type, so it must keep this
     * exact name.
     */
    public static final Creator<CorrectiveActions> CREATOR = new Creator<CorrectiveActions>() {
        @Override
        public CorrectiveActions createFromParcel(Parcel in) {
            return new CorrectiveActions(in);
        }

        @Override
        public CorrectiveActions[] newArray(int size) {
            return new CorrectiveActions[size];
        }
    };

    public String getAttribute() {
        return attribute;
    }

    public String getDescription() {
        return description;
    }

    public long getParentId() {
        return parentId;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public String getType() {
        return type;
    }

    public long getValue() {
        return value;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors or other special objects are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attribute);
        dest.writeString(description);
        dest.writeLong(value);
        // Written as 1 for true and 0 for false, to match the byte read in the Parcel constructor.
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeLong(parentId);
        dest.writeString(subDescription);
        dest.writeString(type);
    }
}
