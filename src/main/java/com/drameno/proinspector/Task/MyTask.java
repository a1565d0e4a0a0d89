/*
 * Holds one task record as a mutable bean that Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor are a matched pair. writeToParcel writes
 * the fields from row through inspectionComment as longs, ints, strings and single bytes, and the
 * constructor reads them back in the same sequence, so the two must always change together.
 * CREATOR is the hook the platform uses to rebuild an instance, and it hands the Parcel straight
 * to that constructor. The fields from parentCodeParentWbs to activityId are set only through
 * their setters and are not carried through a Parcel. Every other member is a plain getter or
 * setter with no checks.
 */
package com.drameno.proinspector.Task;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No method synchronizes or validates anything, and each setter stores its argument directly, so
 * callers decide what values are acceptable. An instance shared across threads needs outside
 * coordination.
 */
public class MyTask implements Parcelable {
    /**
     * First value in the parcel layout. The constructor reads it with readLong before anything
     * else, so its width fixes the offset of every field that follows.
     */
    private long row;
    private long bpmDefId;
    private long scheduleId;
    private long executionId;
    private long checklistId;
    private long projectId;
    /**
     * String fields may be null. Parcel.writeString records a null marker and readString returns
     * null again, so a null string survives a round trip as null, not as an empty string.
     */
    private String scheduleCode;
    private String label1;
    private String label2;
    private String label3;
    private String label4;
    private long objectId;
    private long productId;
    private String statusId;
    private String activityStatus;
    /**
     * Stored and parceled as a long even though only a count or flag might be expected, so
     * writeLong and readLong must stay paired for it.
     */
    private long parallelExecution;
    private String score;
    private String activityProgress;
    private String label5;
    private String label6;
    private String label7;
    private String label8;
    private long activityStatusId;
    private long createdUserId;
    /**
     * Boolean fields travel as one byte each: writeToParcel writes 1 for true and 0 for false, and
     * the constructor turns any nonzero byte back into true.
     */
    private boolean isMyTask;
    private boolean isOffline;
    private boolean isForceDownload;
    private boolean isOfflineModified;
    private String entityId;
    /**
     * Held as an int rather than a boolean and parceled with writeInt, so any int value survives a
     * round trip unchanged. For example, 2 is written as 2 and read back as 2, not collapsed to
     * true.
     */
    private int isOfflineCreated;
    /**
     * Parceled as a byte between isOfflineCreated and localScheduleId. Moving its write without
     * moving its read would shift both neighbours.
     */
    private boolean checked;
    private String localScheduleId;
    private String localProjectId;
    private long baseChecklistId;
    private boolean isSiteWalk;
    private String label1SI;
    private String statusDescriptionSI;
    private String groupCodeSI;
    private String groupDescriptionSI;
    /**
     * Like the other int fields, this is written with writeInt and read with readInt, and nothing
     * restricts its range.
     */
    private int statusIdSI;
    private boolean isApproval;
    private String inspectionStartDate;
    private int dateDuration;
    private boolean isShowAlternateText;
    private boolean isSubInsp;
    private long parentScheduleId;
    /**
     * An int flag, not a boolean. Callers compare the raw value themselves, since the class never
     * maps it to true or false.
     */
    private int allowCancelInspection;
    private boolean isShowResult;
    private String wbsSelectedParentString;
    private String wbsSelectedString;
    /**
     * Another int flag carried with writeInt. Its accessors use the getIs/setIs prefix because the
     * value is not a boolean.
     */
    private int isDefaultWBSSelection;
    private String imageUrl;
    private String bitmapImage;
    private boolean isBulk;
    private String parentWBSName;
    private String checklistName;
    private String objectAddress;
    private String assertNumber;
    private String statusColor;
    private boolean isShowInspectionSummary;
    private boolean isShowRecomendation;
    private boolean isShowTimeSummary;
    private boolean isAllowShareReport;
    private long projectObjectId;
    private long projectServiceId;
    /**
     * Field name starts with a capital letter, so its setter assigns it without this. It is still
     * parceled as an ordinary string after projectServiceId.
     */
    private String EntityName;
    private int ReScheduleBufferDays;
    private String insDate;
    private String scheduleTime;
    private String telephone;
    private boolean SendforScheduleAcceptance;
    /**
     * Int rather than boolean, parceled right after the SendforScheduleAcceptance byte and before
     * sequenceNo.
     */
    private int showInspectionDetails;
    private int sequenceNo;
    private String distance;
    private String duration;
    private boolean isCloneInspection;
    private boolean isReInspection;
    private String scheduleType;
    private boolean isShowActivityComments;
    private boolean enableInvoice;
    /**
     * Declaration order here does not match the parcel layout. The parcel carries
     * CopyInspectionData, then InspectionEquipmentsRequired, IsDownloadExecutionDetails,
     * invoiceMandatory and inspectionComment, so the read and write sequences define the format,
     * not this list.
     */
    private boolean CopyInspectionData;
    private boolean invoiceMandatory;
    private String inspectionComment;
    private String InspectionEquipmentsRequired;
    private boolean IsDownloadExecutionDetails;

