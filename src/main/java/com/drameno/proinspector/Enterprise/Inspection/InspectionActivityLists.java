/*
 * Holds one inspection activity row as a mutable bean of identifiers, labels, location text,
 * status values and display flags, and lets it cross Android component boundaries as a Parcelable.
 * Callers fill it through the no-argument constructor and setters. writeToParcel writes a subset
 * of the fields into a Parcel in one fixed sequence, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence. Booleans travel as single bytes, ids as longs or
 * strings and counters as ints, so each read must use the same type as its matching write. No
 * setter checks or changes its input.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields and accessors are declared in no particular order, so a field's getter and setter may sit
 * far from its declaration. Only the fields named in writeToParcel survive a parcel round trip.
 * Every other field of a recreated copy holds its Java default: null, 0 or false.
 */
public class InspectionActivityLists implements Parcelable{
    /**
     * The inspection, execution, checklist and object ids are kept as text, while productID,
     * projectId and activityId are longs. Nothing here converts between the two forms, so callers
     * must match the type a field expects.
     */
    private String inspectionID;
    private String executionID;
    private String checklistID;
    private String objectID;
    private long productID;
    private String inspectionCode;
    private String inspectionScore;
    private String statusId;
    private String inspLabel1;
    private String inspLabel2;
    private String inspLabel3;
    private String inspLabel4;
    /**
     * Coordinates, address, distance and duration are free text with no numeric or range check. An
     * unset value stays null and is written to the parcel as null.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String distance;
    private String duration;
    /**
     * sequenceNo defaults to 0 when never set and is parceled as an int.
     */
    private int sequenceNo;
    private boolean IsOffline;
    private boolean IsOfflineModified;
    private long bpmDefId;
    private long projectId;
    private String activityProgress;
    private String activityStatus;
    /**
     * The getter comes before the createUserId field it reads. The value is parceled as a long
     * between activityStatus and activityId.
     */
    public long getCreateUserId() {
        return createUserId;
    }
    private long createUserId;
    private String phaseType;
    private long activityId;
    /**
     * active is read and written only through isActive/setActive and is not written to the parcel,
     * so a recreated copy reports false.
     */
    private boolean active;
    private String inspLabel5;
    private String inspLabel6;
    private String inspLabel7;
    private String inspLabel8;
    private String inspLabel9;
    private String inspLabel10;
    private String activityStatusCode;
    private String activityType;
    private String parentCodeParentWbs;
    /**
     * activityStatusId is a long that is parceled, while activityStatusCode is a String that is
     * not. A parcel round trip therefore keeps the id and drops the code.
     */
    private long activityStatusId;
    private boolean isEnableFlag;
    private boolean isParallelExecution;
    private boolean isMyTask;
    private boolean isForceDownload;
    private String entityId;
    /**
     * allowCancelInspection and isCancelEnable are ints, not booleans. Any int passes through
     * their setters unchanged, and only allowCancelInspection is written to the parcel.
     */
    private int allowCancelInspection;
    private boolean isParallelInspection;
    /**
     * isOfflineCreated is an int, not a boolean. writeToParcel writes the whole int, so values
     * other than 0 and 1 survive a round trip.
     */
    private int isOfflineCreated;
    private boolean isChecked;
    /**
     * localScheduleId and localProjectId are longs that default to 0. Both are parceled in that
     * order, right after isChecked.
     */
    private long localScheduleId;
    private long localProjectId;
    private boolean isSiteWalk;
    private boolean signMandatory;
    private long parentScheduleId;
    private int isCancelEnable;
    /**
     * isTaskRequired, signMandatory and isReviewAll are set only through their setters and are not
     * written to the parcel.
     */
    private boolean isTaskRequired;

    public long getLocalProjectId() {
        return localProjectId;
    }

    public String getLabel1SI() {
        return label1SI;
    }

    public void setLabel1SI(String label1SI) {
        this.label1SI = label1SI;
    }

    public String getStatusDescriptionSI() {
        return statusDescriptionSI;
    }

