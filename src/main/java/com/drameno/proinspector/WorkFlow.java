/*
 * Carries the settings of one workflow activity as a Parcelable, so it can be passed between
 * Android components. These settings cover its ids, name, duration, grouping, sort order and a set
 * of yes/no flags. Objects are filled through setters or rebuilt from a Parcel by CREATOR.
 * writeToParcel and the Parcel constructor must visit the fields in the same sequence, and that
 * sequence differs from the declaration order.
 */
package com.drameno.proinspector;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class of a work flow item.
 **/

public class WorkFlow implements Parcelable {

    /**
     * Android looks up this public static field by the name CREATOR; createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<WorkFlow> CREATOR = new Parcelable.Creator<WorkFlow>() {
        @Override
        public WorkFlow createFromParcel(Parcel source) {
            return new WorkFlow(source);
        }

        @Override
        public WorkFlow[] newArray(int size) {
            // Array elements start null for the framework to fill.
            return new WorkFlow[size];
        }
    };
    /**
     * Although declared first, checklistId is the ninth value in the Parcel, after activityType;
     * see writeToParcel.
     */
    private long checklistId;
    private long bpmDefId;
    private long bpmActivitiesId;
    private String activityName;
    private String durationType;
    private int durationInterval;
    private long parentId;
    private long phaseId;
    private String activityType;
    private String type;
    private String userGroup;
    /**
     * Each boolean travels as one byte, 1 for true and 0 for false, and reading treats any
     * non-zero byte as true.
     */
    private boolean reInspectionRequired;
    private long sortOrder;
    private boolean allowParallel;
    private long baseChecklist;
    private boolean isShowAlternateText;
    private boolean isAllowClone;
    private boolean isAllowMultipleUsers;
    private String acceptLabelDescription;
    private String rejectLabelDescription;
    private boolean isTaskRequired;
    private boolean isSignNotRequired;
    private boolean isCommentMandatory;
    /**
     * Despite its is prefix, this is an int written with writeInt, so it can carry values other
     * than 0 and 1.
     */
    private int isDefaultWBSSelection;
    /**
     * This is the last value in the Parcel, so a new field appended after it must go at the end of
     * both writeToParcel and the Parcel constructor.
     */
    private boolean CopyInspectionData;