    /**
     * From this field down to activityId, nothing is written by writeToParcel or read by the
     * Parcel constructor. A copy rebuilt from a Parcel has these at their Java defaults: null
     * strings, zero numbers and false booleans.
     */
    private String parentCodeParentWbs;
    private boolean expand;
    private String rejectLabelDescription;
    /**
     * Int value held only in memory. Because it is not parceled, it resets to 0 whenever the
     * object is recreated from a Parcel.
     */
    private int locked;
    private String acceptLabelDescription;
    /**
     * Two related-looking fields with different types: this one is a long and disAgree is an int.
     * Neither is parceled.
     */
    private long disAgreeCount;
    private int disAgree;
    private boolean commentMandatory;
    private String parentobjId;
    private String objName;
    private String longitude;
    private String latitude;
    private boolean showQuestionAlternate;
    private boolean signNotMandatory;
    private boolean taskNotMandatory;
    private boolean isAllowChangeResponse;

    /**
     * Together with activityId, held only in memory and not part of the parcel layout, so both
     * come back as 0 after a round trip.
     */
    private long bpmExeId;
    private long activityId;



    /**
     * Leaves every field at its Java default, so callers build an instance through the setters
     * before using or parceling it.
     */
    public MyTask() {

    }


    /**
     * Rebuilds an instance by consuming the Parcel strictly in the order writeToParcel produced
     * it. Each read advances the Parcel's position, so reading a string where a long was written
     * would misalign every later field and yield wrong values or an exception.
     */
    public MyTask(Parcel in) {
        // Reading starts at the row long, mirroring the first write. Any field added to the layout
        // must be added to both methods at the same relative position.
        row = in.readLong();
        bpmDefId = in.readLong();
        scheduleId = in.readLong();
        executionId = in.readLong();
        checklistId = in.readLong();
        projectId = in.readLong();
        scheduleCode = in.readString();
        label1 = in.readString();
        label2 = in.readString();
        label3 = in.readString();
        label4 = in.readString();
        objectId = in.readLong();
        productId = in.readLong();
        statusId = in.readString();
        activityStatus = in.readString();
        parallelExecution = in.readLong();
        score = in.readString();
        activityProgress = in.readString();
        label5 = in.readString();
        label6 = in.readString();
        label7 = in.readString();
        label8 = in.readString();
        activityStatusId = in.readLong();
        createdUserId = in.readLong();
        // Any nonzero byte decodes as true. writeToParcel only ever emits 0 or 1, so true goes out
        // as 1 and comes back as true.
        isMyTask = in.readByte() != 0;
        isOffline = in.readByte() != 0;
        isForceDownload = in.readByte() != 0;
        isOfflineModified = in.readByte() != 0;
        entityId = in.readString();
        // Must stay readInt because the matching write uses writeInt. Reading it as a byte would
        // consume fewer bytes and shift every later read.
        isOfflineCreated = in.readInt();
        checked = in.readByte() != 0;
        localScheduleId = in.readString();
        localProjectId = in.readString();
        baseChecklistId = in.readLong();
        isSiteWalk = in.readByte() != 0;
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
        parentScheduleId = in.readLong();
        allowCancelInspection = in.readInt();
        isShowResult = in.readByte() != 0;
        wbsSelectedParentString = in.readString();
        wbsSelectedString = in.readString();
        isDefaultWBSSelection = in.readInt();
        imageUrl = in.readString();
        bitmapImage = in.readString();
        // Decoded from one byte, the same as the other booleans. It sits between the bitmapImage
        // and parentWBSName strings in the stream.
        isBulk = in.readByte() != 0;
        parentWBSName = in.readString();
        checklistName = in.readString();
        objectAddress = in.readString();
        assertNumber = in.readString();
        statusColor = in.readString();
        isShowInspectionSummary = in.readByte() != 0;
        isShowRecomendation = in.readByte() != 0;
        isShowTimeSummary = in.readByte() != 0;
        isAllowShareReport = in.readByte() != 0;
        projectObjectId = in.readLong();
        projectServiceId = in.readLong();
        EntityName = in.readString();
        // Int read that pairs with the writeInt for the same field, placed after the EntityName
        // string and before insDate.
        ReScheduleBufferDays = in.readInt();
        insDate = in.readString();
        scheduleTime = in.readString();
        telephone = in.readString();
        SendforScheduleAcceptance = in.readByte() != 0;
        showInspectionDetails = in.readInt();
        sequenceNo = in.readInt();
        distance = in.readString();
        duration = in.readString();
        isCloneInspection = in.readByte()!=0;
        isReInspection = in.readByte()!=0;
        scheduleType = in.readString();
        isShowActivityComments = in.readByte()!=0;
        enableInvoice = in.readByte() != 0;
        CopyInspectionData = in.readByte() != 0;
        // Must mirror the write order in writeToParcel
        InspectionEquipmentsRequired = in.readString();
        // Read as a byte immediately after the InspectionEquipmentsRequired string, matching the
        // write sequence rather than the field declaration order.
        IsDownloadExecutionDetails = in.readByte() != 0;
        invoiceMandatory = in.readByte() != 0;
        // Last value in the stream. Nothing after inspectionComment is restored, so the unparceled
        // fields keep the defaults left by field initialization.
        inspectionComment = in.readString();
    }

