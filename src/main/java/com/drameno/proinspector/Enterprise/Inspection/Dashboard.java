/*
 * Holds one status tile of a dashboard: its label, count, reference and status ids, an optional
 * colour string, whether it is selected or still loading, and a set of flags recording which
 * filters are allowed. Plain getters and setters expose each value. The class implements
 * Parcelable, so a tile can be written into a Parcel and rebuilt through CREATOR, for example when
 * passed in a Bundle. writeToParcel and the Parcel constructor together define the byte layout.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

public class Dashboard implements Parcelable{
    /**
     * All five text values stay null until set. The adapter calls equals on count, passes
     * statusColor to Color.parseColor (so it must be a form that method accepts, such as #RRGGBB),
     * and trims statusId before comparing it ignoring case.
     */
    private String  status, count, referenceId, statusColor,statusId;
    /**
     * True while the count is still being fetched; the adapter then shows its loading view in
     * place of the count and label.
     */
    private boolean initialLoading = false;
    /**
     * isSelected is written by the adapter's changeBackground, which sets it on at most one tile
     * in the list and clears it on the others.
     */
    private boolean isSelected = false,isFilterControl=false,isEndIcon=false,enableFilterControl=false,isHasValue=false;
    /**
     * These filter flags are public and also have getters and setters, so either path changes
     * them; all start false.
     */
    public boolean  allowFilterStartDate=false,allowFilterEndDate =false,allowFilterProgress=false,allowFilterTaskType=false,allowFilterTaskStatus=false,allowFilterProduct=false;
    public boolean  allowFilterSingleProduct=false,allowFilterTransaction=false,allowFilterChecklist=false,allowFilterWbs=false,allowFilterCloneStatus=false;

    public Dashboard() {
    }

    public String getCount() {
        return count;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public boolean isInitialLoading() {
        return initialLoading;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setInitialLoading(boolean initialLoading) {
        this.initialLoading = initialLoading;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public boolean isFilterControl() {
        return isFilterControl;
    }

    public void setFilterControl(boolean filterControl) {
        isFilterControl = filterControl;
    }

    public boolean isEndIcon() {
        return isEndIcon;
    }

    public void setEndIcon(boolean endIcon) {
        isEndIcon = endIcon;
    }

    public boolean isEnableFilterControl() {
        return enableFilterControl;
    }

    public void setEnableFilterControl(boolean enableFilterControl) {
        this.enableFilterControl = enableFilterControl;
    }

    public boolean isHasValue() {
        return isHasValue;
    }

    public void setHasValue(boolean hasValue) {
        isHasValue = hasValue;
    }

    public boolean isAllowFilterStartDate() {
        return allowFilterStartDate;
    }

    public void setAllowFilterStartDate(boolean allowFilterStartDate) {
        this.allowFilterStartDate = allowFilterStartDate;
    }

    public boolean isAllowFilterEndDate() {
        return allowFilterEndDate;
    }

    public void setAllowFilterEndDate(boolean allowFilterEndDate) {
        this.allowFilterEndDate = allowFilterEndDate;
    }

    public boolean isAllowFilterProgress() {
        return allowFilterProgress;
    }

    public void setAllowFilterProgress(boolean allowFilterProgress) {
        this.allowFilterProgress = allowFilterProgress;
    }

    public boolean isAllowFilterTaskType() {
        return allowFilterTaskType;
    }

    public void setAllowFilterTaskType(boolean allowFilterTaskType) {
        this.allowFilterTaskType = allowFilterTaskType;
    }

    public boolean isAllowFilterTaskStatus() {
        return allowFilterTaskStatus;
    }

    public void setAllowFilterTaskStatus(boolean allowFilterTaskStatus) {
        this.allowFilterTaskStatus = allowFilterTaskStatus;
    }

    public boolean isAllowFilterProduct() {
        return allowFilterProduct;
    }

    public void setAllowFilterProduct(boolean allowFilterProduct) {
        this.allowFilterProduct = allowFilterProduct;
    }

    public boolean isAllowFilterSingleProduct() {
        return allowFilterSingleProduct;
    }

    public void setAllowFilterSingleProduct(boolean allowFilterSingleProduct) {
        this.allowFilterSingleProduct = allowFilterSingleProduct;
    }

    public boolean isAllowFilterTransaction() {
        return allowFilterTransaction;
    }

    public void setAllowFilterTransaction(boolean allowFilterTransaction) {
        this.allowFilterTransaction = allowFilterTransaction;
    }

    public boolean isAllowFilterChecklist() {
        return allowFilterChecklist;
    }

    public void setAllowFilterChecklist(boolean allowFilterChecklist) {
        this.allowFilterChecklist = allowFilterChecklist;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public boolean isAllowFilterWbs() {
        return allowFilterWbs;
    }

    public void setAllowFilterWbs(boolean allowFilterWbs) {
        this.allowFilterWbs = allowFilterWbs;
    }

    public boolean isAllowFilterCloneStatus() {
        return allowFilterCloneStatus;
    }

    public void setAllowFilterCloneStatus(boolean allowFilterCloneStatus) {
        this.allowFilterCloneStatus = allowFilterCloneStatus;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel format: 5 strings, then 17 flag bytes. The Parcel
        // constructor must read in exactly this order. A new field has to go in the same position
        // in both places, or every value after it shifts.
        dest.writeString(status);
        // writeString accepts null and readString returns null, so text fields that were never set
        // come back null rather than empty.
        dest.writeString(count);
        dest.writeString(referenceId);
        dest.writeString(statusColor);
        dest.writeString(statusId);
        // Each boolean is written as one byte, 1 or 0. Counting from here, initialLoading is byte
        // 1 and isSelected is byte 17.
        dest.writeByte((byte) (initialLoading ? 1 : 0));
        dest.writeByte((byte) (isFilterControl ? 1 : 0));
        dest.writeByte((byte) (isEndIcon ? 1 : 0));
        dest.writeByte((byte) (enableFilterControl ? 1 : 0));
        dest.writeByte((byte) (isHasValue ? 1 : 0));
        dest.writeByte((byte) (allowFilterStartDate ? 1 : 0));
        dest.writeByte((byte) (allowFilterEndDate ? 1 : 0));
        dest.writeByte((byte) (allowFilterProgress ? 1 : 0));
        dest.writeByte((byte) (allowFilterTaskType ? 1 : 0));
        dest.writeByte((byte) (allowFilterTaskStatus ? 1 : 0));
        dest.writeByte((byte) (allowFilterProduct ? 1 : 0));
        dest.writeByte((byte) (allowFilterSingleProduct ? 1 : 0));
        dest.writeByte((byte) (allowFilterTransaction ? 1 : 0));
        dest.writeByte((byte) (allowFilterChecklist ? 1 : 0));
        dest.writeByte((byte) (allowFilterWbs ? 1 : 0));
        dest.writeByte((byte) (allowFilterCloneStatus ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * Called by CREATOR. It expects the Parcel to be positioned at the start of data written by
     * writeToParcel.
     */
    public Dashboard(Parcel in) {
        status = in.readString();
        count = in.readString();
        referenceId = in.readString();
        statusColor = in.readString();
        statusId = in.readString();
        // Any nonzero byte reads back as true, so the 1/0 encoding restores the original flag.
        initialLoading = in.readByte() != 0;
        isFilterControl = in.readByte() != 0;
        isEndIcon = in.readByte() != 0;
        enableFilterControl = in.readByte() != 0;
        isHasValue = in.readByte() != 0;
        allowFilterStartDate = in.readByte() != 0;
        allowFilterEndDate = in.readByte() != 0;
        allowFilterProgress = in.readByte() != 0;
        allowFilterTaskType = in.readByte() != 0;
        allowFilterTaskStatus = in.readByte() != 0;
        allowFilterProduct = in.readByte() != 0;
        allowFilterSingleProduct = in.readByte() != 0;
        allowFilterTransaction = in.readByte() != 0;
        allowFilterChecklist = in.readByte() != 0;
        allowFilterWbs = in.readByte() != 0;
        allowFilterCloneStatus = in.readByte() != 0;
        isSelected = in.readByte() != 0;
    }

    /**
     * Parcelable requires a public static field named CREATOR. The platform calls createFromParcel
     * to rebuild one tile and newArray to allocate a typed array when several tiles are read back.
     */
    public static final Creator<Dashboard> CREATOR = new Creator<Dashboard>() {
        @Override
        public Dashboard createFromParcel(Parcel in) {
            return new Dashboard(in);
        }

        @Override
        public Dashboard[] newArray(int size) {
            return new Dashboard[size];
        }
    };


}
