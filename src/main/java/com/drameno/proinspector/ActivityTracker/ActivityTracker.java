/*
 * Holds one activity-tracking record as it arrives in JSON and lets it travel between Android
 * components. Gson maps the dbXxx JSON keys onto the fields through @SerializedName. The
 * Parcelable methods flatten the same eighteen fields into a Parcel and rebuild them in the same
 * sequence. Times, dates and descriptions are kept as plain strings, and four of the id fields are
 * ints.
 */
package com.drameno.proinspector.ActivityTracker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActivityTracker implements Parcelable
{
    @SerializedName("dbBreakDescription")
    private String breakDescription;
    @SerializedName("dbBreakTime")
    private String breakTime;
    @SerializedName("dbCreatedDate")
    private String createdDate;
    /**
     * createdUserId is an int while modifiedUserId below is a String, so the two go through the
     * Parcel with writeInt and writeString respectively. Keep that pairing if either type changes.
     */
    @SerializedName("dbCreatedUserId")
    private int createdUserId;
    @SerializedName("dbEndTime")
    private String endTime;
    @SerializedName("dbExecutionTime")
    private String executionTime;
    @SerializedName("dbID")
    private int id;
    @SerializedName("dbInspectionCode")
    private String inspectionCode;
    @SerializedName("dbLookupDesc")
    private String lookupDesc;
    @SerializedName("dbLookupId")
    private String lookupId;
    @SerializedName("dbModifiedDate")
    private String modifiedDate;
    @SerializedName("dbModifiedUserId")
    private String modifiedUserId;
    @SerializedName("dbScheduleID")
    private int scheduleId;
    @SerializedName("dbStartDate")
    private String startDate;
    /**
     * Time values stay as the raw strings received; ActivityTrackerAdapter cuts off everything
     * from the first dot before showing them.
     */
    @SerializedName("dbStartTime")
    private String startTime;
    @SerializedName("dbTotalTime")
    private String totalTime;
    @SerializedName("dbTravelTime")
    private String travelTime;
    @SerializedName("dbUserID")
    private int userId;

    public String getBreakDescription() {
        return breakDescription;
    }

    public void setBreakDescription(String breakDescription) {
        this.breakDescription = breakDescription;
    }

    public String getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(String breakTime) {
        this.breakTime = breakTime;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(int createdUserId) {
        this.createdUserId = createdUserId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInspectionCode() {
        return inspectionCode;
    }

    public void setInspectionCode(String inspectionCode) {
        this.inspectionCode = inspectionCode;
    }

    public String getLookupDesc() {
        return lookupDesc;
    }

    public void setLookupDesc(String lookupDesc) {
        this.lookupDesc = lookupDesc;
    }

    public String getLookupId() {
        return lookupId;
    }

    public void setLookupId(String lookupId) {
        this.lookupId = lookupId;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getModifiedUserId() {
        return modifiedUserId;
    }

    public void setModifiedUserId(String modifiedUserId) {
        this.modifiedUserId = modifiedUserId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the Parcel holds no file descriptors, which fits because every
        // field is a String or an int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, and the Parcel constructor reads them back in
        // that same order. Inserting, removing or reordering a line here without the matching
        // change there shifts every later read onto the wrong field.
        dest.writeString(this.breakDescription);
        dest.writeString(this.breakTime);
        dest.writeString(this.createdDate);
        dest.writeInt(this.createdUserId);
        dest.writeString(this.endTime);
        dest.writeString(this.executionTime);
        dest.writeInt(this.id);
        dest.writeString(this.inspectionCode);
        dest.writeString(this.lookupDesc);
        dest.writeString(this.lookupId);
        dest.writeString(this.modifiedDate);
        dest.writeString(this.modifiedUserId);
        dest.writeInt(this.scheduleId);
        dest.writeString(this.startDate);
        dest.writeString(this.startTime);
        dest.writeString(this.totalTime);
        dest.writeString(this.travelTime);
        dest.writeInt(this.userId);
    }

    /**
     * Leaves all strings null and all ints 0 until setters or Gson fill them.
     */
    public ActivityTracker() {
    }

    /**
     * Public so CREATOR can call it; each read mirrors one write in writeToParcel, with the same
     * type.
     */
    public ActivityTracker(Parcel in) {
        this.breakDescription = in.readString();
        this.breakTime = in.readString();
        this.createdDate = in.readString();
        this.createdUserId = in.readInt();
        this.endTime = in.readString();
        this.executionTime = in.readString();
        this.id = in.readInt();
        this.inspectionCode = in.readString();
        this.lookupDesc = in.readString();
        this.lookupId = in.readString();
        this.modifiedDate = in.readString();
        this.modifiedUserId = in.readString();
        this.scheduleId = in.readInt();
        this.startDate = in.readString();
        this.startTime = in.readString();
        this.totalTime = in.readString();
        this.travelTime = in.readString();
        this.userId = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild ActivityTracker
     * objects, singly through the Parcel constructor or as arrays.
     */
    public static final Creator<ActivityTracker> CREATOR = new Creator<ActivityTracker>() {
        @Override
        public ActivityTracker createFromParcel(Parcel source) {
            return new ActivityTracker(source);
        }

        @Override
        public ActivityTracker[] newArray(int size) {
            return new ActivityTracker[size];
        }
    };
}
