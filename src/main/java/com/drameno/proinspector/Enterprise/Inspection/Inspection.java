/*
 * Holds one inspection record as a flat set of private fields, read and written through plain
 * getters and setters, and carries it between Android components through Parcel. writeToParcel
 * flattens the fields one after another, and the Parcel constructor, reached through CREATOR,
 * reads them back in exactly the same sequence and with the same primitive types, because a Parcel
 * carries no field names. Booleans travel as byte values, numeric flags declared as int travel as
 * full ints, and string fields may be null. A field added to or removed from the parcelled set
 * must change at the same position in both methods, or every later value lands in the wrong field.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mutable value holder with no validation anywhere: each setter stores its argument as given, so
 * null strings, zero ids and negative counts are all accepted, and any checks belong to the code
 * that fills or reads the object.
 */
public class Inspection implements Parcelable {

	/**
	 * The inspection, execution, checklist and object identifiers are held as strings, while
	 * productID beside them is a long, so comparing them with the long ids further down such as
	 * projectId or activityId needs an explicit conversion by the caller.
	 */
	private String inspectionID;
	private String executionID;
	private String checklistID;
	private String objectID;
	private long productID;
	private String inspectionCode;
	private String inspectionScore;
	/**
	 * Status is held as text here, while statusIdSI further down is an int, so the two cannot be
	 * compared directly and are set independently by their own setters.
	 */
	private String statusId;
	private String inspLabel1;
	private String inspLabel2;
	private String inspLabel3;
	private String inspLabel4;
	/**
	 * Coordinates are kept as strings rather than doubles, so parsing, and handling an empty or
	 * null value, is left to whoever reads them; they are parcelled with writeString like the
	 * other text fields.
	 */
	private String latitude;
	private String longitude;
	private String address;
	private String distance;
	private String duration;
	private int sequenceNo;
	/**
	 * The capitalised field name differs from its accessors isOffline and setOffline; the setter
	 * assigns it without this because its parameter, offline, does not shadow the field.
	 */
	private boolean IsOffline;
	private boolean IsOfflineModified;
	private long bpmDefId;
	private long bpmExeId;
	private long projectId;
	private String activityProgress;
	private String activityStatus;
	private long createUserId;
	private long technicianId;
	private long activityId;
	private String inspLabel5;
	private String inspLabel6;
	private String inspLabel7;
	private String inspLabel8;
	private long activityStatusId;
	private boolean isParallelExecution;
	private boolean isMyTask;
	private boolean isForceDownload;
	private String entityId;
	private boolean isParallelInspection;
	/**
	 * Declared int, not boolean, and parcelled with writeInt, so whatever number is stored
	 * survives a round trip unchanged; for example 2 is written as 2 and read back as 2, not
	 * collapsed to true.
	 */
	private int  isOfflineCreated;
	private boolean isChecked;
	private long localScheduleId;
	private long localProjectId;
	private long baseChecklistId;
	/**
	 * Also an int flag rather than a boolean; like isOfflineCreated, isDefaultWBSSelection,
	 * isEnable, isAudit and showInspectionDetails it is written and read as a full int, so callers
	 * decide which values count as enabled.
	 */
	private int allowCancelInspection;
	private boolean isSiteWalk;
	private long parentScheduleId;
	private String label1SI;
	private String statusDescriptionSI;
	private String groupCodeSI; 
	private String groupDescriptionSI;
	private int statusIdSI;
	private boolean isApproval;
	private String inspectionStartDate;
	private int dateDuration;
	private boolean	isShowAlternateText;
	private boolean isShowResult;
	private boolean isSubInsp;
	private boolean isEnableFlag;
	private boolean isLabelChanged;
	private String wbsSelectedParentString;
	private String wbsSelectedString;
	private String initiatorDetails;
	private boolean signMandatory;
	private boolean commentMandatory;
	private int isDefaultWBSSelection;
	private String	imageUrl;
	/**
	 * An image carried as a String, not a bitmap object; it is parcelled with writeString like any
	 * other text, so its full length goes into the Parcel along with the rest of the record.
	 */
	private String bitmapImage;
	private boolean isDelete;
	private boolean isSubInspSubmit;
	private boolean isBulk;
	private boolean IsHoldInspection;
	private String parentWBSName;
	private String activityType;
	private boolean taskRequired;
	private int isEnable;
	private String activityStatusCode;
	private String acceptLabelDesc;
	private String rejectLabelDes;
	private String parentCodeParentWbs;
	private int isAudit;
	private boolean isParentClone;
	private String checklistName;
	private String objectAddress;
	private String assertNumber;
	private boolean isShowInspectionSummary;
	private boolean isShowRecomendation;
	private boolean isShowTimeSummary;
	private boolean isAllowShareReport;
	private String statusColor;
	private long projectObjectId;
	private long projectServiceId;
	/**
	 * Capitalised field with getEntityName and setEntityName as accessors; the setter assigns it
	 * without this because its parameter is spelled entityName with a lower-case e.
	 */
	private String EntityName;
	private boolean SendforScheduleAcceptance;
	private int ReScheduleBufferDays;
	private String insDate;
	private String scheduleTime;
	private String telephone;
	private int showInspectionDetails;
	private String signature;
	private String xAxis;
	private String yAxis;
	private String pinColour;
	private String pinRowNo;
	private boolean isCloneInspection;
	private boolean isReInspection;
	private String scheduleType;
	private boolean isShowActivityComments;
	private boolean enableInvoice;
	private boolean CopyInspectionData;
	private boolean invoiceMandatory;
	private boolean IsDownloadExecutionDetails;
	private String InspectionEquipmentsRequired;
	private String inspectionComment;
	private String label2SI;

