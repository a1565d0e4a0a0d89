/*
 * Holds one inspection activity's settings and its list of assigned users, and carries them
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel mirror each
 * other: fields are written and read in the same fixed order, each boolean is packed as one byte,
 * and the user list is handed to ActivityUsers' own parcel code. CREATOR is what Android calls to
 * rebuild an instance, so a field added to one method must be added to the other at the same
 * position. Getters and setters read and write the fields directly, with no checks.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Activity implements Parcelable{

    private String activityName;
    private int durationInterval;
    private String durationType;
    private int id;
    private int bpmDefId;
    /**
     * Parcelled with writeTypedList and read back with createTypedArrayList, so a null list comes
     * back as null and each element is rebuilt through ActivityUsers.CREATOR.
     */
    private List<ActivityUsers> activityUsers;
    private String activityType;
    private String phaseType;
    private long sortOrder;
    private long phaseId;
    private String date;
    private long empId;
    private int checklistId;
    /**
     * Each boolean here and below goes into the parcel as a single byte, 1 for true and 0 for
     * false.
     */
    private boolean reInspectionRequired;
    /**
     * Kept and parcelled as a full int, so any value survives the round trip, not only 0 and 1.
     */
    private int allowParallel;
    private boolean isCancel;
    private boolean isShowAlternateText;
    private boolean isAllowClone;
    private boolean isAllowMultipleUsers;
    private String acceptLevelDescription;
    private String rejectLevelDescription;
    private boolean isTaskRequired, isSignNotRequire, isCommentMandatory;
    private String wbsSelectedParentString, wbsSelectedString;
    private int isDefaultWBSSelection;

    /**
     * Neither written by writeToParcel nor read by the Parcel constructor, so an instance rebuilt
     * from a Parcel always has this as null until setEmpIds is called.
     */
    private List<Integer> empIds;

    /**
     * Leaves object fields null, numbers 0 and booleans false.
     */
    public Activity() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel has no field names, so
     * reordering or skipping one line here shifts every later value into the wrong field.
     */
    public Activity(Parcel in) {
        activityName = in.readString();
        durationInterval = in.readInt();
        durationType = in.readString();
        id = in.readInt();
        bpmDefId = in.readInt();
        activityUsers = in.createTypedArrayList(ActivityUsers.CREATOR);
        activityType = in.readString();
        phaseType = in.readString();
        sortOrder = in.readLong();
        phaseId = in.readLong();
        date = in.readString();
        empId = in.readLong();
        checklistId = in.readInt();
        // Any nonzero byte counts as true, matching the 1 or 0 that writeToParcel stores.
        reInspectionRequired = in.readByte() != 0;
        allowParallel = in.readInt();
        isCancel = in.readByte() != 0;
        isShowAlternateText = in.readByte() != 0;
        isAllowClone = in.readByte() != 0;
        isAllowMultipleUsers = in.readByte() != 0;
        acceptLevelDescription = in.readString();
        rejectLevelDescription = in.readString();
        isTaskRequired = in.readByte() != 0;
        isSignNotRequire = in.readByte() != 0;
        isCommentMandatory = in.readByte() != 0;
        wbsSelectedParentString = in.readString();
        wbsSelectedString = in.readString();
        isDefaultWBSSelection = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild Activity objects from a Parcel,
     * including inside Intent extras and Bundles.
     */
    public static final Creator<Activity> CREATOR = new Creator<Activity>() {
        @Override
        public Activity createFromParcel(Parcel in) {
            return new Activity(in);
        }

        @Override
        public Activity[] newArray(int size) {
            // Returns an array of the given size whose slots are all null; the framework fills
            // them.
            return new Activity[size];
        }
    };

    public String getAcceptLevelDescription() {
        return acceptLevelDescription;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public List<ActivityUsers> getActivityUsers() {
        return activityUsers;
    }

    public int getAllowParallel() {
        return allowParallel;
    }

    public int getBpmDefId() {
        return bpmDefId;
    }

    public int getChecklistId() {
        return checklistId;
    }

    public String getDate() {
        return date;
    }

    public int getDurationInterval() {
        return durationInterval;
    }

    public String getDurationType() {
        return durationType;
    }

    public long getEmpId() {
        return empId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this object.
     */
    public List<Integer> getEmpIds() {
        return empIds;
    }

    public int getId() {
        return id;
    }

    public int getIsDefaultWBSSelection() {
        return isDefaultWBSSelection;
    }

    public long getPhaseId() {
        return phaseId;
    }

    public String getPhaseType() {
        return phaseType;
    }

    public String getRejectLevelDescription() {
        return rejectLevelDescription;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public String getWbsSelectedParentString() {
        return wbsSelectedParentString;
    }

    public String getWbsSelectedString() {
        return wbsSelectedString;
    }

    public boolean isAllowClone() {
        return isAllowClone;
    }

    public boolean isAllowMultipleUsers() {
        return isAllowMultipleUsers;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public boolean isCommentMandatory() {
        return isCommentMandatory;
    }

    public boolean isReInspectionRequired() {
        return reInspectionRequired;
    }

    public boolean isShowAlternateText() {
        return isShowAlternateText;
    }

    public boolean isSignNotRequire() {
        return isSignNotRequire;
    }

    public boolean isTaskRequired() {
        return isTaskRequired;
    }

    public void setAcceptLevelDescription(String acceptLevelDescription) {
        this.acceptLevelDescription = acceptLevelDescription;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    /**
     * Stores the caller's list by reference; later changes to that list are what the next
     * writeToParcel call sends.
     */
    public void setActivityUsers(List<ActivityUsers> activityUsers) {
        this.activityUsers = activityUsers;
    }

    public void setAllowClone(boolean allowClone) {
        isAllowClone = allowClone;
    }

    public void setAllowMultipleUsers(boolean allowMultipleUsers) {
        isAllowMultipleUsers = allowMultipleUsers;
    }

    public void setAllowParallel(int allowParallel) {
        this.allowParallel = allowParallel;
    }

    public void setBpmDefId(int bpmDefId) {
        this.bpmDefId = bpmDefId;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setChecklistId(int checklistId) {
        this.checklistId = checklistId;
    }

    public void setCommentMandatory(boolean commentMandatory) {
        isCommentMandatory = commentMandatory;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDurationInterval(int durationInterval) {
        this.durationInterval = durationInterval;
    }

    public void setDurationType(String durationType) {
        this.durationType = durationType;
    }

    public void setEmpId(long empId) {
        this.empId = empId;
    }

    public void setEmpIds(List<Integer> empIds) {
        this.empIds = empIds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDefaultWBSSelection(int isDefaultWBSSelection) {
        this.isDefaultWBSSelection = isDefaultWBSSelection;
    }

    public void setPhaseId(long phaseId) {
        this.phaseId = phaseId;
    }

    public void setPhaseType(String phaseType) {
        this.phaseType = phaseType;
    }

    public void setReInspectionRequired(boolean reInspectionRequired) {
        this.reInspectionRequired = reInspectionRequired;
    }

    public void setRejectLevelDescription(String rejectLevelDescription) {
        this.rejectLevelDescription = rejectLevelDescription;
    }

    public void setShowAlternateText(boolean showAlternateText) {
        isShowAlternateText = showAlternateText;
    }

    public void setSignNotRequire(boolean signNotRequire) {
        isSignNotRequire = signNotRequire;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTaskRequired(boolean taskRequired) {
        isTaskRequired = taskRequired;
    }

    public void setWbsSelectedParentString(String wbsSelectedParentString) {
        this.wbsSelectedParentString = wbsSelectedParentString;
    }

    public void setWbsSelectedString(String wbsSelectedString) {
        this.wbsSelectedString = wbsSelectedString;
    }

    @Override
    public int describeContents() {
        // Zero because none of the written fields carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the contract the Parcel constructor reads against; keep both
        // lists in step.
        dest.writeString(activityName);
        dest.writeInt(durationInterval);
        dest.writeString(durationType);
        dest.writeInt(id);
        dest.writeInt(bpmDefId);
        // Writes the list length (or a null marker) and then each element through
        // ActivityUsers.writeToParcel.
        dest.writeTypedList(activityUsers);
        dest.writeString(activityType);
        dest.writeString(phaseType);
        dest.writeLong(sortOrder);
        dest.writeLong(phaseId);
        dest.writeString(date);
        dest.writeLong(empId);
        dest.writeInt(checklistId);
        dest.writeByte((byte) (reInspectionRequired ? 1:0));
        dest.writeInt(allowParallel);
        dest.writeByte((byte) (isCancel ? 1:0));
        dest.writeByte((byte) (isShowAlternateText ? 1:0));
        dest.writeByte((byte) (isAllowClone ? 1:0));
        dest.writeByte((byte) (isAllowMultipleUsers ? 1:0));
        dest.writeString(acceptLevelDescription);
        dest.writeString(rejectLevelDescription);
        dest.writeByte((byte) (isTaskRequired ? 1:0));
        dest.writeByte((byte) (isSignNotRequire ? 1:0));
        dest.writeByte((byte) (isCommentMandatory ? 1:0));
        dest.writeString(wbsSelectedParentString);
        dest.writeString(wbsSelectedString);
        // Last value in the parcel; a new field goes after this line and after the matching
        // readInt in the Parcel constructor.
        dest.writeInt(isDefaultWBSSelection);
    }
}
