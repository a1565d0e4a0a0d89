/*
 * Carries one workflow execution record as a mutable bean: numeric ids, status and date strings,
 * eight label strings, layout and bom data, and a mix of boolean and int flags, all read and
 * written through plain getters and setters. It implements Parcelable so it can be passed between
 * Android components. writeToParcel flattens every field into a Parcel in one fixed sequence, and
 * the Parcel constructor, reached through CREATOR.createFromParcel, reads them back in that same
 * sequence. Those two matching sequences are the only format, so any field added, removed or
 * retyped must change both at the same position.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No setter validates or copies its argument, so any String may be null and any number zero;
 * beyond storage, the only behaviour is the parcel round trip, which restores every field as it
 * was, nulls included.
 */
public class WorkflowExecutionDetails implements Parcelable {
    /**
     * The order of these declarations does not affect parceling; only the order of calls in
     * writeToParcel and in the Parcel constructor decides where each value sits in the Parcel.
     */
    private  long scheduleId;
    private  long executionId;
    private  String activityType;
    private  long activityStatusId;
    private  String activityStatus;
    private  boolean active;
    private  long allocatedTo;
    private  int sortOrder;
    private  long objectId;
    private  String label1;
    private  String label2;
    private  String label3;
    private  String label4;
    private  String label5;
    private  String label6;
    private  String label7;
    private  String label8;
    /**
     * checkListId, sortOrder, createdUserId and bpmDefId are ints while the other ids are longs,
     * and the parcel code uses writeInt/readInt for exactly these; changing one to long means
     * switching both calls, or every later value is read from the wrong offset.
     */
    private  int checkListId;
    private  long activityId;
    private   String startDate;
    private  long bpmExecutionId;
    private  String comments;
    private  String initiatorDetails;
    private  String activityStatusCode;
    /**
     * isEnable, isAudit, isCancelEnable, locked, isChangeActivityUsers and isDefaultWBSSelection
     * are int flags rather than booleans and travel as full ints, so a value such as 2 survives
     * the parcel as 2 instead of being narrowed to true; their getters return the raw int and
     * leave the test to the caller.
     */
    private  int isEnable;
    private  String phaseType;
    private  String localExecutionId;
    private  long projectId;
    private  String activityStatusDesc;
    private  boolean isReinspectionRequired;
    private  int createdUserId;
    private  int isAudit;
    private  String creationDate;
    private  String signatureData;
    private  String acceptRejectCode;
    private  int bpmDefId;
    private  boolean isAllowClone;
    private  long phaseId;
    private  long localProjectId;
    private  long localScheduleId;
    private  int isCancelEnable;
    private  boolean isCancelActivityCreation;
    private  boolean isReviewAll;
    private  boolean isShowAlternateText;
    private  boolean isShowResult;
    private  String empIds;
    private  int locked;
    private  boolean isAllowMultipleUsers;
    private  boolean isAllowToChangeResponse;
    private  String acceptLabelDescription;
    private  String rejectLabelDescription;
    private  boolean isTaskRequired;
    private  boolean isSignNotRequired;
    private  boolean isCommentmandatory;
    private  int isChangeActivityUsers;
    private  String wbsSelectedString;
    private  String wbsSelectedParentString;
    private  int isDefaultWBSSelection;
    /**
     * IsOffline and IsOfflineModified start with a capital letter; their accessors are
     * isOffline/setOffline and isOfflineModified/setOfflineModified, and both are written as
     * boolean bytes near the end of the parcel.
     */
    private  boolean IsOffline;
    private  boolean IsOfflineModified;
    private  boolean isForceDownload;
    private  boolean bomNotRequired;
    private  boolean layoutNotRequired;
    /**
     * layout, outputLayout, bomFileName and layoutBase64String are the last four Strings written
     * and read, coming after the five trailing boolean bytes.
     */
    private  String layout;
    private  String outputLayout;
    private  String bomFileName;
    private  String layoutBase64String;

