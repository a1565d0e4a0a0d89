/*
 * Describes one user who can be assigned to an activity, and moves between components as a
 * Parcelable nested inside Activity's parcel. Equality and hash code depend only on the employee
 * id, so two entries with the same id but different names or flags are treated as the same user by
 * lists and sets.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityUsers implements Parcelable{

    private long employeeId;
    private String employeeName;
    private long userGroup;
    private String entityList;
    private String productList;
    private int isChecked;
    /**
     * Holds the user's picture as a Base64 text string, parcelled like any other string.
     */
    private String userImageBase64;

    public ActivityUsers() {}

    /**
     * Must read in the same order writeToParcel writes: id, name, group, entity list, product
     * list, checked flag, image.
     */
    public ActivityUsers(Parcel in) {
        employeeId = in.readLong();
        employeeName = in.readString();
        userGroup = in.readLong();
        entityList= in.readString();
        productList = in.readString();
        isChecked = in.readInt();
        userImageBase64 = in.readString();
    }

    public static final Creator<ActivityUsers> CREATOR = new Creator<ActivityUsers>() {
        @Override
        public ActivityUsers createFromParcel(Parcel in) {
            return new ActivityUsers(in);
        }

        @Override
        public ActivityUsers[] newArray(int size) {
            return new ActivityUsers[size];
        }
    };

    /**
     * Compares only employee id and requires the exact same runtime class, so a subclass instance
     * never equals a plain ActivityUsers.
     */
    @Override
    public boolean equals(final Object obj){
        if(this == obj){
            return true;
        }
        if((obj == null) || (obj.getClass() != this.getClass())){
            return false;
        }
        final ActivityUsers u = (ActivityUsers)obj;
        return (this.getEmployeeId() == u.getEmployeeId());
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does; for example id 5 gives 5 ^ 0 = 5, and id 4294967296 (high half 1, low half 0)
        // gives 1.
        return (int) (getEmployeeId() ^ (getEmployeeId() >>> 32));
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEntityList() {
        return entityList;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public String getProductList() {
        return productList;
    }

    public long getUserGroup() {
        return userGroup;
    }

    public String getUserImageBase64() {
        return userImageBase64;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setEntityList(String entityList) {
        this.entityList = entityList;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public void setProductList(String productList) {
        this.productList = productList;
    }

    public void setUserGroup(long userGroup) {
        this.userGroup = userGroup;
    }

    public void setUserImageBase64(String userImageBase64) {
        this.userImageBase64 = userImageBase64;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here defines the layout the Parcel constructor reads back.
        dest.writeLong(employeeId);
        dest.writeString(employeeName);
        dest.writeLong(userGroup);
        dest.writeString(entityList);
        dest.writeString(productList);
        dest.writeInt(isChecked);
        dest.writeString(userImageBase64);

    }
}
