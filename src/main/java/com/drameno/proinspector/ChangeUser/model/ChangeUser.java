/*
 * Holds one user record made of an id, a name and a user group. Gson maps it from the JSON keys
 * dbEmployeeId, dbEmployeeName and dbUserGroup, and Parcelable lets it pass between Android
 * components. Equality and hashing depend on employeeId alone.
 */
package com.drameno.proinspector.ChangeUser.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChangeUser implements Parcelable {

    @SerializedName("dbEmployeeId")
    private int employeeId;
    @SerializedName("dbEmployeeName")
    private String employeeName;
    @SerializedName("dbUserGroup")
    private String userGroup;

    public ChangeUser() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, an int and then two strings;
     * changing one order without the other corrupts the fields.
     */
    public ChangeUser(Parcel in) {
        employeeId = in.readInt();
        employeeName = in.readString();
        userGroup = in.readString();
    }

    public static final Creator<ChangeUser> CREATOR = new Creator<ChangeUser>() {
        @Override
        public ChangeUser createFromParcel(Parcel in) {
            return new ChangeUser(in);
        }

        @Override
        public ChangeUser[] newArray(int size) {
            return new ChangeUser[size];
        }
    };

    public int getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ChangeUser user = (ChangeUser) obj;
        // Only employeeId counts: two users with id 5 and different names are equal, and hashCode
        // returns 5 for both.
        return employeeId != user.employeeId ? false : true;
    }

    @Override
    public int hashCode() {
        return employeeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(employeeId);
        dest.writeString(employeeName);
        dest.writeString(userGroup);
    }
}
