/*
 * Holds one object row as strings (ids, name, address and six labels) so it can be written to a
 * Parcel, sorted by name and compared by id. The Parcel constructor and writeToParcel must list
 * fields in the same order: entityId, objectId, name, labels 1 to 6, then address. That order
 * differs from the declaration order. toString builds the display text.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.os.Parcel;
import android.os.Parcelable;

public class EntityObjects implements Parcelable, Comparable<EntityObjects> {
    private String objectId;
    private String entityId;
    private String objectName;
    private String objectAddress;
    private String objectLabel1;
    private String objectLabel2;
    private String objectLabel3;
    private String objectLabel4;
    private String objectLabel5;
    private String objectLabel6;

    public EntityObjects(){
        //Empty Constructor
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or moving a field
     * means changing both.
     */
    public EntityObjects(Parcel in){
        this.entityId = in.readString();
        this.objectId = in.readString();
        this.objectName = in.readString();
        this.objectLabel1 = in.readString();
        this.objectLabel2 = in.readString();
        this.objectLabel3 = in.readString();
        this.objectLabel4 = in.readString();
        this.objectLabel5 = in.readString();
        this.objectLabel6 = in.readString();
        this.objectAddress = in.readString();
    }

    /**
     * Required by Parcelable to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<EntityObjects> CREATOR = new Creator<EntityObjects>() {
        @Override
        public EntityObjects createFromParcel(Parcel in) {
            return new EntityObjects(in);
        }

        @Override
        public EntityObjects[] newArray(int size) {
            return new EntityObjects[size];
        }
    };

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

    public String getObjectAddress() {
        return objectAddress;
    }

    public void setObjectAddress(String objectAddress) {
        this.objectAddress = objectAddress;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getObjectLabel1() {
        return objectLabel1;
    }

    public void setObjectLabel1(String objectLabel1) {
        this.objectLabel1 = objectLabel1;
    }

    public String getObjectLabel2() {
        return objectLabel2;
    }

    public void setObjectLabel2(String objectLabel2) {
        this.objectLabel2 = objectLabel2;
    }

    public String getObjectLabel3() {
        return objectLabel3;
    }

    public void setObjectLabel3(String objectLabel3) {
        this.objectLabel3 = objectLabel3;
    }

    public String getObjectLabel4() {
        return objectLabel4;
    }

    public void setObjectLabel4(String objectLabel4) {
        this.objectLabel4 = objectLabel4;
    }

    public String getObjectLabel5() {
        return objectLabel5;
    }

    public void setObjectLabel5(String objectLabel5) {
        this.objectLabel5 = objectLabel5;
    }

    public String getObjectLabel6() {
        return objectLabel6;
    }

    public void setObjectLabel6(String objectLabel6) {
        this.objectLabel6 = objectLabel6;
    }

    /**
     * Shows the address with the name in brackets when both are present: address "12 Main St" and
     * name "Pump" give "12 Main St (Pump)". A null or empty address gives just the name, and an
     * empty name is returned as is even when an address exists.
     */
    public String toString() {
        if (objectAddress == null || objectName.isEmpty()) {
            return objectName;
        } else {
            if(objectAddress.isEmpty()){
                return objectName;
            }else {
                return objectAddress + " (" + objectName + ")";
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entityId);
        dest.writeString(objectId);
        dest.writeString(objectName);
        dest.writeString(objectLabel1);
        dest.writeString(objectLabel2);
        dest.writeString(objectLabel3);
        dest.writeString(objectLabel4);
        dest.writeString(objectLabel5);
        dest.writeString(objectLabel6);
        dest.writeString(objectAddress);
    }

    /**
     * Equality looks only at objectId, so two rows with the same id but different names are equal;
     * objectId must be non-null for this to return.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        EntityObjects other = (EntityObjects) obj;
        return objectId.equals(other.objectId);
    }

    /**
     * Hashes the same objectId that equals uses, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return objectId.hashCode();
    }

    /**
     * Orders by name ignoring case, so "apple" comes before "Banana". objectId plays no part, so
     * rows that compare as 0 here need not be equal under equals.
     */
    @Override
    public int compareTo(EntityObjects entityObjects) {
        return this.objectName.toLowerCase().compareTo(entityObjects.objectName.toLowerCase());
    }
}
