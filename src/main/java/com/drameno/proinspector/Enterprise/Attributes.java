/*
 * Attributes holds the description of one attribute (control, types, display text, ids, mandatory
 * flag, length limit and order) and can nest child Attributes in a list, forming a tree. Setters
 * fill it and getters read it. The Parcelable methods carry a whole tree through a Parcel:
 * writeToParcel flattens the fields and then the children. The private Parcel constructor, reached
 * through CREATOR, reads them back in the same order and recurses into each child through CREATOR
 * again.
 */
package com.drameno.proinspector.Enterprise;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Attributes implements Parcelable {
    private int id;
    private int attributeFamily;
    private String controlName;
    private String attributeType;
    private String columnType;
    private String dataType;
    private String subDataType;
    private String displayText;
    private String iconName;
    private int attributeId;
    private int parentId;
    private int internalTableId;
    private int lookupId;
    private boolean isMandatory;
    private int maxLength;
    private int attrOrder;
    private String translationKey;
    private String defaultValue;
    /**
     * Children of this attribute; parcelling recurses through each one, so every level of nesting
     * repeats the full field sequence.
     */
    private List<Attributes> attributesList;


    public String getDefaultValue() {
        return defaultValue;
    }

    public int getAttributeFamily() {
        return attributeFamily;
    }

    public String getControlName() {
        return controlName;
    }

    public String getAttributeType() {
        return attributeType;
    }

    public String getColumnType() {
        return columnType;
    }

    public String getDataType() {
        return dataType;
    }

    public String getSubDataType() {
        return subDataType;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getIconName() {
        return iconName;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public int getParentId() {
        return parentId;
    }

    public int getInternalTableId() {
        return internalTableId;
    }

    public int getLookupId() {
        return lookupId;
    }

    /**
     * Reads the same field as isMandatory(), so setMandatory changes the result of both.
     */
    public boolean IsMandatory() {
        return isMandatory;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getAttrOrder() {
        return attrOrder;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public int getId() {
        return id;
    }

    public List<Attributes> getAttributesList() {
        return attributesList;
    }

    public void setAttributeFamily(int attributeFamily) {
        this.attributeFamily = attributeFamily;
    }

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setSubDataType(String subDataType) {
        this.subDataType = subDataType;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setInternalTableId(int internalTableId) {
        this.internalTableId = internalTableId;
    }

    public void setLookupId(int lookupId) {
        this.lookupId = lookupId;
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setAttrOrder(int attrOrder) {
        this.attrOrder = attrOrder;
    }

    public void setTranslationKey(String translationKey) {
        this.translationKey = translationKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAttributesList(List<Attributes> attributesList) {
        this.attributesList = attributesList;
    }


    /**
     * Zero means the parcelled form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor: Parcel stores values by position,
     * not by name, so adding, removing or reordering a field on one side only makes every later
     * read pick up the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.attributeFamily);
        dest.writeString(this.controlName);
        dest.writeString(this.attributeType);
        dest.writeString(this.columnType);
        dest.writeString(this.dataType);
        dest.writeString(this.subDataType);
        dest.writeString(this.displayText);
        dest.writeString(this.iconName);
        dest.writeInt(this.attributeId);
        dest.writeInt(this.parentId);
        dest.writeInt(this.internalTableId);
        dest.writeInt(this.lookupId);
        // The flag goes out as one byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.isMandatory ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxLength);
        dest.writeInt(this.attrOrder);
        dest.writeString(this.translationKey);
        // id is written near the end, not first as declared, and the constructor reads it at that
        // same position.
        dest.writeInt(this.id);
        dest.writeString(this.defaultValue);
        // Written last; each child goes through its own writeToParcel. A null list is recorded as
        // null and comes back null, not empty.
        dest.writeTypedList(this.attributesList);
    }

    /**
     * Used when building through the setters; ints start at 0, the flag at false and references at
     * null.
     */
    public Attributes() {
    }

    /**
     * Only CREATOR calls this, and it must read fields in exactly the order writeToParcel wrote
     * them.
     */
    private Attributes(Parcel in) {
        this.attributeFamily = in.readInt();
        this.controlName = in.readString();
        this.attributeType = in.readString();
        this.columnType = in.readString();
        this.dataType = in.readString();
        this.subDataType = in.readString();
        this.displayText = in.readString();
        this.iconName = in.readString();
        this.attributeId = in.readInt();
        this.parentId = in.readInt();
        this.internalTableId = in.readInt();
        this.lookupId = in.readInt();
        this.isMandatory = in.readByte() != 0;
        this.maxLength = in.readInt();
        this.attrOrder = in.readInt();
        this.translationKey = in.readString();
        this.id = in.readInt();
        this.defaultValue = in.readString();
        // Reuses this class's CREATOR for each child, so the tree is rebuilt to whatever depth was
        // written.
        this.attributesList = in.createTypedArrayList(Attributes.CREATOR);
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel; newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<Attributes> CREATOR = new Parcelable.Creator<Attributes>() {
        @Override
        public Attributes createFromParcel(Parcel source) {
            return new Attributes(source);
        }

        @Override
        public Attributes[] newArray(int size) {
            return new Attributes[size];
        }
    };
}