    /**
     * Writes every parceled field in one fixed sequence. The flags argument is never consulted,
     * since no field is itself a Parcelable whose writing could depend on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Start of the layout. Every write below must keep its position and type in step with the
        // matching read in the Parcel constructor.
        dest.writeLong(row);
        dest.writeLong(bpmDefId);
        dest.writeLong(scheduleId);
        dest.writeLong(executionId);
        dest.writeLong(checklistId);
        dest.writeLong(projectId);
        dest.writeString(scheduleCode);
        dest.writeString(label1);
        dest.writeString(label2);
        dest.writeString(label3);
        dest.writeString(label4);
        dest.writeLong(objectId);
        dest.writeLong(productId);
        dest.writeString(statusId);
        dest.writeString(activityStatus);
        dest.writeLong(parallelExecution);
        dest.writeString(score);
        dest.writeString(activityProgress);
        dest.writeString(label5);
        dest.writeString(label6);
        dest.writeString(label7);
        dest.writeString(label8);
        dest.writeLong(activityStatusId);
        dest.writeLong(createdUserId);
        // Booleans are packed into one byte: true gives (byte) 1 and false gives (byte) 0, which
        // the constructor turns back into booleans with != 0.
        dest.writeByte((byte) (isMyTask ? 1 : 0));
        dest.writeByte((byte) (isOffline ? 1 : 0));
        dest.writeByte((byte) (isForceDownload ? 1 : 0));
        dest.writeByte((byte) (isOfflineModified ? 1 : 0));
        dest.writeString(entityId);
        // Written with writeInt so that the full int range of isOfflineCreated is kept, unlike the
        // byte encoding used for the boolean fields.
        dest.writeInt(isOfflineCreated);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(localScheduleId);
        dest.writeString(localProjectId);
        dest.writeLong(baseChecklistId);
        dest.writeByte((byte) (isSiteWalk ? 1 : 0));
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
        dest.writeLong(parentScheduleId);
        dest.writeInt(allowCancelInspection);
        dest.writeByte((byte) (isShowResult ? 1 : 0));
        dest.writeString(wbsSelectedParentString);
        dest.writeString(wbsSelectedString);
        dest.writeInt(isDefaultWBSSelection);
        dest.writeString(imageUrl);
        // Written as an ordinary string like the others. Its length adds directly to the Parcel
        // size, so a large value makes the whole parcel larger.
        dest.writeString(bitmapImage);
        dest.writeByte((byte) (isBulk ? 1 : 0));
        dest.writeString(parentWBSName);
        dest.writeString(checklistName);
        dest.writeString(objectAddress);
        dest.writeString(assertNumber);
        dest.writeString(statusColor);
        dest.writeByte((byte) (isShowInspectionSummary ? 1 : 0));
        dest.writeByte((byte) (isShowRecomendation ? 1 : 0));
        dest.writeByte((byte) (isShowTimeSummary ? 1 : 0));
        dest.writeByte((byte) (isAllowShareReport ? 1 : 0));
        dest.writeLong(projectObjectId);
        dest.writeLong(projectServiceId);
        dest.writeString(EntityName);
        dest.writeInt(ReScheduleBufferDays);
        dest.writeString(insDate);
        dest.writeString(scheduleTime);
        dest.writeString(telephone);
        // Boolean written as a byte, keeping its place between the telephone string and the
        // showInspectionDetails int.
        dest.writeByte((byte) (SendforScheduleAcceptance ? 1 : 0));
        dest.writeInt(showInspectionDetails);
        dest.writeInt(sequenceNo);
        dest.writeString(distance);
        dest.writeString(duration);
        dest.writeByte((byte) (isCloneInspection ? 1 : 0));
        dest.writeByte((byte) (isReInspection ? 1 : 0));
        dest.writeString(scheduleType);
        dest.writeByte((byte) (isShowActivityComments ? 1 : 0));
        dest.writeByte((byte) (enableInvoice ? 1 : 0));
        dest.writeByte((byte) (CopyInspectionData ? 1 : 0));

        // Final block of writes, in the order InspectionEquipmentsRequired,
        // IsDownloadExecutionDetails, invoiceMandatory, inspectionComment. The constructor reads
        // these four in exactly this order, after CopyInspectionData.
        dest.writeString(InspectionEquipmentsRequired);
        dest.writeByte((byte) (IsDownloadExecutionDetails ? 1 : 0));
        dest.writeByte((byte) (invoiceMandatory ? 1 : 0));
        // Last write. Fields such as locked, latitude and bpmExeId are never written, so the
        // receiver cannot recover them from the Parcel.
        dest.writeString(inspectionComment);
    }

    /**
     * Returns 0, meaning the parcel holds no file descriptors. That matches the content, which is
     * only primitives and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this public static final field by the name CREATOR when unparceling, so
     * renaming it or making it non-static breaks every reconstruction of the class.
     */
    public static final Creator<MyTask> CREATOR = new Creator<MyTask>() {
        @Override
        public MyTask createFromParcel(Parcel in) {
            // Hands the Parcel to the Parcel constructor, which does all the field decoding. The
            // Parcel must be positioned at the start of this object's data.
            return new MyTask(in);
        }

        @Override
        public MyTask[] newArray(int size) {
            // Allocates an array of the requested length with every slot null. The platform fills
            // the slots afterwards when unparceling arrays of this type.
            return new MyTask[size];
        }
    };