    public void setStatusDescriptionSI(String statusDescriptionSI) {
        this.statusDescriptionSI = statusDescriptionSI;
    }

    public String getGroupCodeSI() {
        return groupCodeSI;
    }

    public void setGroupCodeSI(String groupCodeSI) {
        this.groupCodeSI = groupCodeSI;
    }

    public String getGroupDescriptionSI() {
        return groupDescriptionSI;
    }

    public void setGroupDescriptionSI(String groupDescriptionSI) {
        this.groupDescriptionSI = groupDescriptionSI;
    }

    /**
     * statusIdSI is an int, unlike the String statusId above. The two are separate fields, and
     * setting one leaves the other as it was.
     */
    public int getStatusIdSI() {
        return statusIdSI;
    }

    public void setStatusIdSI(int statusIdSI) {
        this.statusIdSI = statusIdSI;
    }

    /**
     * The label1SI, statusDescriptionSI, groupCodeSI, groupDescriptionSI and statusIdSI fields are
     * parceled as one block, in this order, right after parentScheduleId.
     */
    private String label1SI;
    private String statusDescriptionSI;
    private String groupCodeSI;
    private String groupDescriptionSI;
    private int statusIdSI;

    public boolean isApproval() {
        return isApproval;
    }

    public void setApproval(boolean approval) {
        isApproval = approval;
    }

    /**
     * Backs isApproval/setApproval and is parceled as one byte after statusIdSI.
     */
    private boolean isApproval;

    public boolean isReviewAll() {
        return isReviewAll;
    }

    public void setReviewAll(boolean reviewAll) {
        isReviewAll = reviewAll;
    }

    private boolean isReviewAll;
    /**
     * The start date is kept as an unparsed String. It is parceled next to the int dateDuration,
     * which defaults to 0 when never set.
     */
    private String inspectionStartDate;

    public String getInitiatorDetails() {
        return initiatorDetails;
    }

    public void setInitiatorDetails(String initiatorDetails) {
        this.initiatorDetails = initiatorDetails;
    }

    private int dateDuration;

    public boolean isShowAlternateText() {
        return isShowAlternateText;
    }

    public void setShowAlternateText(boolean showAlternateText) {
        isShowAlternateText = showAlternateText;
    }

    private boolean isShowAlternateText;

    public boolean isSubInsp() {
        return isSubInsp;
    }

    public void setSubInsp(boolean subInsp) {
        isSubInsp = subInsp;
    }

    private boolean isSubInsp;

    public boolean isShowResult() {
        return isShowResult;
    }

    public void setShowResult(boolean showResult) {
        isShowResult = showResult;
    }

    private boolean isShowResult;
    private boolean isLabelChanged;
    private String wbsSelectedParentString;
    private String wbsSelectedString;
    private String initiatorDetails;

    public boolean isLabelChanged() {
        return isLabelChanged;
    }

    public void setLabelChanged(boolean labelChanged) {
        isLabelChanged = labelChanged;
    }

    public String getWbsSelectedParentString() {
        return wbsSelectedParentString;
    }
    /**
     * isDefaultWBSSelection is an int, so any value set here is kept and parceled as it is.
     */
    public int getIsDefaultWBSSelection() {
        return isDefaultWBSSelection;
    }

    public void setIsDefaultWBSSelection(int isDefaultWBSSelection) {
        this.isDefaultWBSSelection = isDefaultWBSSelection;
    }

    /**
     * isBulk is declared here, but its accessors isBulk/setBulk appear near the end of the class.
     */
    private boolean isBulk;
    private int isDefaultWBSSelection;

    public String getWbsSelectedString() {
        return wbsSelectedString;
    }

    public void setWbsSelectedString(String wbsSelectedString) {
        this.wbsSelectedString = wbsSelectedString;
    }

    public void setWbsSelectedParentString(String wbsSelectedParentString) {
        this.wbsSelectedParentString = wbsSelectedParentString;
    }

