/*
 * Record of one sync-refresh entry: deleted flag, modified date, record count, reference id,
 * refresh value, table code and table name. Gson's SerializedName maps the JSON keys that start
 * with "db" onto these fields. The same record can travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * or values land in the wrong fields.
 */
package com.drameno.proinspector;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ChecklistSyncRefresh implements Parcelable {
    @SerializedName("dbIsDeleted")
    private boolean isDeleted;
    @SerializedName("dbModifiedDate")
    private String modifiedDate;
    @SerializedName("dbRecordCounts")
    private int recordCount;
    /**
     * The JSON key dbReferenceId is stored under the name checklistId.
     */
    @SerializedName("dbReferenceId")
    private int checklistId;
    @SerializedName("dbRefreshValue")
    private String refreshValue;
    @SerializedName("dbTableCode")
    private String tableCode;
    @SerializedName("dbTableName")
    private String tableName;


    /**
     * The read order must mirror writeToParcel: byte, string, two ints, then three strings. Any
     * nonzero byte reads as true.
     */
    public ChecklistSyncRefresh(Parcel in) {
        isDeleted = in.readByte() != 0;
        modifiedDate = in.readString();
        recordCount = in.readInt();
        checklistId = in.readInt();
        refreshValue = in.readString();
        tableCode = in.readString();
        tableName = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<ChecklistSyncRefresh> CREATOR = new Creator<ChecklistSyncRefresh>() {
        @Override
        public ChecklistSyncRefresh createFromParcel(Parcel in) {
            return new ChecklistSyncRefresh(in);
        }

        @Override
        public ChecklistSyncRefresh[] newArray(int size) {
            return new ChecklistSyncRefresh[size];
        }
    };

    public int getChecklistId() {
        return checklistId;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public String getRefreshValue() {
        return refreshValue;
    }

    public String getTableCode() {
        return tableCode;
    }

    public String getTableName() {
        return tableName;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setChecklistId(int checklistId) {
        this.checklistId = checklistId;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setRefreshValue(String refreshValue) {
        this.refreshValue = refreshValue;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The boolean is written as one byte, 1 or 0, which the constructor reads back as nonzero
        // or zero.
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeString(modifiedDate);
        dest.writeInt(recordCount);
        dest.writeInt(checklistId);
        dest.writeString(refreshValue);
        dest.writeString(tableCode);
        dest.writeString(tableName);
    }



}