    public String getAcceptLabelDescription() {
        return acceptLabelDescription;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public long getBaseChecklist() {
        return baseChecklist;
    }

    public long getBpmActivitiesId() {
        return bpmActivitiesId;
    }

    public long getBpmDefId() {
        return bpmDefId;
    }

    public long getChecklistId() {
        return checklistId;
    }

    public int getDurationInterval() {
        return durationInterval;
    }

    public String getDurationType() {
        return durationType;
    }

    public int getIsDefaultWBSSelection() {
        return isDefaultWBSSelection;
    }

    public long getParentId() {
        return parentId;
    }

    public long getPhaseId() {
        return phaseId;
    }

    public String getRejectLabelDescription() {
        return rejectLabelDescription;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public String getType() {
        return type;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public boolean isAllowClone() {
        return isAllowClone;
    }

    public boolean isAllowMultipleUsers() {
        return isAllowMultipleUsers;
    }

    public boolean isAllowParallel() {
        return allowParallel;
    }

    public boolean isCommentMandatory() {
        return isCommentMandatory;
    }

    public boolean isCopyInspectionData() {
        return CopyInspectionData;
    }

    public boolean isReInspectionRequired() {
        return reInspectionRequired;
    }

    public boolean isShowAlternateText() {
        return isShowAlternateText;
    }

    public boolean isSignNotRequired() {
        return isSignNotRequired;
    }

    public boolean isTaskRequired() {
        return isTaskRequired;
    }

    public void setAcceptLabelDescription(String acceptLabelDescription) {
        this.acceptLabelDescription = acceptLabelDescription;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setAllowClone(boolean isAllowClone) {
        this.isAllowClone = isAllowClone;
    }

    public void setAllowMultipleUsers(boolean isAllowMultipleUsers) {
        this.isAllowMultipleUsers = isAllowMultipleUsers;
    }

    public void setAllowParallel(boolean allowParallel) {
        this.allowParallel = allowParallel;
    }

    public void setBaseChecklist(long baseChecklist) {
        this.baseChecklist = baseChecklist;
    }

    public void setBpmActivitiesId(long bpmActivitiesId) {
        this.bpmActivitiesId = bpmActivitiesId;
    }

    public void setBpmDefId(long bpmDefId) {
        this.bpmDefId = bpmDefId;
    }

    public void setChecklistId(long checklistId) {
        this.checklistId = checklistId;
    }

    /**
     * Setters for the is-prefixed fields drop the prefix, so setCommentMandatory writes
     * isCommentMandatory.
     */
    public void setCommentMandatory(boolean commentMandatory) {
        isCommentMandatory = commentMandatory;
    }

    public void setCopyInspectionData(boolean copyInspectionData) {
        CopyInspectionData = copyInspectionData;
    }

    public void setDurationInterval(int durationInterval) {
        this.durationInterval = durationInterval;
    }

    public void setDurationType(String durationType) {
        this.durationType = durationType;
    }

    public void setIsDefaultWBSSelection(int isDefaultWBSSelection) {
        this.isDefaultWBSSelection = isDefaultWBSSelection;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPhaseId(long phaseId) {
        this.phaseId = phaseId;
    }

    public void setReInspectionRequired(boolean reInspectionRequired) {
        this.reInspectionRequired = reInspectionRequired;
    }

    public void setRejectLabelDescription(String rejectLabelDescription) {
        this.rejectLabelDescription = rejectLabelDescription;
    }

    public void setShowAlternateText(boolean showAlternateText) {
        isShowAlternateText = showAlternateText;
    }

    public void setSignNotRequired(boolean signNotRequired) {
        isSignNotRequired = signNotRequired;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTaskRequired(boolean taskRequired) {
        isTaskRequired = taskRequired;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    /**
     * Writes longs, ints, strings and boolean bytes in a fixed sequence that the Parcel
     * constructor replays. Swapping two longs here alone silently swaps their values on reading.
     * Swapping values of different types misaligns every read after them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.bpmDefId);
        dest.writeLong(this.bpmActivitiesId);
        dest.writeString(this.activityName);
        dest.writeString(this.durationType);
        dest.writeInt(this.durationInterval);
        dest.writeLong(this.parentId);
        dest.writeLong(this.phaseId);
        dest.writeString(this.activityType);
        // checklistId goes here, between activityType and type, and the constructor reads it at
        // the same point.
        dest.writeLong(this.checklistId);
        dest.writeString(this.type);
        dest.writeString(this.userGroup);
        dest.writeByte(this.reInspectionRequired ? (byte) 1 : (byte) 0);
        dest.writeLong(this.sortOrder);
        dest.writeByte(this.allowParallel ? (byte) 1 : (byte) 0);
        dest.writeLong(this.baseChecklist);
        dest.writeByte(this.isShowAlternateText ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAllowClone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAllowMultipleUsers ? (byte) 1 : (byte) 0);
        dest.writeString(this.acceptLabelDescription);
        dest.writeString(this.rejectLabelDescription);
        dest.writeByte(this.isTaskRequired ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSignNotRequired ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCommentMandatory ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isDefaultWBSSelection);
        dest.writeByte(this.CopyInspectionData ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves numbers 0, booleans false and strings null until setters fill them.
     */
    public WorkFlow() {

    }

    /**
     * Public so CREATOR can call it; every read mirrors a write in writeToParcel in position and
     * type.
     */
    public WorkFlow(Parcel in) {
        this.bpmDefId = in.readLong();
        this.bpmActivitiesId = in.readLong();
        this.activityName = in.readString();
        this.durationType = in.readString();
        this.durationInterval = in.readInt();
        this.parentId = in.readLong();
        this.phaseId = in.readLong();
        this.activityType = in.readString();
        this.checklistId = in.readLong();
        this.type = in.readString();
        this.userGroup = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 that writeToParcel stores.
        this.reInspectionRequired = in.readByte() != 0;
        this.sortOrder = in.readLong();
        this.allowParallel = in.readByte() != 0;
        this.baseChecklist = in.readLong();
        this.isShowAlternateText = in.readByte() != 0;
        this.isAllowClone = in.readByte() != 0;
        this.isAllowMultipleUsers = in.readByte() != 0;
        this.acceptLabelDescription = in.readString();
        this.rejectLabelDescription = in.readString();
        this.isTaskRequired = in.readByte() != 0;
        this.isSignNotRequired = in.readByte() != 0;
        this.isCommentMandatory = in.readByte() != 0;
        this.isDefaultWBSSelection = in.readInt();
        this.CopyInspectionData = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the Parcel holds no file descriptors.
        return 0;
    }


}
