/*
 * Models one object record: ids for itself, its entity, type and parent, four display labels,
 * location and address data, and NIF and CUIId strings. Instances travel through Android Parcels.
 * writeToParcel and the Parcel constructor move the eighteen fields in one fixed order, and
 * CREATOR rebuilds instances from that stream. Identity for equals and hashCode rests on objectId
 * alone, while natural ordering sorts by the first label without regard to case. Inside this
 * package the class name shadows java.lang.Object, which is why equals spells out java.lang.Object
 * as its parameter type.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Object implements Parcelable, Comparable<Object> {

    /**
     * Used by Parcel and Bundle readers to rebuild instances; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object>() {

        @Override
        public Object createFromParcel(Parcel source) {
            return new Object(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new Object[size];
        }
    };
    /**
     * Sole key for equals and hashCode; it must be non-null before an instance is compared or
     * placed in a hash-based collection.
     */
    private String objectId;
    private String entityId;
    private String objectTypeId;
    private String parentObjectId;
    private String parentObjectTypeId;
    private String entityName;
    private String objectName;
    private String objLabel1;
    private String objLabel2;
    private String objLabel3;
    private String objLabel4;
    /**
     * The only int field, written with writeInt between objLabel4 and latitude; it is separate
     * from the string objectTypeId.
     */
    private int objectType;
    private String latitude;
    private String longitude;
    private String objectAddress;
    private String objectAssetNumber;
    private String NIF;
    private String CUIId;


    /**
     * Leaves every field null or zero, so callers fill it through the setters.
     */
    public Object() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later value into the wrong field.
     */
    public Object(Parcel parcel) {

        objectId = parcel.readString();
        entityId = parcel.readString();
        objectTypeId = parcel.readString();
        parentObjectId = parcel.readString();
        parentObjectTypeId = parcel.readString();
        entityName = parcel.readString();
        objectName = parcel.readString();
        objLabel1 = parcel.readString();
        objLabel2 = parcel.readString();
        objLabel3 = parcel.readString();
        objLabel4 = parcel.readString();
        objectType = parcel.readInt();
        latitude = parcel.readString();
        longitude = parcel.readString();
        objectAddress = parcel.readString();
        objectAssetNumber = parcel.readString();
        NIF = parcel.readString();
        CUIId = parcel.readString();

    }

    /**
     * Two instances with the same objectId are equal even if their names, labels or coordinates
     * differ; a subclass instance never equals this class, because getClass is compared.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Object object = (Object) o;
        return objectId.equals(object.objectId);
    }

    public String getCUIId() {
        return CUIId;
    }

    public void setCUIId(String CUIId) {
        this.CUIId = CUIId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getNIF() {
        return NIF;
    }

    public void setNIF(String NIF) {
        this.NIF = NIF;
    }

    public String getObjLabel1() {
        return objLabel1;
    }

    public void setObjLabel1(String objLabel1) {
        this.objLabel1 = objLabel1;
    }

    public String getObjLabel2() {
        return objLabel2;
    }

    public void setObjLabel2(String objLabel2) {
        this.objLabel2 = objLabel2;
    }

    public String getObjLabel3() {
        return objLabel3;
    }

    public void setObjLabel3(String objLabel3) {
        this.objLabel3 = objLabel3;
    }

    public String getObjLabel4() {
        return objLabel4;
    }

    public void setObjLabel4(String objLabel4) {
        this.objLabel4 = objLabel4;
    }

    public String getObjectAddress() {
        return objectAddress;
    }

    public void setObjectAddress(String objectAddress) {
        this.objectAddress = objectAddress;
    }

    public String getObjectAssetNumber() {
        return objectAssetNumber;
    }

    public void setObjectAssetNumber(String objectAssetNumber) {
        this.objectAssetNumber = objectAssetNumber;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getObjectTypeId() {
        return objectTypeId;
    }

    public void setObjectTypeId(String objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public String getParentObjectId() {
        return parentObjectId;
    }

    public void setParentObjectId(String parentObjectId) {
        this.parentObjectId = parentObjectId;
    }

    public String getParentObjectTypeId() {
        return parentObjectTypeId;
    }

    public void setParentObjectTypeId(String parentObjectTypeId) {
        this.parentObjectTypeId = parentObjectTypeId;
    }

    /**
     * Hashes only objectId, matching equals, so equal objects always get equal hashes.
     */
    @Override
    public int hashCode() {
        return objectId.hashCode();
    }

    /**
     * Returns objectName, which is null if it was never set.
     */
    @Override
    public String toString() {
        return objectName;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes the eighteen fields in the order the Parcel constructor reads them; null strings pass
     * through writeString and read back as null.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(objectId);
        dest.writeString(entityId);
        dest.writeString(objectTypeId);
        dest.writeString(parentObjectId);
        dest.writeString(parentObjectTypeId);
        dest.writeString(entityName);
        dest.writeString(objectName);
        dest.writeString(objLabel1);
        dest.writeString(objLabel2);
        dest.writeString(objLabel3);
        dest.writeString(objLabel4);
        dest.writeInt(objectType);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(objectAddress);
        dest.writeString(objectAssetNumber);
        dest.writeString(NIF);
        dest.writeString(CUIId);

    }


    /**
     * Orders by objLabel1 lowercased, so "apple" sorts before "Banana" even though 'B' precedes
     * 'a' in plain string order. objLabel1 must be non-null on both sides. The ordering ignores
     * objectId, so two objects that compare as 0 can still be unequal.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return getObjLabel1().toLowerCase().compareTo(o.getObjLabel1().toLowerCase());
    }
}
