/*
 * Represents one selectable lookup entry that can be passed between Android components as a
 * Parcel, optionally nesting child entries in lookupList. Identity rests on Value alone: equals
 * and hashCode both use it, so two entries with the same Value but different text count as equal
 * in sets, maps and list searches. toString returns Description, so anything that renders the
 * object as text shows its description. The checked flag is UI state only and is left out of the
 * parcel.
 */
package com.drameno.proinspector.lookup.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Lookup implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor; the same CREATOR is reused there to read
     * nested lists.
     */
    public static final Creator<Lookup> CREATOR = new Creator<Lookup>() {
        @Override
        public Lookup createFromParcel(Parcel in) {
            return new Lookup(in);
        }

        @Override
        public Lookup[] newArray(int size) {
            return new Lookup[size];
        }
    };
    private int LookupId;
    private int Value;
    private String Description;
    private String SubDescription;
    private String Type;
    private long ParentId;
    private long SubId;
    private boolean IsDefault;
    private List<Lookup> lookupList;
    private String Attribute1;
    private boolean isDisable;
    private int synced;
    private boolean checked;

    public Lookup() {
        super ( );
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one without the other
     * shifts every later read. checked is not read, so it comes back false.
     */
    public Lookup(Parcel in) {
        LookupId = in.readInt ( );
        Value = in.readInt ( );
        Description = in.readString ( );
        SubDescription = in.readString ( );
        Type = in.readString ( );
        ParentId = in.readLong ( );
        SubId = in.readLong ( );
        // Booleans travel as a byte: any nonzero value reads as true.
        IsDefault = in.readByte ( ) != 0;
        Attribute1 = in.readString ( );
        // Reads the child list recursively with CREATOR; a list written as null comes back null.
        lookupList = in.createTypedArrayList ( CREATOR );
        isDisable = in.readByte ( ) != 0;
        synced = in.readInt ( );
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass ( ) != obj.getClass ( ))
            return false;

        Lookup lookupOneData = (Lookup) obj;
        return Value == lookupOneData.Value;
    }

    public String getAttribute1() {
        return Attribute1;
    }

    public String getDescription() {
        return this.Description;
    }

    public boolean getIsDefault() {
        return this.IsDefault;
    }

    public int getLookupId() {
        return this.LookupId;
    }

    public List<Lookup> getLookupList() {
        return lookupList;
    }

    public long getParentId() {
        return this.ParentId;
    }

    public String getSubDescription() {
        return this.SubDescription;
    }

    public long getSubId() {
        return this.SubId;
    }

    public int getSynced() {
        return synced;
    }

    public String getType() {
        return this.Type;
    }

    public int getValue() {
        return this.Value;
    }

    @Override
    public int hashCode() {
        return Value;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    /**
     * Reads the same field as getIsDefault; setDefault and setIsDefault also both write IsDefault.
     */
    public boolean isDefault() {
        return IsDefault;
    }

    public void setAttribute1(String attribute1) {
        Attribute1 = attribute1;
    }

    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setIsDefault(boolean isDefault) {
        this.IsDefault = isDefault;
    }

    /** Ticked in a multi-select list; not parcelled. */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The text shown for this entry, e.g. the "select one" entry at the top of a list. */
    public void setLabel(String label) {
        this.Description = label;
    }

    public void setLookupId(int lookupId) {
        this.LookupId = lookupId;
    }

    public void setLookupList(List<Lookup> lookupList) {
        this.lookupList = lookupList;
    }

    public void setParentId(long parentId) {
        this.ParentId = parentId;
    }

    public void setSubDescription(String subDescription) {
        this.SubDescription = subDescription;
    }

    public void setSubId(long subId) {
        this.SubId = subId;
    }

    public void setSynced(int synced) {
        this.synced = synced;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public void setValue(int value) {
        this.Value = value;
    }

    public String toString() {
        return this.Description;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt ( LookupId );
        dest.writeInt ( Value );
        dest.writeString ( Description );
        dest.writeString ( SubDescription );
        dest.writeString ( Type );
        dest.writeLong ( ParentId );
        dest.writeLong ( SubId );
        dest.writeByte ( (byte) (IsDefault ? 1 : 0) );
        dest.writeString ( Attribute1 );
        // Nested entries are written with their own writeToParcel, so a deep tree is copied in
        // full.
        dest.writeTypedList ( lookupList );
        dest.writeByte ( (byte) (isDisable ? 1 : 0) );
        dest.writeInt ( synced );
    }
}