    public int getDateDuration() {
        return dateDuration;
    }

    public void setDateDuration(int dateDuration) {
        this.dateDuration = dateDuration;
    }

    public String getInspectionStartDate() {
        return inspectionStartDate;
    }

    /**
     * Returns baseChecklistId, a long declared further down. It is parceled between localProjectId
     * and allowCancelInspection.
     */
    public long getBaseChecklistId() {
        return baseChecklistId;
    }

    public void setInspectionStartDate(String inspectionStartDate) {
        this.inspectionStartDate = inspectionStartDate;
    }

    public boolean isMyTask() {
        return isMyTask;
    }

    public void setMyTask(boolean myTask) {
        isMyTask = myTask;
    }

    private long baseChecklistId;
    public boolean isEnableFlag() {
        return isEnableFlag;
    }

    public void setEnableFlag(boolean enableFlag) {
        isEnableFlag = enableFlag;
    }

    public String getActivityStatusCode() {
        return activityStatusCode;
    }

    public void setActivityStatusCode(String activityStatusCode) {
        this.activityStatusCode = activityStatusCode;
    }

    public String getAcceptLabelDes() {
        return acceptLabelDes;
    }

    public void setAcceptLabelDes(String acceptLabelDes) {
        this.acceptLabelDes = acceptLabelDes;
    }

    public String getRejectLabelDes() {
        return rejectLabelDes;
    }

    public void setRejectLabelDes(String rejectLabelDes) {
        this.rejectLabelDes = rejectLabelDes;
    }
    /**
     * The int isEnable and the boolean isEnableFlag are independent fields. Setting one never
     * changes the other, and neither is written to the parcel.
     */
    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
    public int getIsEnable() {
        return isEnable;
    }
    public boolean isCommentMandatory() {
        return commentMandatory;
    }

    public void setCommentMandatory(boolean commentMandatory) {
        this.commentMandatory = commentMandatory;
    }

    /**
     * The accept and reject label descriptions, isEnable and commentMandatory are in-memory only.
     * A copy rebuilt from a Parcel has null labels, 0 and false.
     */
    private String acceptLabelDes;
    private String rejectLabelDes;
    private int isEnable;
    private boolean commentMandatory;

    public String getPhaseType() {
        return phaseType;
    }

    public void setPhaseType(String phaseType) {
        this.phaseType = phaseType;
    }





    /**
     * isAllowMultipleUserAccess and getAllowMultipleUserAccess both return the same field. Callers
     * can use either name.
     */
    public boolean isAllowMultipleUserAccess() {
        return allowMultipleUserAccess;
    }

    public boolean getAllowMultipleUserAccess() {
        return allowMultipleUserAccess;
    }

    public void setAllowMultipleUserAccess(boolean allowMultipleUserAccess) {
        this.allowMultipleUserAccess = allowMultipleUserAccess;
    }

    private boolean allowMultipleUserAccess;

    public long getBpmExeId() {
        return bpmExeId;
    }

    public void setBpmExeId(long bpmExeId) {
        this.bpmExeId = bpmExeId;
    }

    /**
     * bpmExeId, like isAudit, allocatedTo and locked, is not written to the parcel and reads 0 in
     * a recreated copy.
     */
    private long bpmExeId;

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getParentCodeParentWbs() {
        return parentCodeParentWbs;
    }

    public void setParentCodeParentWbs(String parentCodeParentWbs) {
        this.parentCodeParentWbs = parentCodeParentWbs;
    }

    /**
     * isAudit is an int flag. Any int is stored unchanged.
     */
    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    private int isAudit;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public long getAllocatedTo() {
        return allocatedTo;
    }

    public void setAllocatedTo(long allocatedTo) {
        this.allocatedTo = allocatedTo;
    }

    private long allocatedTo;

    public long getActivityStatusId() {
        return activityStatusId;
    }

    public void setActivityStatusId(long activityStatusId) {
        this.activityStatusId = activityStatusId;
    }