 /**
  * Leaves every field at its Java default, 0 for numbers, false for booleans and null for Strings,
  * and getters return those until the matching setter or the Parcel constructor fills them.
  */
 public WorkflowExecutionDetails() {
    }

    public String getAcceptLabelDescription() {
        return this.acceptLabelDescription;
    }

    public String getAcceptRejectCode() {
        return this.acceptRejectCode;
    }

    public long getActivityId() {
        return this.activityId;
    }

    public String getActivityStatus() {
        return this.activityStatus;
    }

    public String getActivityStatusCode() {
        return this.activityStatusCode;
    }

    public String getActivityStatusDesc() {
        return this.activityStatusDesc;
    }

    public long getActivityStatusId() {
        return this.activityStatusId;
    }

    public String getActivityType() {
        return this.activityType;
    }

    public long getAllocatedTo() {
        return this.allocatedTo;
    }

    public String getBomFileName() {
        return this.bomFileName;
    }

    public int getBpmDefId() {
        return this.bpmDefId;
    }

    public long getBpmExecutionId() {
        return this.bpmExecutionId;
    }

    /**
     * Returns the int field isChangeActivityUsers; both this getter and setChangeActivityUsers
     * drop the is prefix of the field name.
     */
    public int getChangeActivityUsers() {
        return this.isChangeActivityUsers;
    }

    public int getCheckListId() {
        return this.checkListId;
    }

    public String getComments() {
        return this.comments;
    }

    public int getCreatedUserId() {
        return this.createdUserId;
    }

    public String getCreationDate() {
        return this.creationDate;
    }

    public String getEmpIds() {
        return this.empIds;
    }

    public long getExecutionId() {
        return this.executionId;
    }

    public String getInitiatorDetails() {
        return this.initiatorDetails;
    }

    public int getIsAudit() {
        return this.isAudit;
    }

    public int getIsCancelEnable() {
        return this.isCancelEnable;
    }

    public int getIsDefaultWBSSelection() {
        return this.isDefaultWBSSelection;
    }

    public int getIsEnable() {
        return this.isEnable;
    }

    public String getLabel1() {
        return this.label1;
    }

    public String getLabel2() {
        return this.label2;
    }

    public String getLabel3() {
        return this.label3;
    }

    public String getLabel4() {
        return this.label4;
    }

    public String getLabel5() {
        return this.label5;
    }

    public String getLabel6() {
        return this.label6;
    }

    public String getLabel7() {
        return this.label7;
    }

    public String getLabel8() {
        return this.label8;
    }

    public String getLayout() {
        return this.layout;
    }

    public String getLayoutBase64String() {
        return this.layoutBase64String;
    }

    public String getLocalExecutionId() {
        return this.localExecutionId;
    }

    public long getLocalProjectId() {
        return this.localProjectId;
    }

    public long getLocalScheduleId() {
        return this.localScheduleId;
    }

    public int getLocked() {
        return this.locked;
    }

    public long getObjectId() {
        return this.objectId;
    }

    public String getOutputLayout() {
        return this.outputLayout;
    }

    public long getPhaseId() {
        return this.phaseId;
    }

    public String getPhaseType() {
        return this.phaseType;
    }

    public long getProjectId() {
        return this.projectId;
    }

    public String getRejectLabelDescription() {
        return this.rejectLabelDescription;
    }

    public long getScheduleId() {
        return this.scheduleId;
    }

