/*
 * Holds one sub-inspection record as a mutable bean of identifiers, labels, status values, display
 * flags, pin values and coordinates, filled through setters after the no-argument constructor. It
 * implements Parcelable so instances can travel inside an Android Parcel. writeToParcel writes a
 * fixed sequence of fields, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence. Only the matching order of those two methods ties them together. Each
 * accessor simply reads or writes one field.
 */
package com.drameno.proinspector.RiskManagement;

import android.os.Parcel;
import android.os.Parcelable;

public class SubInspection implements Parcelable {
    private long scheduleId;
    /**
     * Held only in memory: writeToParcel skips it, so a copy rebuilt from a parcel always starts
     * unchecked.
     */
    private boolean isChecked;
    private String label1,label2;
    private String statusDescription;
    private String groupCode;
    private String groupDescription;
    /**
     * A plain int with no range check; any value round-trips through writeInt and readInt.
     */
    private int sheduleStatusId;
    private long parentScheduleId;
    private long entityId;
    private long productId;
    private long projectId;
    private String executionId;
    private long localScheduleId;
    /**
     * Stored as an int rather than a boolean, so any value set here, not only 0 or 1, survives
     * parceling.
     */
    private int isOfflineCreated;
    private long activityId;
    private long localProjectId;
    private String inspectionCode;
    private int locked;
    private boolean isOffline;
    private boolean isForceDownload;
    private boolean isOfflineModified;
    /**
     * Read and written through isEnableFlag and setEnableFlag, and parceled as a single byte right
     * after bpmDefId.
     */
    private boolean isenableFlag;

    public boolean isEnableFlag() {
        return isenableFlag;
    }

    public void setEnableFlag(boolean isenableFlag) {
        this.isenableFlag = isenableFlag;
    }

    public boolean isParentClone() {
        return isParentClone;
    }

    /**
     * Writes the isParentClone field declared further down; field position in the class has no
     * effect on parceling, only the order in writeToParcel does.
     */
    public void setParentClone(boolean parentClone) {
        isParentClone = parentClone;
    }

    public boolean getIsShowInspectionSummary() {
        return isShowInspectionSummary;
    }

    public void setIsShowInspectionSummary(boolean IsShowInspectionSummary) {
        isShowInspectionSummary = IsShowInspectionSummary;
    }

    public boolean getIsShowRecomendation() {
        return isShowRecomendation;
    }

    public void setIsShowRecomendation(boolean showRecomendation) {
        isShowRecomendation = showRecomendation;
    }

    public boolean getIsShowTimeSummary() {
        return isShowTimeSummary;
    }

    public void setIsShowTimeSummary(boolean isShowTimeSummary) {
        this.isShowTimeSummary = isShowTimeSummary;
    }

    public boolean isShowResult() {
        return isShowResult;
    }

    public void setShowResult(boolean showResult) {
        isShowResult = showResult;
    }

    /**
     * Read through the accessor named IsHoldInspection and written through setHoldInspection;
     * parceled as one byte right after isenableFlag.
     */
    private boolean IsHoldInspection;
    private boolean isDelete;
    private boolean isParentClone;
    private boolean isShowInspectionSummary;
    private boolean isShowRecomendation;
    private boolean isShowTimeSummary;
    private boolean isShowResult;
    /**
     * An int, not a boolean, so it is parceled with writeInt and keeps its full value.
     */
    private int showInspectionDetails;
    private long createdUserId;
    private long bpmDefId;
    /**
     * All four are strings and are parceled with writeString, which also carries null, so an unset
     * value comes back as null.
     */
    private String xAxis,yAxis, pinColour,pinRowNo;
    private int isDownloadExecutionDetails;
    /**
     * Like isChecked, latitude and longitude are not written to the parcel, so a rebuilt copy has
     * null for both.
     */
    private String latitude;
    private String longitude;

    public int getShowInspectionDetails() {
        return showInspectionDetails;
    }

