/*
 * Holds one set of access settings (an id, an active value, four permission ints for add, delete,
 * edit and view, two strings and a hold flag) and lets it pass between Android components as a
 * Parcelable. An instance is filled either through the setters after the no-argument constructor,
 * or field by field from a Parcel through CREATOR. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.drameno.proinspector;

import android.os.Parcel;
import android.os.Parcelable;

public class PiAccessLevel implements Parcelable {
    private int idShlokUi;

    private int isActive;
    private int permissionAdd;
    private int permissionDelete;
    private int permissionEdit;
    private int permissionView;
    private String uIName;
    private String displayName;
    private boolean isExecutionOnHold;

    /**
     * Leaves every int at 0, both strings null and the hold flag false until the setters are
     * called.
     */
    public PiAccessLevel(){

    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIdShlokUi() {
        return idShlokUi;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getPermissionAdd() {
        return permissionAdd;
    }

    public int getPermissionDelete() {
        return permissionDelete;
    }

    public int getPermissionEdit() {
        return permissionEdit;
    }

    public int getPermissionView() {
        return permissionView;
    }

    public String getuIName() {
        return uIName;
    }

    public boolean isExecutionOnHold() {
        return isExecutionOnHold;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExecutionOnHold(boolean executionOnHold) {
        isExecutionOnHold = executionOnHold;
    }

    public void setIdShlokUi(int idShlokUi) {
        this.idShlokUi = idShlokUi;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setPermissionAdd(int permissionAdd) {
        this.permissionAdd = permissionAdd;
    }

    public void setPermissionDelete(int permissionDelete) {
        this.permissionDelete = permissionDelete;
    }

    public void setPermissionEdit(int permissionEdit) {
        this.permissionEdit = permissionEdit;
    }

    public void setPermissionView(int permissionView) {
        this.permissionView = permissionView;
    }

    public void setuIName(String uIName) {
        this.uIName = uIName;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idShlokUi);
        dest.writeInt(this.isActive);
        dest.writeInt(this.permissionAdd);
        dest.writeInt(this.permissionDelete);
        dest.writeInt(this.permissionEdit);
        dest.writeInt(this.permissionView);
        dest.writeString(this.uIName);
        dest.writeString(this.displayName);
        dest.writeByte(this.isExecutionOnHold ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so a null string comes back as null, and any
     * nonzero byte becomes true.
     */
    public PiAccessLevel(Parcel parcel) {
        this.idShlokUi = parcel.readInt();
        this.isActive = parcel.readInt();
        this.permissionAdd = parcel.readInt();
        this.permissionDelete = parcel.readInt();
        this.permissionEdit = parcel.readInt();
        this.permissionView = parcel.readInt();
        this.uIName = parcel.readString();
        this.displayName = parcel.readString();
        this.isExecutionOnHold = parcel.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances, and uses newArray when it
     * reads typed arrays.
     */
    public static final Parcelable.Creator<PiAccessLevel> CREATOR = new Parcelable.Creator<PiAccessLevel>() {
        @Override
        public PiAccessLevel createFromParcel(Parcel source) {
            return new PiAccessLevel(source);
        }

        @Override
        public PiAccessLevel[] newArray(int size) {
            return new PiAccessLevel[size];
        }
    };
}