	private boolean expand;

	/**
	 * Needed alongside the Parcel constructor so callers can build an empty record and fill it
	 * with setters; until then every string is null, every number zero and every boolean false,
	 * since nothing here assigns defaults.
	 */
	public Inspection() {
	}

	/**
	 * Android looks up a public static field named CREATOR when it turns a Parcel back into an
	 * object, so this field must keep that exact name and stay static for unparcelling to find it.
	 */
	public static final Creator<Inspection> CREATOR = new Creator<Inspection>() {
		@Override
		public Inspection createFromParcel(Parcel in) {
			return new Inspection(in);
		}

		@Override
		public Inspection[] newArray(int size) {
			return new Inspection[size];
		}
	};

	/**
	 * Returns the single shared CREATOR instance rather than building a new creator on each call.
	 */
	public static Parcelable.Creator<Inspection> getCREATOR() {
		return CREATOR;
	}

	/**
	 * Getters read the field directly with no defaulting or conversion, so a string getter returns
	 * null when the field was never set or arrived as null from a Parcel, and a numeric getter
	 * returns 0 in the same case.
	 */
	public String getAcceptLabelDesc() {
		return acceptLabelDesc;
	}

	public long getActivityId() {
		return activityId;
	}

	public String getActivityProgress() {
		return activityProgress;
	}

	public String getActivityStatus() {
		return activityStatus;
	}

	public String getActivityStatusCode() {
		return activityStatusCode;
	}

	public long getActivityStatusId() {
		return activityStatusId;
	}

	public String getActivityType() {
		return activityType;
	}

	public String getAddress() {
		return address;
	}

	public int getAllowCancelInspection() {
		return allowCancelInspection;
	}

	public String getAssertNumber() {
		return assertNumber;
	}

	public long getBaseChecklistId() {
		return baseChecklistId;
	}

	public String getBitmapImage() {
		return bitmapImage;
	}

	public long getBpmDefId() {
		return bpmDefId;
	}

	public long getBpmExeId() {
		return bpmExeId;
	}

	public String getChecklistID() {
		return checklistID;
	}

	public String getChecklistName() {
		return checklistName;
	}

	public long getCreateUserId() {
		return createUserId;
	}

	public int getDateDuration() {
		return dateDuration;
	}

	public String getDistance() {
		return distance;
	}

	public String getDuration() {
		return duration;
	}

	public String getEntityId() {
		return entityId;
	}

	/**
	 * Reads the capitalised EntityName field; the getter name and the field differ only in the
	 * case of the first letter.
	 */
	public String getEntityName() {
		return EntityName;
	}

	public String getExecutionID() {
		return executionID;
	}

	public String getGroupCodeSI() {
		return groupCodeSI;
	}