    public void setShowInspectionDetails(int showInspectionDetails) {
        this.showInspectionDetails = showInspectionDetails;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getLabel1() {
        return label1;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public String getLabel2() {
        return label2;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getProductId() {
        return productId;
    }

    public void setSheduleStatusId(int sheduleStatusId) {
        this.sheduleStatusId = sheduleStatusId;
    }

    public int getSheduleStatusId() {
        return sheduleStatusId;
    }

    public void setParentScheduleId(long parentScheduleId) {
        this.parentScheduleId = parentScheduleId;
    }

    public long getParentScheduleId() {
        return parentScheduleId;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public long getEntityId() {
        return entityId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getExecutionId() {
        return executionId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setLocalProjectId(long localProjectId) {
        this.localProjectId = localProjectId;
    }

    public long getLocalProjectId() {
        return localProjectId;
    }

    public void setInspectionCode(String inspectionCode) {
        this.inspectionCode = inspectionCode;
    }

    public String getInspectionCode() {
        return inspectionCode;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getLocked() {
        return locked;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setForceDownload(boolean forceDownload) {
        isForceDownload = forceDownload;
    }

    public boolean isForceDownload() {
        return isForceDownload;
    }

    public void setOfflineModified(boolean offlineModified) {
        isOfflineModified = offlineModified;
    }

    public boolean isOfflineModified() {
        return isOfflineModified;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setLocalScheduleId(long localScheduleId) {
        this.localScheduleId = localScheduleId;
    }

    public long getLocalScheduleId() {
        return localScheduleId;
    }

    public void setIsOfflineCreated(int isOfflineCreated) {
        this.isOfflineCreated = isOfflineCreated;
    }

    public int getIsOfflineCreated() {
        return isOfflineCreated;
    }

    public long getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(long createdUserId) {
        this.createdUserId = createdUserId;
    }

    public long getBpmDefId() {
        return bpmDefId;
    }

    public void setBpmDefId(long bpmDefId) {
        this.bpmDefId = bpmDefId;
    }

    public boolean IsHoldInspection() {
        return IsHoldInspection;
    }

    public void setHoldInspection(boolean holdInspection) {
        IsHoldInspection = holdInspection;
    }

    public String getxAxis() {
        return xAxis;
    }

    public void setxAxis(String xAxis) {
        this.xAxis = xAxis;
    }

    public String getyAxis() {
        return yAxis;
    }

    public void setyAxis(String yAxis) {
        this.yAxis = yAxis;
    }

    public String getPinColour() {
        return pinColour;
    }

    public void setPinColour(String pinColour) {
        this.pinColour = pinColour;
    }

    public String getPinRowNo() {
        return pinRowNo;
    }

    public void setPinRowNo(String pinRowNo) {
        this.pinRowNo = pinRowNo;
    }

    public int getIsDownloadExecutionDetails() {
        return isDownloadExecutionDetails;
    }

    public void setIsDownloadExecutionDetails(int isDownloadExecutionDetails) {
        this.isDownloadExecutionDetails = isDownloadExecutionDetails;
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

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every value written here must be read back by the Parcel constructor at the same position
     * and with the same type. Adding, removing or reordering a field on only one side shifts every
     * later read onto the wrong bytes. A new field therefore belongs at the end of both methods
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.scheduleId);
        dest.writeString(this.label1);
        dest.writeString(this.label2);
        dest.writeString(this.statusDescription);
        dest.writeString(this.groupCode);
        dest.writeString(this.groupDescription);
        dest.writeInt(this.sheduleStatusId);
        dest.writeLong(this.parentScheduleId);
        dest.writeLong(this.entityId);
        dest.writeLong(this.productId);
        dest.writeLong(this.projectId);
        dest.writeString(this.executionId);
        dest.writeLong(this.localScheduleId);
        dest.writeInt(this.isOfflineCreated);
        dest.writeLong(this.activityId);
        dest.writeLong(this.localProjectId);
        dest.writeString(this.inspectionCode);
        dest.writeInt(this.locked);
        // Booleans are written as one byte each, 1 for true and 0 for false; the constructor turns
        // any non-zero byte back into true.
        dest.writeByte(this.isOffline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isForceDownload ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOfflineModified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createdUserId);
        dest.writeLong(this.bpmDefId);
        dest.writeByte(this.isenableFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsHoldInspection ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isParentClone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowInspectionSummary ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowRecomendation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowTimeSummary ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowResult ? (byte) 1 : (byte) 0);
        dest.writeInt(this.showInspectionDetails);
        dest.writeString(this.xAxis);
        dest.writeString(this.yAxis);
        dest.writeString(this.pinColour);
        dest.writeString(this.pinRowNo);
        // The last value in the sequence; latitude, longitude and isChecked are not written at
        // all.
        dest.writeInt(this.isDownloadExecutionDetails);
    }

    /**
     * Leaves numbers at 0, booleans false and strings null until the setters fill them.
     */
    public SubInspection() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them, so this sequence and that
     * one must change together.
     */
    public SubInspection(Parcel in) {
        this.scheduleId = in.readLong();
        this.label1 = in.readString();
        this.label2 = in.readString();
        this.statusDescription = in.readString();
        this.groupCode = in.readString();
        this.groupDescription = in.readString();
        this.sheduleStatusId = in.readInt();
        this.parentScheduleId = in.readLong();
        this.entityId = in.readLong();
        this.productId = in.readLong();
        this.projectId = in.readLong();
        this.executionId = in.readString();
        this.localScheduleId = in.readLong();
        this.isOfflineCreated = in.readInt();
        this.activityId = in.readLong();
        this.localProjectId = in.readLong();
        this.inspectionCode = in.readString();
        this.locked = in.readInt();
        this.isOffline = in.readByte() != 0;
        this.isForceDownload = in.readByte() != 0;
        this.isOfflineModified = in.readByte() != 0;
        this.isDelete = in.readByte() != 0;
        this.createdUserId = in.readLong();
        this.bpmDefId = in.readLong();
        // Read at the same position it was written, immediately after bpmDefId.
        this.isenableFlag=in.readByte() != 0;
        this.IsHoldInspection = in.readByte() != 0;
        this.isParentClone= in.readByte() != 0;
        this.isShowInspectionSummary= in.readByte() != 0;
        this.isShowRecomendation= in.readByte() != 0;
        this.isShowTimeSummary= in.readByte() != 0;
        this.isShowResult= in.readByte() != 0;
        this.showInspectionDetails = in.readInt();
        this.xAxis = in.readString();
        this.yAxis = in.readString();
        this.pinColour = in.readString();
        this.pinRowNo = in.readString();
        // Fields not read here keep their defaults: isChecked is false, and latitude and longitude
        // are null.
        this.isDownloadExecutionDetails = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel;
     * createFromParcel hands the parcel straight to the Parcel constructor.
     */
    public static final Parcelable.Creator<SubInspection> CREATOR = new Parcelable.Creator<SubInspection>() {
        @Override
        public SubInspection createFromParcel(Parcel source) {
            return new SubInspection(source);
        }

        @Override
        public SubInspection[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new SubInspection[size];
        }
    };
}