    public String getSignatureData() {
        return this.signatureData;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getWbsSelectedParentString() {
        return this.wbsSelectedParentString;
    }

    public String getWbsSelectedString() {
        return this.wbsSelectedString;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isAllowClone() {
        return this.isAllowClone;
    }

    public boolean isAllowMultipleUsers() {
        return this.isAllowMultipleUsers;
    }

    public boolean isAllowToChangeResponse() {
        return this.isAllowToChangeResponse;
    }

    public boolean isBomNotRequired() {
        return this.bomNotRequired;
    }

    public boolean isCancelActivityCreation() {
        return this.isCancelActivityCreation;
    }

    /**
     * Reads isCommentmandatory with a lowercase m; the setter is setCommentmandatory and its
     * parameter is named commentMandatory.
     */
    public boolean isCommentmandatory() {
        return this.isCommentmandatory;
    }

    public boolean isForceDownload() {
        return this.isForceDownload;
    }

    public boolean isLayoutNotRequired() {
        return this.layoutNotRequired;
    }

    /**
     * Reads the capitalised field IsOffline.
     */
    public boolean isOffline() {
        return this.IsOffline;
    }

    public boolean isOfflineModified() {
        return this.IsOfflineModified;
    }

    public boolean isReinspectionRequired() {
        return this.isReinspectionRequired;
    }

    public boolean isReviewAll() {
        return this.isReviewAll;
    }

    public boolean isShowAlternateText() {
        return this.isShowAlternateText;
    }

    public boolean isShowResult() {
        return this.isShowResult;
    }

    public boolean isSignNotRequired() {
        return this.isSignNotRequired;
    }

    public boolean isTaskRequired() {
        return this.isTaskRequired;
    }

    /**
     * Like every setter here, stores the argument as given, null included, with no check.
     */
    public void setAcceptLabelDescription(String acceptLabelDescription) {
        this.acceptLabelDescription = acceptLabelDescription;
    }

    public void setAcceptRejectCode(String acceptRejectCode) {
        this.acceptRejectCode = acceptRejectCode;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityStatusCode(String activityStatusCode) {
        this.activityStatusCode = activityStatusCode;
    }

    public void setActivityStatusDesc(String activityStatusDesc) {
        this.activityStatusDesc = activityStatusDesc;
    }

    public void setActivityStatusId(long activityStatusId) {
        this.activityStatusId = activityStatusId;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setAllocatedTo(long allocatedTo) {
        this.allocatedTo = allocatedTo;
    }

    /**
     * Boolean setters drop the is prefix: setAllowClone writes isAllowClone, and the same pattern
     * holds for every other is-named boolean field.
     */
    public void setAllowClone(boolean allowClone) {
        this.isAllowClone = allowClone;
    }

    public void setAllowMultipleUsers(boolean allowMultipleUsers) {
        this.isAllowMultipleUsers = allowMultipleUsers;
    }

    public void setAllowToChangeResponse(boolean allowToChangeResponse) {
        this.isAllowToChangeResponse = allowToChangeResponse;
    }

    public void setBomFileName(String bomFileName) {
        this.bomFileName = bomFileName;
    }

    public void setBomNotRequired(boolean bomNotRequired) {
        this.bomNotRequired = bomNotRequired;
    }

    public void setBpmDefId(int bpmDefId) {
        this.bpmDefId = bpmDefId;
    }

    public void setBpmExecutionId(long bpmExecutionId) {
        this.bpmExecutionId = bpmExecutionId;
    }

    public void setCancelActivityCreation(boolean cancelActivityCreation) {
        this.isCancelActivityCreation = cancelActivityCreation;
    }

    public void setChangeActivityUsers(int changeActivityUsers) {
        this.isChangeActivityUsers = changeActivityUsers;
    }

    public void setCheckListId(int checkListId) {
        this.checkListId = checkListId;
    }

    public void setCommentmandatory(boolean commentMandatory) {
        this.isCommentmandatory = commentMandatory;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCreatedUserId(int createdUserId) {
        this.createdUserId = createdUserId;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setEmpIds(String empIds) {
        this.empIds = empIds;
    }

    public void setExecutionId(long executionId) {
        this.executionId = executionId;
    }

    public void setForceDownload(boolean forceDownload) {
        this.isForceDownload = forceDownload;
    }

    public void setInitiatorDetails(String initiatorDetails) {
        this.initiatorDetails = initiatorDetails;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public void setIsCancelEnable(int isCancelEnable) {
        this.isCancelEnable = isCancelEnable;
    }

    public void setIsDefaultWBSSelection(int isDefaultWBSSelection) {
        this.isDefaultWBSSelection = isDefaultWBSSelection;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setLabel3(String label3) {
        this.label3 = label3;
    }

    public void setLabel4(String label4) {
        this.label4 = label4;
    }

    public void setLabel5(String label5) {
        this.label5 = label5;
    }

    public void setLabel6(String label6) {
        this.label6 = label6;
    }

    public void setLabel7(String label7) {
        this.label7 = label7;
    }

    public void setLabel8(String label8) {
        this.label8 = label8;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setLayoutBase64String(String layoutBase64String) {
        this.layoutBase64String = layoutBase64String;
    }

    public void setLayoutNotRequired(boolean layoutNotRequired) {
        this.layoutNotRequired = layoutNotRequired;
    }

    public void setLocalExecutionId(String localExecutionId) {
        this.localExecutionId = localExecutionId;
    }

    public void setLocalProjectId(long localProjectId) {
        this.localProjectId = localProjectId;
    }

    public void setLocalScheduleId(long localScheduleId) {
        this.localScheduleId = localScheduleId;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    /**
     * Writes the capitalised field IsOffline; setOfflineModified likewise writes
     * IsOfflineModified.
     */
    public void setOffline(boolean offline) {
        this.IsOffline = offline;
    }

    public void setOfflineModified(boolean offlineModified) {
        this.IsOfflineModified = offlineModified;
    }

    public void setOutputLayout(String outputLayout) {
        this.outputLayout = outputLayout;
    }

    public void setPhaseId(long phaseId) {
        this.phaseId = phaseId;
    }

    public void setPhaseType(String phaseType) {
        this.phaseType = phaseType;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setReinspectionRequired(boolean reinspectionRequired) {
        this.isReinspectionRequired = reinspectionRequired;
    }

    public void setRejectLabelDescription(String rejectLabelDescription) {
        this.rejectLabelDescription = rejectLabelDescription;
    }

    public void setReviewAll(boolean reviewAll) {
        this.isReviewAll = reviewAll;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setShowAlternateText(boolean showAlternateText) {
        this.isShowAlternateText = showAlternateText;
    }

    public void setShowResult(boolean showResult) {
        this.isShowResult = showResult;
    }

    public void setSignNotRequired(boolean signNotRequired) {
        this.isSignNotRequired = signNotRequired;
    }

    public void setSignatureData(String signatureData) {
        this.signatureData = signatureData;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTaskRequired(boolean taskRequired) {
        this.isTaskRequired = taskRequired;
    }

    public void setWbsSelectedParentString(String wbsSelectedParentString) {
        this.wbsSelectedParentString = wbsSelectedParentString;
    }

    public void setWbsSelectedString(String wbsSelectedString) {
        this.wbsSelectedString = wbsSelectedString;
    }

    /**
     * Returns 0, setting no flags such as CONTENTS_FILE_DESCRIPTOR, which fits since every field
     * is a primitive or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that the Parcel constructor mirrors call for call; the
     * flags argument is not used. A Parcel holds no field names, so position alone ties a written
     * value to the field that reads it, and each write's type must match the read at that
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.scheduleId);
        dest.writeLong(this.executionId);
        // writeString accepts null and marks it as such, so an unset String comes back as null
        // from readString.
        dest.writeString(this.activityType);
        dest.writeLong(this.activityStatusId);
        dest.writeString(this.activityStatus);
        // Booleans go out as one byte, 1 for true and 0 for false; for example active = true
        // writes 1, and the constructor's readByte() != 0 turns it back into true.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeLong(this.allocatedTo);
        dest.writeInt(this.sortOrder);
        dest.writeLong(this.objectId);
        dest.writeString(this.label1);
        dest.writeString(this.label2);
        dest.writeString(this.label3);
        dest.writeString(this.label4);
        dest.writeString(this.label5);
        dest.writeString(this.label6);
        dest.writeString(this.label7);
        dest.writeString(this.label8);
        // checkListId is an int, so it uses writeInt; it sits between the label8 string and the
        // activityId long, and the constructor reads it at the same point.
        dest.writeInt(this.checkListId);
        dest.writeLong(this.activityId);
        dest.writeString(this.startDate);
        dest.writeLong(this.bpmExecutionId);
        dest.writeString(this.comments);
        dest.writeString(this.initiatorDetails);
        dest.writeString(this.activityStatusCode);
        // isEnable is an int flag and goes out with writeInt, not as a byte like the boolean
        // flags.
        dest.writeInt(this.isEnable);
        dest.writeString(this.phaseType);
        dest.writeString(this.localExecutionId);
        dest.writeLong(this.projectId);
        dest.writeString(this.activityStatusDesc);
        dest.writeByte(this.isReinspectionRequired ? (byte) 1 : (byte) 0);
        // createdUserId is one of the int ids and is written with writeInt, between the
        // isReinspectionRequired byte and the creationDate string.
        dest.writeInt(this.createdUserId);
        dest.writeString(this.creationDate);
        dest.writeString(this.signatureData);
        dest.writeString(this.acceptRejectCode);
        dest.writeInt(this.bpmDefId);
        dest.writeInt(this.isAudit);
        // The int behind getChangeActivityUsers, written between isAudit and the isAllowClone
        // byte.
        dest.writeInt(this.isChangeActivityUsers);
        dest.writeByte(this.isAllowClone ? (byte) 1 : (byte) 0);
        dest.writeLong(this.phaseId);
        dest.writeLong(this.localProjectId);
        dest.writeLong(this.localScheduleId);
        // The isCancelEnable int and the isCancelActivityCreation boolean sit side by side but use
        // writeInt and writeByte respectively, and must be read the same way.
        dest.writeInt(this.isCancelEnable);
        dest.writeByte(this.isCancelActivityCreation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReviewAll ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowAlternateText ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowResult ? (byte) 1 : (byte) 0);
        dest.writeString(this.empIds);
        dest.writeInt(this.locked);
        dest.writeByte(this.isAllowMultipleUsers ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAllowToChangeResponse ? (byte) 1 : (byte) 0);
        dest.writeString(this.acceptLabelDescription);
        dest.writeString(this.rejectLabelDescription);
        // The cast wraps the whole conditional here rather than each literal, but the byte written
        // is still 1 or 0, as for the neighbouring booleans.
        dest.writeByte((byte) (this.isTaskRequired ? 1 : 0));
        dest.writeByte(this.isSignNotRequired ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCommentmandatory ? (byte) 1 : (byte) 0);
        dest.writeString(this.wbsSelectedParentString);
        dest.writeString(this.wbsSelectedString);
        // isDefaultWBSSelection is an int written amid boolean bytes; the constructor reads it
        // with readInt at the same point.
        dest.writeInt(this.isDefaultWBSSelection);
        dest.writeByte(this.IsOffline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsOfflineModified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isForceDownload ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bomNotRequired ? (byte) 1 : (byte) 0);
        dest.writeByte(this.layoutNotRequired ? (byte) 1 : (byte) 0);
        // The four trailing Strings end the sequence; a new field appended after
        // layoutBase64String here must also be read after layoutBase64String in the constructor,
        // keeping both ends in step.
        dest.writeString(this.layout);
        dest.writeString(this.outputLayout);
        dest.writeString(this.bomFileName);
        dest.writeString(this.layoutBase64String);
    }

    // Reads fields in the same order writeToParcel writes them
    public WorkflowExecutionDetails(Parcel in) {
        // Reads from the Parcel's current position, so the Parcel must sit where writeToParcel
        // started; the first value is the scheduleId long, and a wrong starting point shifts every
        // field that follows.
        this.scheduleId = in.readLong();
        this.executionId = in.readLong();
        this.activityType = in.readString();
        this.activityStatusId = in.readLong();
        this.activityStatus = in.readString();
        // Any nonzero byte reads as true; writeToParcel only emits 1 or 0, so the round trip
        // restores the original boolean.
        this.active = in.readByte() != 0;
        this.allocatedTo = in.readLong();
        this.sortOrder = in.readInt();
        this.objectId = in.readLong();
        this.label1 = in.readString();
        this.label2 = in.readString();
        this.label3 = in.readString();
        this.label4 = in.readString();
        this.label5 = in.readString();
        this.label6 = in.readString();
        this.label7 = in.readString();
        this.label8 = in.readString();
        // readInt matches the writeInt used for checkListId; a readLong here would consume extra
        // bytes and misread activityId and everything after it.
        this.checkListId = in.readInt();
        this.activityId = in.readLong();
        this.startDate = in.readString();
        this.bpmExecutionId = in.readLong();
        this.comments = in.readString();
        this.initiatorDetails = in.readString();
        this.activityStatusCode = in.readString();
        // Int flag read back unchanged; for example an isEnable of 2 stays 2.
        this.isEnable = in.readInt();
        this.phaseType = in.readString();
        this.localExecutionId = in.readString();
        this.projectId = in.readLong();
        this.activityStatusDesc = in.readString();
        this.isReinspectionRequired = in.readByte() != 0;
        this.createdUserId = in.readInt();
        this.creationDate = in.readString();
        this.signatureData = in.readString();
        this.acceptRejectCode = in.readString();
        this.bpmDefId = in.readInt();
        this.isAudit = in.readInt();
        // The int behind getChangeActivityUsers, read between isAudit and the isAllowClone byte,
        // just as it was written.
        this.isChangeActivityUsers = in.readInt();
        this.isAllowClone = in.readByte() != 0;
        this.phaseId = in.readLong();
        this.localProjectId = in.readLong();
        this.localScheduleId = in.readLong();
        this.isCancelEnable = in.readInt();
        this.isCancelActivityCreation = in.readByte() != 0;
        this.isReviewAll = in.readByte() != 0;
        this.isShowAlternateText = in.readByte() != 0;
        this.isShowResult = in.readByte() != 0;
        this.empIds = in.readString();
        // locked is read with readInt between empIds and the isAllowMultipleUsers byte, matching
        // the write.
        this.locked = in.readInt();
        this.isAllowMultipleUsers = in.readByte() != 0;
        this.isAllowToChangeResponse = in.readByte() != 0;
        this.acceptLabelDescription = in.readString();
        this.rejectLabelDescription = in.readString();
        this.isTaskRequired = in.readByte() != 0;
        this.isSignNotRequired = in.readByte() != 0;
        this.isCommentmandatory = in.readByte() != 0;
        this.wbsSelectedParentString = in.readString();
        this.wbsSelectedString = in.readString();
        // readInt, not readByte, because isDefaultWBSSelection was written with writeInt.
        this.isDefaultWBSSelection = in.readInt();
        this.IsOffline = in.readByte() != 0;
        this.IsOfflineModified = in.readByte() != 0;
        this.isForceDownload = in.readByte() != 0;
        this.bomNotRequired = in.readByte() != 0;
        this.layoutNotRequired = in.readByte() != 0;
        // The closing Strings are read in the order layout, outputLayout, bomFileName,
        // layoutBase64String, the same order writeToParcel used.
        this.layout = in.readString();
        this.outputLayout = in.readString();
        this.bomFileName = in.readString();
        this.layoutBase64String = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel;
     * Creator here is the nested Parcelable.Creator, visible through the implemented interface.
     */
    public static final Creator<WorkflowExecutionDetails> CREATOR = new Creator<WorkflowExecutionDetails>() {
        @Override
        public WorkflowExecutionDetails createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which owns the read sequence.
            return new WorkflowExecutionDetails(source);
        }

        @Override
        public WorkflowExecutionDetails[] newArray(int size) {
            // Allocates an array of the requested size whose elements all start as null and are
            // filled by the caller.
            return new WorkflowExecutionDetails[size];
        }
    };
}