	public String getGroupDescriptionSI() {
		return groupDescriptionSI;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getInitiatorDetails() {
		return initiatorDetails;
	}

	public String getInsDate() {
		return insDate;
	}

	public String getInspLabel1() {
		return inspLabel1;
	}

	public String getInspLabel2() {
		return inspLabel2;
	}

	public String getInspLabel3() {
		return inspLabel3;
	}

	public String getInspLabel4() {
		return inspLabel4;
	}

	public String getInspLabel5() {
		return inspLabel5;
	}

	public String getInspLabel6() {
		return inspLabel6;
	}

	public String getInspLabel7() {
		return inspLabel7;
	}

	public String getInspLabel8() {
		return inspLabel8;
	}

	public String getInspectionCode() {
		return inspectionCode;
	}

	public String getInspectionComment() {
		return inspectionComment;
	}

	public String getInspectionEquipmentsRequired() {
		return InspectionEquipmentsRequired;
	}

	public String getInspectionID() {
		return inspectionID;
	}

	public String getInspectionScore() {
		return inspectionScore;
	}

	public String getInspectionStartDate() {
		return inspectionStartDate;
	}

	/**
	 * Some boolean accessors use the getIs and setIs form, as here, while most use is and set with
	 * the prefix dropped; when adding a field, match the pair that its neighbours use so callers
	 * find it.
	 */
	public boolean getIsAllowShareReport() {
		return isAllowShareReport;
	}

	/**
	 * Returns the raw int, not a boolean, so a caller testing for a set flag must choose its own
	 * comparison, such as non-zero or equal to one.
	 */
	public int getIsAudit() {
		return isAudit;
	}

	public int getIsDefaultWBSSelection() {
		return isDefaultWBSSelection;
	}

	public int getIsEnable() {
		return isEnable;
	}

	public int getIsOfflineCreated() {
		return isOfflineCreated;
	}

	public boolean getIsShowInspectionSummary() {
		return isShowInspectionSummary;
	}

	public boolean getIsShowRecomendation() {
		return isShowRecomendation;
	}

	public boolean getIsShowTimeSummary() {
		return isShowTimeSummary;
	}

	public String getLabel1SI() {
		return label1SI;
	}

	public String getLabel2SI() {
		return label2SI;
	}

	public String getLatitude() {
		return latitude;
	}

	public long getLocalProjectId() {
		return localProjectId;
	}

	public long getLocalScheduleId() {
		return localScheduleId;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getObjectAddress() {
		return objectAddress;
	}

	public String getObjectID() {
		return objectID;
	}

	public String getParentCodeParentWbs() {
		return parentCodeParentWbs;
	}

	public long getParentScheduleId() {
		return parentScheduleId;
	}

	public String getParentWBSName() {
		return parentWBSName;
	}

	public String getPinColour() {
		return pinColour;
	}

	public String getPinRowNo() {
		return pinRowNo;
	}

	public long getProductID() {
		return productID;
	}

	public long getProjectId() {
		return projectId;
	}

	public long getProjectObjectId() {
		return projectObjectId;
	}

	public long getProjectServiceId() {
		return projectServiceId;
	}

	public int getReScheduleBufferDays() {
		return ReScheduleBufferDays;
	}

	public String getRejectLabelDes() {
		return rejectLabelDes;
	}

	public String getScheduleTime() {
		return scheduleTime;
	}

	public String getScheduleType() {
		return scheduleType;
	}

	/**
	 * Reads the capitalised SendforScheduleAcceptance field, which is parcelled as a byte and
	 * restored as true for any non-zero byte.
	 */
	public boolean getSendforScheduleAcceptance() {
		return SendforScheduleAcceptance;
	}

	public int getSequenceNo() {
		return sequenceNo;
	}

	public int getShowInspectionDetails() {
		return showInspectionDetails;
	}

	public String getSignature() {
		return signature;
	}

	public String getStatusColor() {
		return statusColor;
	}

	public String getStatusDescriptionSI() {
		return statusDescriptionSI;
	}

	public String getStatusId() {
		return statusId;
	}

	public int getStatusIdSI() {
		return statusIdSI;
	}

	public long getTechnicianId() {
		return technicianId;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getWbsSelectedParentString() {
		return wbsSelectedParentString;
	}

	public String getWbsSelectedString() {
		return wbsSelectedString;
	}

	/**
	 * The lower-case x after get follows the field name xAxis as written; getyAxis below follows
	 * the same pattern for yAxis.
	 */
	public String getxAxis() {
		return xAxis;
	}

	public String getyAxis() {
		return yAxis;
	}

	public boolean isApproval() {
		return isApproval;
	}

	public boolean isBulk() {
		return isBulk;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean isCloneInspection() {
		return isCloneInspection;
	}

	public boolean isCommentMandatory() {
		return commentMandatory;
	}

	public boolean isCopyInspectionData() {
		return CopyInspectionData;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public boolean isDownloadExecutionDetails() {
		return IsDownloadExecutionDetails;
	}

	public boolean isEnableFlag() {
		return isEnableFlag;
	}

	public boolean isEnableInvoice() {
		return enableInvoice;
	}

	public boolean isExpand() {
		return expand;
	}

	public boolean isForceDownload() {
		return isForceDownload;
	}

	public boolean isHoldInspection() {
		return IsHoldInspection;
	}

	public boolean isInvoiceMandatory() {
		return invoiceMandatory;
	}

	public boolean isLabelChanged() {
		return isLabelChanged;
	}

	public boolean isMyTask() {
		return isMyTask;
	}

	/**
	 * Returns the capitalised IsOffline field; the accessor drops the Is prefix, so the getter and
	 * field names do not match letter for letter.
	 */
	public boolean isOffline() {
		return IsOffline;
	}

	public boolean isOfflineModified() {
		return IsOfflineModified;
	}

	public boolean isParallelExecution() {
		return isParallelExecution;
	}

	public boolean isParallelInspection() {
		return isParallelInspection;
	}

	public boolean isParentClone() {
		return isParentClone;
	}

	public boolean isReInspection() {
		return isReInspection;
	}

	public boolean isShowActivityComments() {
		return isShowActivityComments;
	}

	public boolean isShowAlternateText() {
		return isShowAlternateText;
	}

	public boolean isShowResult() {
		return isShowResult;
	}

	public boolean isSignMandatory() {
		return signMandatory;
	}

	public boolean isSiteWalk() {
		return isSiteWalk;
	}

	public boolean isSubInsp() {
		return isSubInsp;
	}

	public boolean isSubInspSubmit() {
		return isSubInspSubmit;
	}

	public boolean isTaskRequired() {
		return taskRequired;
	}

	/**
	 * Setters assign the argument directly with no check, no trimming and no copy, so whatever the
	 * caller passes, null included, is what later getters return and what writeToParcel sends.
	 */
	public void setAcceptLabelDesc(String acceptLabelDesc) {
		this.acceptLabelDesc = acceptLabelDesc;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public void setActivityProgress(String activityProgress) {
		this.activityProgress = activityProgress;
	}

	public void setActivityStatus(String activityStatus) {
		this.activityStatus = activityStatus;
	}

	public void setActivityStatusCode(String activityStatusCode) {
		this.activityStatusCode = activityStatusCode;
	}

	public void setActivityStatusId(long activityStatusId) {
		this.activityStatusId = activityStatusId;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAllowCancelInspection(int allowCancelInspection) {
		this.allowCancelInspection = allowCancelInspection;
	}

	/**
	 * Boolean setters drop the is prefix of their field, so setApproval writes isApproval; the
	 * parameter keeps the field name, which is why this is needed to reach the field.
	 */
	public void setApproval(boolean isApproval) {
		this.isApproval = isApproval;
	}

	public void setAssertNumber(String assertNumber) {
		this.assertNumber = assertNumber;
	}

	public void setBaseChecklistId(long baseChecklistId) {
		this.baseChecklistId = baseChecklistId;
	}

	public void setBitmapImage(String bitmapImage) {
		this.bitmapImage = bitmapImage;
	}

	public void setBpmDefId(long bpmDefId) {
		this.bpmDefId = bpmDefId;
	}

	public void setBpmExeId(long bpmExeId) {
		this.bpmExeId = bpmExeId;
	}

	public void setBulk(boolean isBulk) {
		this.isBulk = isBulk;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setChecklistID(String checklistID) {
		this.checklistID = checklistID;
	}

	public void setChecklistName(String checklistName) {
		this.checklistName = checklistName;
	}

	public void setCloneInspection(boolean isCloneInspection) {
		this.isCloneInspection = isCloneInspection;
	}

	public void setCommentMandatory(boolean commentMandatory) {
		this.commentMandatory = commentMandatory;
	}

	/**
	 * Assigns the capitalised CopyInspectionData field without this, because the lower-case
	 * parameter copyInspectionData does not shadow it.
	 */
	public void setCopyInspectionData(boolean copyInspectionData) {
		CopyInspectionData = copyInspectionData;
	}

	public void setCreateUserId(long createUserId) {
		this.createUserId = createUserId;
	}

	public void setDateDuration(int dateDuration) {
		this.dateDuration = dateDuration;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setDownloadExecutionDetails(boolean downloadExecutionDetails) {
		IsDownloadExecutionDetails = downloadExecutionDetails;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setEnableFlag(boolean isEnableFlag) {
		this.isEnableFlag = isEnableFlag;
	}

	public void setEnableInvoice(boolean enableInvoice) {
		this.enableInvoice = enableInvoice;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public void setEntityName(String entityName) {
		EntityName = entityName;
	}

	public void setExecutionID(String executionID) {
		this.executionID = executionID;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}

	public void setForceDownload(boolean isForceDownload) {
		this.isForceDownload = isForceDownload;
	}

	public void setGroupCodeSI(String groupCodeSI) {
		this.groupCodeSI = groupCodeSI;
	}

	public void setGroupDescriptionSI(String groupDescriptionSI) {
		this.groupDescriptionSI = groupDescriptionSI;
	}

	/**
	 * Writes the capitalised IsHoldInspection field; the parameter holdInspection differs in case,
	 * so no this qualifier is needed.
	 */
	public void setHoldInspection(boolean holdInspection) {
		IsHoldInspection = holdInspection;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInitiatorDetails(String initiatorDetails) {
		this.initiatorDetails = initiatorDetails;
	}

	public void setInsDate(String insDate) {
		this.insDate = insDate;
	}

	public void setInspLabel1(String inspLabel1) {
		this.inspLabel1 = inspLabel1;
	}

	public void setInspLabel2(String inspLabel2) {
		this.inspLabel2 = inspLabel2;
	}

	public void setInspLabel3(String inspLabel3) {
		this.inspLabel3 = inspLabel3;
	}

	public void setInspLabel4(String inspLabel4) {
		this.inspLabel4 = inspLabel4;
	}

	public void setInspLabel5(String inspLabel5) {
		this.inspLabel5 = inspLabel5;
	}

	public void setInspLabel6(String inspLabel6) {
		this.inspLabel6 = inspLabel6;
	}

	public void setInspLabel7(String inspLabel7) {
		this.inspLabel7 = inspLabel7;
	}

	public void setInspLabel8(String inspLabel8) {
		this.inspLabel8 = inspLabel8;
	}

	public void setInspectionCode(String inspectionCode) {
		this.inspectionCode = inspectionCode;
	}

	public void setInspectionComment(String inspectionComment) {
		this.inspectionComment = inspectionComment;
	}

	/**
	 * The parameter starts lower-case while the field starts with a capital I, which is why the
	 * assignment below works without this.
	 */
	public void setInspectionEquipmentsRequired(
			String inspectionEquipmentsRequired) {
		InspectionEquipmentsRequired = inspectionEquipmentsRequired;
	}

	public void setInspectionID(String inspectionID) {
		this.inspectionID = inspectionID;
	}

	public void setInspectionScore(String inspectionScore) {
		this.inspectionScore = inspectionScore;
	}

	public void setInspectionStartDate(String inspectionStartDate) {
		this.inspectionStartDate = inspectionStartDate;
	}

	public void setInvoiceMandatory(boolean invoiceMandatory) {
		this.invoiceMandatory = invoiceMandatory;
	}

	public void setIsAllowShareReport(boolean isAllowShareReport) {
		this.isAllowShareReport = isAllowShareReport;
	}

	public void setIsAudit(int isAudit) {
		this.isAudit = isAudit;
	}

	public void setIsDefaultWBSSelection(int isDefaultWBSSelection) {
		this.isDefaultWBSSelection = isDefaultWBSSelection;
	}

	public void setIsEnable(int isEnable) {
		this.isEnable = isEnable;
	}

	public void setIsOfflineCreated(int isOfflineCreated) {
		this.isOfflineCreated = isOfflineCreated;
	}

	public void setIsShowInspectionSummary(boolean isShowInspectionSummary) {
		this.isShowInspectionSummary = isShowInspectionSummary;
	}

	public void setIsShowRecomendation(boolean isShowRecomendation) {
		this.isShowRecomendation = isShowRecomendation;
	}

	public void setIsShowTimeSummary(boolean isShowTimeSummary) {
		this.isShowTimeSummary = isShowTimeSummary;
	}

	public void setLabel1SI(String label1SI) {
		this.label1SI = label1SI;
	}

	public void setLabel2SI(String label2SI) {
		this.label2SI = label2SI;
	}

	public void setLabelChanged(boolean isLabelChanged) {
		this.isLabelChanged = isLabelChanged;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLocalProjectId(long localProjectId) {
		this.localProjectId = localProjectId;
	}

	public void setLocalScheduleId(long localScheduleId) {
		this.localScheduleId = localScheduleId;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMyTask(boolean isMyTask) {
		this.isMyTask = isMyTask;
	}

	public void setObjectAddress(String objectAddress) {
		this.objectAddress = objectAddress;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}

	public void setOffline(boolean offline) {
		IsOffline = offline;
	}

	public void setOfflineModified(boolean offlineModified) {
		IsOfflineModified = offlineModified;
	}

	public void setParallelExecution(boolean isParallelExecution) {
		this.isParallelExecution = isParallelExecution;
	}

	public void setParallelInspection(boolean isParallelInspection) {
		this.isParallelInspection = isParallelInspection;
	}

	public void setParentClone(boolean isParentClone) {
		this.isParentClone = isParentClone;
	}

	public void setParentCodeParentWbs(String parentCodeParentWbs) {
		this.parentCodeParentWbs = parentCodeParentWbs;
	}

	public void setParentScheduleId(long parentScheduleId) {
		this.parentScheduleId = parentScheduleId;
	}

	public void setParentWBSName(String parentWBSName) {
		this.parentWBSName = parentWBSName;
	}

	public void setPinColour(String pinColour) {
		this.pinColour = pinColour;
	}

	public void setPinRowNo(String pinRowNo) {
		this.pinRowNo = pinRowNo;
	}

	public void setProductID(long productID) {
		this.productID = productID;
	}

	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	public void setProjectObjectId(long projectObjectId) {
		this.projectObjectId = projectObjectId;
	}

	public void setProjectServiceId(long projectServiceId) {
		this.projectServiceId = projectServiceId;
	}

	public void setReInspection(boolean isReInspection) {
		this.isReInspection = isReInspection;
	}

	/**
	 * The capitalised field ReScheduleBufferDays is set directly from the lower-case parameter; it
	 * is an int and is parcelled with writeInt, so negative values pass through unchanged.
	 */
	public void setReScheduleBufferDays(int reScheduleBufferDays) {
		ReScheduleBufferDays = reScheduleBufferDays;
	}

	public void setRejectLabelDes(String rejectLabelDes) {
		this.rejectLabelDes = rejectLabelDes;
	}

	public void setScheduleTime(String scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public void setScheduleType(String scheduleType) {
		this.scheduleType = scheduleType;
	}

	public void setSendforScheduleAcceptance(
			boolean sendforScheduleAcceptance) {
		SendforScheduleAcceptance = sendforScheduleAcceptance;
	}

	public void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public void setShowActivityComments(boolean isShowActivityComments) {
		this.isShowActivityComments = isShowActivityComments;
	}

	public void setShowAlternateText(boolean isShowAlternateText) {
		this.isShowAlternateText = isShowAlternateText;
	}

	public void setShowInspectionDetails(int showInspectionDetails) {
		this.showInspectionDetails = showInspectionDetails;
	}

	public void setShowResult(boolean isShowResult) {
		this.isShowResult = isShowResult;
	}

	public void setSignMandatory(boolean signMandatory) {
		this.signMandatory = signMandatory;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setSiteWalk(boolean isSiteWalk) {
		this.isSiteWalk = isSiteWalk;
	}

	public void setStatusColor(String statusColor) {
		this.statusColor = statusColor;
	}

	public void setStatusDescriptionSI(String statusDescriptionSI) {
		this.statusDescriptionSI = statusDescriptionSI;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	public void setStatusIdSI(int statusIdSI) {
		this.statusIdSI = statusIdSI;
	}

	public void setSubInsp(boolean isSubInsp) {
		this.isSubInsp = isSubInsp;
	}

	public void setSubInspSubmit(boolean isSubInspSubmit) {
		this.isSubInspSubmit = isSubInspSubmit;
	}

	public void setTaskRequired(boolean taskRequired) {
		this.taskRequired = taskRequired;
	}

	public void setTechnicianId(long technicianId) {
		this.technicianId = technicianId;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setWbsSelectedParentString(String wbsSelectedParentString) {
		this.wbsSelectedParentString = wbsSelectedParentString;
	}

	public void setWbsSelectedString(String wbsSelectedString) {
		this.wbsSelectedString = wbsSelectedString;
	}

	public void setxAxis(String xAxis) {
		this.xAxis = xAxis;
	}

	public void setyAxis(String yAxis) {
		this.yAxis = yAxis;
	}

	/**
	 * Returns 0 because none of the parcelled fields is a file descriptor, which is the only
	 * special content the Parcelable flag CONTENTS_FILE_DESCRIPTOR reports.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the parcelled fields in a fixed sequence that the Parcel constructor repeats read for
	 * read; the flags argument does not change what is written, so the output is the same however
	 * the framework calls it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The sequence opens with the identifier strings; writeString accepts null and the
		// matching readString returns null, so an unset inspectionID survives the round trip as
		// null rather than an empty string.
		dest.writeString(inspectionID);
		dest.writeString(executionID);
		dest.writeString(checklistID);
		dest.writeString(objectID);
		// productID is written as a long and must be read with readLong at this same position; if
		// one side used an int instead, every value after it would be read from the wrong place.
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
		// Each boolean becomes a byte value, 1 for true and 0 for false; the constructor tests the
		// byte with != 0, so true goes out as 1 and comes back as true.
		dest.writeByte((byte) (IsOffline ? 1 : 0));
		dest.writeByte((byte) (IsOfflineModified ? 1 : 0));
		// Three longs in a row; the constructor must read bpmDefId, bpmExeId and projectId in this
		// same order, because swapping two longs would not fail but would silently exchange their
		// values.
		dest.writeLong(bpmDefId);
		dest.writeLong(bpmExeId);
		dest.writeLong(projectId);
		dest.writeString(activityProgress);
		dest.writeString(activityStatus);
		dest.writeLong(createUserId);
		dest.writeLong(technicianId);
		dest.writeLong(activityId);
		dest.writeString(inspLabel5);
		dest.writeString(inspLabel6);
		dest.writeString(inspLabel7);
		dest.writeString(inspLabel8);
		dest.writeLong(activityStatusId);
		dest.writeByte((byte) (isParallelExecution ? 1 : 0));
		dest.writeByte((byte) (isMyTask ? 1 : 0));
		dest.writeByte((byte) (isForceDownload ? 1 : 0));
		dest.writeString(entityId);
		dest.writeByte((byte) (isParallelInspection ? 1 : 0));
		// isOfflineCreated goes out with writeInt, not as a byte, so its full int value is kept;
		// reading it with readByte instead would misalign the rest of the Parcel.
		dest.writeInt(isOfflineCreated);
		dest.writeByte((byte) (isChecked ? 1 : 0));
		dest.writeLong(localScheduleId);
		dest.writeLong(localProjectId);
		dest.writeLong(baseChecklistId);
		// allowCancelInspection is an int and travels as one; the boolean isSiteWalk that follows
		// is written as a byte, so the reader must switch types at exactly the same point.
		dest.writeInt(allowCancelInspection);
		dest.writeByte((byte) (isSiteWalk ? 1 : 0));
		dest.writeLong(parentScheduleId);
		dest.writeString(label1SI);
		dest.writeString(statusDescriptionSI);
		dest.writeString(groupCodeSI);
		dest.writeString(groupDescriptionSI);
		// statusIdSI is written as an int even though the status text further up is a string; the
		// constructor reads it back with readInt at the same position.
		dest.writeInt(statusIdSI);
		dest.writeByte((byte) (isApproval ? 1 : 0));
		dest.writeString(inspectionStartDate);
		dest.writeInt(dateDuration);
		dest.writeByte((byte) (isShowAlternateText ? 1 : 0));
		dest.writeByte((byte) (isShowResult ? 1 : 0));
		dest.writeByte((byte) (isSubInsp ? 1 : 0));
		dest.writeByte((byte) (isEnableFlag ? 1 : 0));
		dest.writeByte((byte) (isLabelChanged ? 1 : 0));
		// The WBS selection strings and initiatorDetails are plain text and may be null; their
		// order here must match the three readString calls in the constructor.
		dest.writeString(wbsSelectedParentString);
		dest.writeString(wbsSelectedString);
		dest.writeString(initiatorDetails);
		dest.writeByte((byte) (signMandatory ? 1 : 0));
		dest.writeByte((byte) (commentMandatory ? 1 : 0));
		dest.writeInt(isDefaultWBSSelection);
		dest.writeString(imageUrl);
		// bitmapImage is written in full as a string, so a long value enlarges the Parcel by its
		// whole length.
		dest.writeString(bitmapImage);
		dest.writeByte((byte) (isDelete ? 1 : 0));
		dest.writeByte((byte) (isSubInspSubmit ? 1 : 0));
		dest.writeByte((byte) (isBulk ? 1 : 0));
		dest.writeByte((byte) (IsHoldInspection ? 1 : 0));
		dest.writeString(parentWBSName);
		dest.writeString(activityType);
		dest.writeByte((byte) (taskRequired ? 1 : 0));
		dest.writeInt(isEnable);
		dest.writeString(activityStatusCode);
		dest.writeString(acceptLabelDesc);
		dest.writeString(rejectLabelDes);
		dest.writeString(parentCodeParentWbs);
		dest.writeInt(isAudit);
		dest.writeByte((byte) (isParentClone ? 1 : 0));
		dest.writeString(checklistName);
		dest.writeString(objectAddress);
		dest.writeString(assertNumber);
		dest.writeByte((byte) (isShowInspectionSummary ? 1 : 0));
		dest.writeByte((byte) (isShowRecomendation ? 1 : 0));
		dest.writeByte((byte) (isShowTimeSummary ? 1 : 0));
		dest.writeByte((byte) (isAllowShareReport ? 1 : 0));
		dest.writeString(statusColor);
		// projectObjectId and projectServiceId are longs placed between two strings; the reader
		// must switch from readString to readLong and back at the same points.
		dest.writeLong(projectObjectId);
		dest.writeLong(projectServiceId);
		dest.writeString(EntityName);
		// SendforScheduleAcceptance is a byte and ReScheduleBufferDays an int; both capitalised
		// fields are written here under their own names.
		dest.writeByte((byte) (SendforScheduleAcceptance ? 1 : 0));
		dest.writeInt(ReScheduleBufferDays);
		dest.writeString(insDate);
		dest.writeString(scheduleTime);
		dest.writeString(telephone);
		dest.writeInt(showInspectionDetails);
		dest.writeString(signature);
		dest.writeString(xAxis);
		dest.writeString(yAxis);
		dest.writeString(pinColour);
		dest.writeString(pinRowNo);
		dest.writeByte((byte) (isCloneInspection ? 1 : 0));
		dest.writeByte((byte) (isReInspection ? 1 : 0));
		dest.writeString(scheduleType);
		dest.writeByte((byte) (isShowActivityComments ? 1 : 0));
		dest.writeByte((byte) (enableInvoice ? 1 : 0));
		dest.writeByte((byte) (CopyInspectionData ? 1 : 0));
		dest.writeByte((byte) (invoiceMandatory ? 1 : 0));
		dest.writeByte((byte) (IsDownloadExecutionDetails ? 1 : 0));
		dest.writeString(InspectionEquipmentsRequired);
		// inspectionComment is the last value written, so it is also the last the constructor
		// reads; a new field can be appended after it in both methods without moving any existing
		// value.
		dest.writeString(inspectionComment);
	}

	/**
	 * Rebuilds an instance by reading values in the sequence writeToParcel wrote them, with no
	 * validation; a Parcel written with a different field order puts values into the wrong fields
	 * or misreads types from that point on.
	 */
	public Inspection(Parcel in) {
		// Reads start with the same four identifier strings writeToParcel opens with; a null
		// written for any of them comes back as null.
		inspectionID = in.readString();
		executionID = in.readString();
		checklistID = in.readString();
		objectID = in.readString();
		// Must stay readLong to match writeLong for productID; reading an int here would shift all
		// later reads.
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
		// Restores the boolean from its byte: 1 gives true and 0 gives false, and any other
		// non-zero byte would also give true.
		IsOffline = in.readByte() != 0;
		IsOfflineModified = in.readByte() != 0;
		bpmDefId = in.readLong();
		bpmExeId = in.readLong();
		projectId = in.readLong();
		activityProgress = in.readString();
		activityStatus = in.readString();
		createUserId = in.readLong();
		technicianId = in.readLong();
		activityId = in.readLong();
		inspLabel5 = in.readString();
		inspLabel6 = in.readString();
		inspLabel7 = in.readString();
		inspLabel8 = in.readString();
		activityStatusId = in.readLong();
		isParallelExecution = in.readByte() != 0;
		isMyTask = in.readByte() != 0;
		isForceDownload = in.readByte() != 0;
		entityId = in.readString();
		isParallelInspection = in.readByte() != 0;
		// Read with readInt to match writeInt, so the exact number written, not just zero or
		// non-zero, is restored.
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
		// statusIdSI returns to an int here, matching its writeInt; the boolean isApproval after
		// it switches back to a byte read.
		statusIdSI = in.readInt();
		isApproval = in.readByte() != 0;
		inspectionStartDate = in.readString();
		dateDuration = in.readInt();
		isShowAlternateText = in.readByte() != 0;
		isShowResult = in.readByte() != 0;
		isSubInsp = in.readByte() != 0;
		isEnableFlag = in.readByte() != 0;
		isLabelChanged = in.readByte() != 0;
		wbsSelectedParentString = in.readString();
		wbsSelectedString = in.readString();
		initiatorDetails = in.readString();
		signMandatory = in.readByte() != 0;
		commentMandatory = in.readByte() != 0;
		// isDefaultWBSSelection is read as an int, between two byte booleans and two strings,
		// mirroring the writer's sequence.
		isDefaultWBSSelection = in.readInt();
		imageUrl = in.readString();
		bitmapImage = in.readString();
		isDelete = in.readByte() != 0;
		isSubInspSubmit = in.readByte() != 0;
		isBulk = in.readByte() != 0;
		IsHoldInspection = in.readByte() != 0;
		parentWBSName = in.readString();
		activityType = in.readString();
		taskRequired = in.readByte() != 0;
		isEnable = in.readInt();
		activityStatusCode = in.readString();
		acceptLabelDesc = in.readString();
		rejectLabelDes = in.readString();
		parentCodeParentWbs = in.readString();
		isAudit = in.readInt();
		isParentClone = in.readByte() != 0;
		checklistName = in.readString();
		objectAddress = in.readString();
		assertNumber = in.readString();
		isShowInspectionSummary = in.readByte() != 0;
		isShowRecomendation = in.readByte() != 0;
		isShowTimeSummary = in.readByte() != 0;
		isAllowShareReport = in.readByte() != 0;
		statusColor = in.readString();
		projectObjectId = in.readLong();
		projectServiceId = in.readLong();
		EntityName = in.readString();
		SendforScheduleAcceptance = in.readByte() != 0;
		// ReScheduleBufferDays is an int read; the three strings after it come back in the
		// writer's order of insDate, scheduleTime and telephone.
		ReScheduleBufferDays = in.readInt();
		insDate = in.readString();
		scheduleTime = in.readString();
		telephone = in.readString();
		showInspectionDetails = in.readInt();
		signature = in.readString();
		xAxis = in.readString();
		yAxis = in.readString();
		pinColour = in.readString();
		pinRowNo = in.readString();
		isCloneInspection = in.readByte() != 0;
		isReInspection = in.readByte() != 0;
		scheduleType = in.readString();
		isShowActivityComments = in.readByte() != 0;
		enableInvoice = in.readByte() != 0;
		CopyInspectionData = in.readByte() != 0;
		invoiceMandatory = in.readByte() != 0;
		IsDownloadExecutionDetails = in.readByte() != 0;
		InspectionEquipmentsRequired = in.readString();
		// Final read, matching the last write of inspectionComment; once it returns, all values
		// this record wrote have been consumed from the Parcel.
		inspectionComment = in.readString();
	}
}