    public long getRow() {
        return row;
    }

    public void setRow(long row) {
        this.row = row;
    }

    public long getBpmDefId() {
        return bpmDefId;
    }

    public void setBpmDefId(long bpmDefId) {
        this.bpmDefId = bpmDefId;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getExecutionId() {
        return executionId;
    }

    public void setExecutionId(long executionId) {
        this.executionId = executionId;
    }

    public long getChecklistId() {
        return checklistId;
    }

    public void setChecklistId(long checklistId) {
        this.checklistId = checklistId;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getScheduleCode() {
        return scheduleCode;
    }

    public void setScheduleCode(String scheduleCode) {
        this.scheduleCode = scheduleCode;
    }

    public String getLabel1() {
        return label1;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public String getLabel3() {
        return label3;
    }

    public void setLabel3(String label3) {
        this.label3 = label3;
    }

    public String getLabel4() {
        return label4;
    }

    public void setLabel4(String label4) {
        this.label4 = label4;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public long getParallelExecution() {
        return parallelExecution;
    }

    public void setParallelExecution(long parallelExecution) {
        this.parallelExecution = parallelExecution;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getActivityProgress() {
        return activityProgress;
    }

    public void setActivityProgress(String activityProgress) {
        this.activityProgress = activityProgress;
    }

    public String getLabel5() {
        return label5;
    }

    public void setLabel5(String label5) {
        this.label5 = label5;
    }

    public String getLabel6() {
        return label6;
    }

    public void setLabel6(String label6) {
        this.label6 = label6;
    }

    public String getLabel7() {
        return label7;
    }

    public void setLabel7(String label7) {
        this.label7 = label7;
    }

    public String getLabel8() {
        return label8;
    }

    public void setLabel8(String label8) {
        this.label8 = label8;
    }

    public long getActivityStatusId() {
        return activityStatusId;
    }

    public void setActivityStatusId(long activityStatusId) {
        this.activityStatusId = activityStatusId;
    }

    public long getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(long createdUserId) {
        this.createdUserId = createdUserId;
    }

    /**
     * Getter is named isMyTask while the field is also isMyTask. Frameworks that map properties
     * from accessor names would see the property as myTask.
     */
    public boolean isMyTask() {
        return isMyTask;
    }

    /**
     * Setter drops the is prefix of its field, so the pair isMyTask/setMyTask refers to the
     * isMyTask field.
     */
    public void setMyTask(boolean myTask) {
        isMyTask = myTask;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public boolean isForceDownload() {
        return isForceDownload;
    }

    public void setForceDownload(boolean forceDownload) {
        isForceDownload = forceDownload;
    }

    public boolean isOfflineModified() {
        return isOfflineModified;
    }

    public void setOfflineModified(boolean offlineModified) {
        isOfflineModified = offlineModified;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    /**
     * Returns the raw int without converting it to a boolean. Callers decide which values count as
     * set.
     */
    public int getIsOfflineCreated() {
        return isOfflineCreated;
    }

    public void setIsOfflineCreated(int isOfflineCreated) {
        this.isOfflineCreated = isOfflineCreated;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getLocalScheduleId() {
        return localScheduleId;
    }

    public void setLocalScheduleId(String localScheduleId) {
        this.localScheduleId = localScheduleId;
    }

    public String getLocalProjectId() {
        return localProjectId;
    }

    public void setLocalProjectId(String localProjectId) {
        this.localProjectId = localProjectId;
    }

    public long getBaseChecklistId() {
        return baseChecklistId;
    }

    public void setBaseChecklistId(long baseChecklistId) {
        this.baseChecklistId = baseChecklistId;
    }

    public boolean isSiteWalk() {
        return isSiteWalk;
    }

    public void setSiteWalk(boolean siteWalk) {
        isSiteWalk = siteWalk;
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

    public int getStatusIdSI() {
        return statusIdSI;
    }

    public void setStatusIdSI(int statusIdSI) {
        this.statusIdSI = statusIdSI;
    }

    public boolean isApproval() {
        return isApproval;
    }

    public void setApproval(boolean approval) {
        isApproval = approval;
    }

    public String getInspectionStartDate() {
        return inspectionStartDate;
    }

    public void setInspectionStartDate(String inspectionStartDate) {
        this.inspectionStartDate = inspectionStartDate;
    }

    public int getDateDuration() {
        return dateDuration;
    }

    public void setDateDuration(int dateDuration) {
        this.dateDuration = dateDuration;
    }

    public boolean isShowAlternateText() {
        return isShowAlternateText;
    }

    public void setShowAlternateText(boolean showAlternateText) {
        isShowAlternateText = showAlternateText;
    }

    public boolean isSubInsp() {
        return isSubInsp;
    }

    public void setSubInsp(boolean subInsp) {
        isSubInsp = subInsp;
    }

    public long getParentScheduleId() {
        return parentScheduleId;
    }

    public void setParentScheduleId(long parentScheduleId) {
        this.parentScheduleId = parentScheduleId;
    }

    public int getAllowCancelInspection() {
        return allowCancelInspection;
    }

    public void setAllowCancelInspection(int allowCancelInspection) {
        this.allowCancelInspection = allowCancelInspection;
    }

    public boolean isShowResult() {
        return isShowResult;
    }

    public void setShowResult(boolean showResult) {
        isShowResult = showResult;
    }

    public String getWbsSelectedParentString() {
        return wbsSelectedParentString;
    }

    public void setWbsSelectedParentString(String wbsSelectedParentString) {
        this.wbsSelectedParentString = wbsSelectedParentString;
    }

    public String getWbsSelectedString() {
        return wbsSelectedString;
    }

    public void setWbsSelectedString(String wbsSelectedString) {
        this.wbsSelectedString = wbsSelectedString;
    }

    public int getIsDefaultWBSSelection() {
        return isDefaultWBSSelection;
    }

    public void setIsDefaultWBSSelection(int isDefaultWBSSelection) {
        this.isDefaultWBSSelection = isDefaultWBSSelection;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBitmapImage() {
        return bitmapImage;
    }

    public void setBitmapImage(String bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    public boolean isBulk() {
        return isBulk;
    }

    public void setBulk(boolean bulk) {
        isBulk = bulk;
    }

    public String getParentWBSName() {
        return parentWBSName;
    }

    public void setParentWBSName(String parentWBSName) {
        this.parentWBSName = parentWBSName;
    }

    public String getChecklistName() {
        return checklistName;
    }

    public void setChecklistName(String checklistName) {
        this.checklistName = checklistName;
    }

    public String getObjectAddress() {
        return objectAddress;
    }

    public void setObjectAddress(String objectAddress) {
        this.objectAddress = objectAddress;
    }

    public String getAssertNumber() {
        return assertNumber;
    }

    public void setAssertNumber(String assertNumber) {
        this.assertNumber = assertNumber;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    /**
     * Uses a get prefix rather than is for a boolean, so the property name derived from it differs
     * from the boolean getters that use is.
     */
    public boolean getIsShowInspectionSummary() {
        return isShowInspectionSummary;
    }

    /**
     * Assigns without this because the parameter name, showInspectionSummary, does not shadow the
     * field isShowInspectionSummary.
     */
    public void setIsShowInspectionSummary(boolean showInspectionSummary) {
        isShowInspectionSummary = showInspectionSummary;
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

    public void setIsShowTimeSummary(boolean showTimeSummary) {
        isShowTimeSummary = showTimeSummary;
    }

    public boolean getIsAllowShareReport() {
        return isAllowShareReport;
    }

    public void setIsAllowShareReport(boolean allowShareReport) {
        isAllowShareReport = allowShareReport;
    }

    public long getProjectObjectId() {
        return projectObjectId;
    }

    public void setProjectObjectId(long projectObjectId) {
        this.projectObjectId = projectObjectId;
    }

    public long getProjectServiceId() {
        return projectServiceId;
    }

    public void setProjectServiceId(long projectServiceId) {
        this.projectServiceId = projectServiceId;
    }

    public String getEntityName() {
        return EntityName;
    }

    /**
     * Parameter entityName differs from the field EntityName only in case, so the unqualified
     * assignment targets the field.
     */
    public void setEntityName(String entityName) {
        EntityName = entityName;
    }

    public int getReScheduleBufferDays() {
        return ReScheduleBufferDays;
    }

    public void setReScheduleBufferDays(int reScheduleBufferDays) {
        ReScheduleBufferDays = reScheduleBufferDays;
    }

    public String getInsDate() {
        return insDate;
    }

    public void setInsDate(String insDate) {
        this.insDate = insDate;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Boolean getter with a get prefix, backed by the capitalised field SendforScheduleAcceptance,
     * which is parceled as a byte.
     */
    public boolean getSendforScheduleAcceptance() {
        return SendforScheduleAcceptance;
    }

    public void setSendforScheduleAcceptance(boolean sendforScheduleAcceptance) {
        SendforScheduleAcceptance = sendforScheduleAcceptance;
    }

    public int getShowInspectionDetails() {
        return showInspectionDetails;
    }

    public void setShowInspectionDetails(int showInspectionDetails) {
        this.showInspectionDetails = showInspectionDetails;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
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

    public boolean isCloneInspection() {
        return isCloneInspection;
    }

    public void setCloneInspection(boolean cloneInspection) {
        isCloneInspection = cloneInspection;
    }

    public boolean isReInspection() {
        return isReInspection;
    }

    public void setReInspection(boolean reInspection) {
        isReInspection = reInspection;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public boolean isShowActivityComments() {
        return isShowActivityComments;
    }

    public void setShowActivityComments(boolean showActivityComments) {
        isShowActivityComments = showActivityComments;
    }

    public boolean isEnableInvoice() {
        return enableInvoice;
    }

    public void setEnableInvoice(boolean enableInvoice) {
        this.enableInvoice = enableInvoice;
    }

    public boolean isCopyInspectionData() {
        return CopyInspectionData;
    }

    public void setCopyInspectionData(boolean copyInspectionData) {
        CopyInspectionData = copyInspectionData;
    }

    public boolean isInvoiceMandatory() {
        return invoiceMandatory;
    }

    public void setInvoiceMandatory(boolean invoiceMandatory) {
        this.invoiceMandatory = invoiceMandatory;
    }

    public String getInspectionComment() {
        return inspectionComment;
    }

    public void setInspectionComment(String inspectionComment) {
        this.inspectionComment = inspectionComment;
    }

    public String getInspectionEquipmentsRequired() {
        return InspectionEquipmentsRequired;
    }

    public void setInspectionEquipmentsRequired(String inspectionEquipmentsRequired) {
        InspectionEquipmentsRequired = inspectionEquipmentsRequired;
    }

    /**
     * Backs the capitalised field IsDownloadExecutionDetails. The getter name carries the is
     * prefix, so the derived property is downloadExecutionDetails.
     */
    public boolean isDownloadExecutionDetails() {
        return IsDownloadExecutionDetails;
    }

    public void setDownloadExecutionDetails(boolean downloadExecutionDetails) {
        IsDownloadExecutionDetails = downloadExecutionDetails;
    }

    /**
     * Returns an in-memory value only. It reads back as null on any instance rebuilt from a
     * Parcel, whatever was set before parceling.
     */
    public String getParentCodeParentWbs() {
        return parentCodeParentWbs;
    }

    public void setParentCodeParentWbs(String parentCodeParentWbs) {
        this.parentCodeParentWbs = parentCodeParentWbs;
    }

    /**
     * Like the fields around it, this flag is not parceled, so it reads false after an instance is
     * recreated from a Parcel.
     */
    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getRejectLabelDescription() {
        return rejectLabelDescription;
    }

    public void setRejectLabelDescription(String rejectLabelDescription) {
        this.rejectLabelDescription = rejectLabelDescription;
    }

    /**
     * Returns the raw int unchanged. No setter or getter limits it to 0 or 1.
     */
    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public String getAcceptLabelDescription() {
        return acceptLabelDescription;
    }

    public void setAcceptLabelDescription(String acceptLabelDescription) {
        this.acceptLabelDescription = acceptLabelDescription;
    }

    /**
     * Returns a long that is never written to a Parcel, so it reads 0 on a recreated instance.
     */
    public long getDisAgreeCount() {
        return disAgreeCount;
    }

    public void setDisAgreeCount(long disAgreeCount) {
        this.disAgreeCount = disAgreeCount;
    }

    public int getDisAgree() {
        return disAgree;
    }

    public void setDisAgree(int disAgree) {
        this.disAgree = disAgree;
    }

    public boolean isCommentMandatory() {
        return commentMandatory;
    }

    public void setCommentMandatory(boolean commentMandatory) {
        this.commentMandatory = commentMandatory;
    }


    public String getParentobjId() {
        return parentobjId;
    }

    public void setParentobjId(String parentobjId) {
        this.parentobjId = parentobjId;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }


    /**
     * Getter for a field outside the parcel layout, so its value does not cross process or
     * activity boundaries through this class.
     */
    public boolean isAllowChangeResponse() {
        return isAllowChangeResponse;
    }

    public void setAllowChangeResponse(boolean allowChangeResponse) {
        isAllowChangeResponse = allowChangeResponse;
    }

    /**
     * Value kept only in memory and absent from the parcel format, unlike executionId and
     * bpmDefId, which are parceled as longs.
     */
    public long getBpmExeId() {
        return bpmExeId;
    }

    public void setBpmExeId(long bpmExeId) {
        this.bpmExeId = bpmExeId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    /**
     * Boolean held only in memory, so it reads false after a Parcel round trip.
     */
    public boolean isShowQuestionAlternate() {
        return showQuestionAlternate;
    }

    public void setShowQuestionAlternate(boolean showQuestionAlternate) {
        this.showQuestionAlternate = showQuestionAlternate;
    }

    public boolean isSignNotMandatory() {
        return signNotMandatory;
    }

    public void setSignNotMandatory(boolean signNotMandatory) {
        this.signNotMandatory = signNotMandatory;
    }

    public boolean isTaskNotMandatory() {
        return taskNotMandatory;
    }

    /**
     * Last setter. Like signNotMandatory, the value it stores is not included in writeToParcel.
     */
    public void setTaskNotMandatory(boolean taskNotMandatory) {
        this.taskNotMandatory = taskNotMandatory;
    }
}