    /**
     * The no-argument constructor leaves every field at its Java default. Instances are then
     * filled with setters before use.
     */
    public InspectionActivityLists(){

    }

    public String getInspectionID() {
        return inspectionID;
    }

    public void setInspectionID(String inspectionID) {
        this.inspectionID = inspectionID;
    }

    public String getExecutionID() {
        return executionID;
    }

    public void setExecutionID(String executionID) {
        this.executionID = executionID;
    }

    public String getChecklistID() {
        return checklistID;
    }

    public void setChecklistID(String checklistID) {
        this.checklistID = checklistID;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public long getProductID() {
        return productID;
    }

    public void setProductID(long productID) {
        this.productID = productID;
    }

    public String getInspectionCode() {
        return inspectionCode;
    }

    public void setInspectionCode(String inspectionCode) {
        this.inspectionCode = inspectionCode;
    }

    public String getInspectionScore() {
        return inspectionScore;
    }

    public void setInspectionScore(String inspectionScore) {
        this.inspectionScore = inspectionScore;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getInspLabel1() {
        return inspLabel1;
    }

    public void setInspLabel1(String inspLabel1) {
        this.inspLabel1 = inspLabel1;
    }

    public String getInspLabel2() {
        return inspLabel2;
    }

    public void setInspLabel2(String inspLabel2) {
        this.inspLabel2 = inspLabel2;
    }

    public String getInspLabel3() {
        return inspLabel3;
    }

    public void setInspLabel3(String inspLabel3) {
        this.inspLabel3 = inspLabel3;
    }

    public String getInspLabel4() {
        return inspLabel4;
    }

    public void setInspLabel4(String inspLabel4) {
        this.inspLabel4 = inspLabel4;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    /**
     * Reads the IsOffline field.
     */
    public boolean isOffline() {
        return IsOffline;
    }

    public void setOffline(boolean offline) {
        IsOffline = offline;
    }

    public boolean isOfflineModified() {
        return IsOfflineModified;
    }

    public void setIsCancelEnable(int isCancelEnable) {
        this.isCancelEnable = isCancelEnable;
    }

    public int getIsCancelEnable() {
        return isCancelEnable;
    }
    public void setOfflineModified(boolean offlineModified) {
        IsOfflineModified = offlineModified;
    }

    public long getBpmDefId() {
        return bpmDefId;
    }

    public void setBpmDefId(long bpmDefId) {
        this.bpmDefId = bpmDefId;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getActivityProgress() {
        return activityProgress;
    }

    public void setActivityProgress(String activityProgress) {
        this.activityProgress = activityProgress;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }


    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getInspLabel5() {
        return inspLabel5;
    }

    public void setInspLabel5(String inspLabel5) {
        this.inspLabel5 = inspLabel5;
    }

    public String getInspLabel6() {
        return inspLabel6;
    }

    public void setInspLabel6(String inspLabel6) {
        this.inspLabel6 = inspLabel6;
    }

    public String getInspLabel7() {
        return inspLabel7;
    }

    public void setInspLabel7(String inspLabel7) {
        this.inspLabel7 = inspLabel7;
    }

    public String getInspLabel8() {
        return inspLabel8;
    }

    public void setInspLabel8(String inspLabel8) {
        this.inspLabel8 = inspLabel8;
    }

    public String getInspLabel9() {
        return inspLabel9;
    }

    public void setInspLabel9(String inspLabel9) {
        this.inspLabel9 = inspLabel9;
    }

    public String getInspLabel10() {
        return inspLabel10;
    }

    public void setInspLabel10(String inspLabel10) {
        this.inspLabel10 = inspLabel10;
    }

    /**
     * locked is an int, and its field is declared further down, after the execution and
     * force-download accessors.
     */
    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public boolean isParallelExecution() {
        return isParallelExecution;
    }
    public boolean isForceDownload() {
        return isForceDownload;
    }

    public boolean isSignMandatory() {
        return signMandatory;
    }

    public void setSignMandatory(boolean signMandatory) {
        this.signMandatory = signMandatory;
    }

    public void setParallelExecution(boolean parallelExecution) {
        isParallelExecution = parallelExecution;
    }
    public void setForceDownload(boolean isForceDownload) {
        this.isForceDownload = isForceDownload;
    }
    private int locked;

    public boolean isParallelInspection() {
        return isParallelInspection;
    }
    public int getIsOfflineCreated() {
        return isOfflineCreated;
    }

    public void setIsOfflineCreated(int isOfflineCreated) {
        this.isOfflineCreated = isOfflineCreated;
    }


    public void setParallelInspection(boolean parallelInspection) {
        isParallelInspection = parallelInspection;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setLocalProjectId(long localProjectId) {
        this.localProjectId = localProjectId;
    }

    public int getAllowCancelInspection() {
        return allowCancelInspection;
    }

    public void setAllowCancelInspection(int allowCancelInspection) {
        this.allowCancelInspection = allowCancelInspection;
    }
    public long getLocalScheduleId() {
        return localScheduleId;
    }

    public void setLocalScheduleId(long localScheduleId) {
        this.localScheduleId = localScheduleId;
    }

    public void setBaseChecklistId(long baseChecklistId) {
        this.baseChecklistId = baseChecklistId;
    }

    public boolean isSiteWalk() {
        return isSiteWalk;
    }

    public long getParentScheduleId() {
        return parentScheduleId;
    }

    public void setParentScheduleId(long parentScheduleId) {
        this.parentScheduleId = parentScheduleId;
    }

    public void setSiteWalk(boolean siteWalk) {
        isSiteWalk = siteWalk;
    }

    public boolean isTaskRequired() {
        return isTaskRequired;
    }

    public void setTaskRequired(boolean taskRequired) {
        isTaskRequired = taskRequired;
    }

    /**
     * imageUrl and bitmapImage are plain Strings. Both are parceled, so their length adds directly
     * to the size of any Parcel this object is written into.
     */
    private String imageUrl;
    private String bitmapImage;

    public String getImageUrl() {
        return imageUrl;
    }
    public String getBitmapImage() {
        return bitmapImage;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setBitmapImage(String bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }


    private boolean isDelete;
    private boolean isSubInspSave;
    public boolean isSubInspSave() {
        return isSubInspSave;
    }

    public void setSubInspSave(boolean subInspSave) {
        isSubInspSave = subInspSave;
    }
    public boolean isBulk() {
        return isBulk;
    }

    public void setBulk(boolean bulk) {
        isBulk = bulk;
    }
    /**
     * Backs isHoldInspection/setHoldInspection and is parceled as a byte after isBulk.
     */
    private boolean IsHoldInspection;
    public boolean isHoldInspection() {
        return IsHoldInspection;
    }

    public void setHoldInspection(boolean holdInspection) {
        IsHoldInspection = holdInspection;
    }


    /**
     * @return The parentWBSName
     */
    public String getParentWBSName() {
        return parentWBSName;
    }
    public void setParentWBSName(String parentWBSName) {
        this.parentWBSName = parentWBSName;
    }
    /**
     * parentWBSName is the last String in the parcel sequence, written just before the three
     * summary flags.
     */
    private String parentWBSName;

    /**
     * Uses the get prefix instead of is, as do getIsShowRecomendation and getIsShowTimeSummary.
     */
    public boolean getIsShowInspectionSummary() {
        return isShowInspectionSummary;
    }

    public void setIsShowInspectionSummary(boolean isShowInspectionSummary) {
        this.isShowInspectionSummary = isShowInspectionSummary;
    }

    public boolean getIsShowRecomendation() {
        return isShowRecomendation;
    }

    public void setIsShowRecomendation(boolean isShowRecomendation) {
        this.isShowRecomendation = isShowRecomendation;
    }

    public boolean getIsShowTimeSummary() {
        return isShowTimeSummary;
    }

    public void setIsShowTimeSummary(boolean isShowTimeSummary) {
        this.isShowTimeSummary = isShowTimeSummary;
    }

    /**
     * These three flags are the last values written and read. A new parceled field added after
     * them must be appended in both places.
     */
    private boolean isShowInspectionSummary;
    private boolean isShowRecomendation;
    private boolean isShowTimeSummary;

    /**
     * Android's unparcelling looks up a public static field named CREATOR to rebuild objects of
     * this class. createFromParcel hands the Parcel to the Parcel constructor.
     */
    public static final Creator<InspectionActivityLists> CREATOR = new Creator<InspectionActivityLists>() {
        @Override
        public InspectionActivityLists createFromParcel(Parcel in) {
            return new InspectionActivityLists(in);
        }

        @Override
        public InspectionActivityLists[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for callers that
            // unparcel arrays of this type.
            return new InspectionActivityLists[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor or another special object that Parcelable
     * must flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeString accepts null, and readString returns it as null, so unset String fields
        // round-trip as null.
        dest.writeString(inspectionID);
        dest.writeString(executionID);
        dest.writeString(checklistID);
        dest.writeString(objectID);
        // productID is written as a long and must be read back with readLong. Reading it as an int
        // would take only four bytes and shift everything that follows.
        dest.writeLong(productID);
        dest.writeString(inspectionCode);
        dest.writeString(inspectionScore);
        dest.writeString(statusId);
        dest.writeString(inspLabel1);
        dest.writeString(inspLabel2);
        dest.writeString(inspLabel3);
        dest.writeString(inspLabel4);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(address);
        dest.writeString(distance);
        dest.writeString(duration);
        dest.writeInt(sequenceNo);
        // Each boolean is written as one byte, for example true becomes 1 and false becomes 0. The
        // constructor turns it back with readByte() != 0.
        dest.writeByte((byte) (IsOffline ? 1 : 0));
        dest.writeByte((byte) (IsOfflineModified ? 1 : 0));
        dest.writeLong(bpmDefId);
        dest.writeLong(projectId);
        dest.writeString(activityProgress);
        dest.writeString(activityStatus);
        dest.writeLong(createUserId);
        dest.writeLong(activityId);
        // Only inspLabel5 and inspLabel6 follow here. inspLabel7 to inspLabel10 are not written,
        // so those labels read null after a round trip.
        dest.writeString(inspLabel5);
        dest.writeString(inspLabel6);
        dest.writeLong(activityStatusId);
        dest.writeByte((byte) (isParallelExecution ? 1 : 0));
        dest.writeByte((byte) (isMyTask ? 1 : 0));
        dest.writeByte((byte) (isForceDownload ? 1 : 0));
        dest.writeString(entityId);
        dest.writeByte((byte) (isParallelInspection ? 1 : 0));
        // The full int is written, so a value such as 2 is read back as 2.
        dest.writeInt(isOfflineCreated);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeLong(localScheduleId);
        dest.writeLong(localProjectId);
        dest.writeLong(baseChecklistId);
        dest.writeInt(allowCancelInspection);
        dest.writeByte((byte) (isSiteWalk ? 1 : 0));
        dest.writeLong(parentScheduleId);
        // Starts the SI block. Its four Strings and one int must keep this order to match the
        // reads that follow parentScheduleId.
        dest.writeString(label1SI);
        dest.writeString(statusDescriptionSI);
        dest.writeString(groupCodeSI);
        dest.writeString(groupDescriptionSI);
        dest.writeInt(statusIdSI);
        dest.writeByte((byte) (isApproval ? 1 : 0));
        dest.writeString(inspectionStartDate);
        dest.writeInt(dateDuration);
        dest.writeByte((byte) (isShowAlternateText ? 1 : 0));
        dest.writeByte((byte) (isSubInsp ? 1 : 0));
        dest.writeByte((byte) (isShowResult ? 1 : 0));
        dest.writeByte((byte) (isLabelChanged ? 1 : 0));
        dest.writeString(wbsSelectedParentString);
        dest.writeString(wbsSelectedString);
        dest.writeString(initiatorDetails);
        dest.writeInt(isDefaultWBSSelection);
        // Any large imageUrl or bitmapImage String makes the Parcel larger by that length.
        dest.writeString(imageUrl);
        dest.writeString(bitmapImage);
        dest.writeByte((byte) (isDelete ? 1 : 0));
        dest.writeByte((byte) (isSubInspSave ? 1 : 0));
        dest.writeByte((byte) (isBulk ? 1 : 0));
        dest.writeByte((byte) (IsHoldInspection ? 1 : 0));
        dest.writeString(parentWBSName);
        dest.writeByte((byte) (isShowInspectionSummary ? 1 : 0));
        dest.writeByte((byte) (isShowRecomendation ? 1 : 0));
        dest.writeByte((byte) (isShowTimeSummary ? 1 : 0));
    }

    /**
     * Reads the values back in the same order writeToParcel wrote them. Fields not read here stay
     * at their Java defaults.
     */
    public InspectionActivityLists(Parcel in) {
        // The first readString pairs with the first writeString, which is inspectionID.
        inspectionID = in.readString();
        executionID = in.readString();
        checklistID = in.readString();
        objectID = in.readString();
        productID = in.readLong();
        inspectionCode = in.readString();
        inspectionScore = in.readString();
        statusId = in.readString();
        inspLabel1 = in.readString();
        inspLabel2 = in.readString();
        inspLabel3 = in.readString();
        inspLabel4 = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        address = in.readString();
        distance = in.readString();
        duration = in.readString();
        sequenceNo = in.readInt();
        // Any nonzero byte reads as true. A byte of 1 gives true and 0 gives false.
        IsOffline = in.readByte() != 0;
        IsOfflineModified = in.readByte() != 0;
        bpmDefId = in.readLong();
        projectId = in.readLong();
        activityProgress = in.readString();
        activityStatus = in.readString();
        createUserId = in.readLong();
        activityId = in.readLong();
        // After inspLabel6 the next value is activityStatusId, a long, matching the write order.
        inspLabel5 = in.readString();
        inspLabel6 = in.readString();
        activityStatusId = in.readLong();
        isParallelExecution = in.readByte() != 0;
        isMyTask = in.readByte() != 0;
        isForceDownload = in.readByte() != 0;
        entityId = in.readString();
        isParallelInspection = in.readByte() != 0;
        // Reads the whole int written for isOfflineCreated.
        isOfflineCreated = in.readInt();
        isChecked = in.readByte() != 0;
        localScheduleId = in.readLong();
        localProjectId = in.readLong();
        baseChecklistId = in.readLong();
        allowCancelInspection = in.readInt();
        isSiteWalk = in.readByte() != 0;
        parentScheduleId = in.readLong();
        label1SI = in.readString();
        statusDescriptionSI = in.readString();
        groupCodeSI = in.readString();
        groupDescriptionSI = in.readString();
        statusIdSI = in.readInt();
        isApproval = in.readByte() != 0;
        inspectionStartDate = in.readString();
        dateDuration = in.readInt();
        isShowAlternateText = in.readByte() != 0;
        isSubInsp = in.readByte() != 0;
        isShowResult = in.readByte() != 0;
        isLabelChanged = in.readByte() != 0;
        wbsSelectedParentString = in.readString();
        wbsSelectedString = in.readString();
        initiatorDetails = in.readString();
        isDefaultWBSSelection = in.readInt();
        imageUrl = in.readString();
        bitmapImage = in.readString();
        isDelete = in.readByte() != 0;
        isSubInspSave = in.readByte() != 0;
        isBulk = in.readByte() != 0;
        IsHoldInspection = in.readByte() != 0;
        parentWBSName = in.readString();
        isShowInspectionSummary = in.readByte() != 0;
        isShowRecomendation = in.readByte() != 0;
        // The last read pairs with the last write. Reading past it in a longer sequence would
        // consume bytes that do not belong to this object.
        isShowTimeSummary = in.readByte() != 0;
    }
}
