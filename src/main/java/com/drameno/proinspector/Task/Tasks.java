/*
 * Holds one task record: a mix of numeric identifiers, display strings, boolean flags, int codes
 * and a nested list of TaskDetails, all readable and writable through plain accessors. The main
 * logic is Android Parcelable support, so an instance can be flattened into a Parcel and rebuilt
 * elsewhere. writeToParcel writes every field in a fixed sequence, and the Parcel constructor,
 * reached by the framework through CREATOR, reads them back in that same sequence. That shared
 * order is the one contract the class depends on: both sides must change together or every later
 * field decodes wrongly.
 */
package com.drameno.proinspector.Task;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Mutable value holder with no validation: every setter stores what it is given, and every getter
 * returns the stored value unchanged, so null strings and zero ids pass through freely.
 */
public class Tasks implements Parcelable {
    /**
     * The Parcelable mechanism requires this public static final field named exactly CREATOR; the
     * framework looks it up to rebuild Tasks objects, and renaming or removing it breaks
     * unparceling at runtime.
     */
    public static final Creator<Tasks> CREATOR = new Creator<Tasks>() {
        @Override
        public Tasks createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which expects the parcel's read position at the
            // first value written by writeToParcel for this object.
            return new Tasks(in);
        }

        @Override
        public Tasks[] newArray(int size) {
            // Returns an array of the requested length filled with nulls; the framework uses it
            // when unparceling arrays of Tasks and fills the slots itself.
            return new Tasks[size];
        }
    };

    /**
     * Numeric ids default to 0 when an instance comes from the no-arg constructor and no setter is
     * called, so 0 is what gets parceled for an unset id.
     */
    private long row;
    private long scheduleId;
    private long taskId;
    private long objectId;
    private long checklistExecutionDetailId;
    private long establishmentId;
    /**
     * String fields may be null; Parcel.writeString and readString carry null through, so a null
     * here comes back as null rather than as an empty string.
     */
    private String status;
    private String colour;
    private String statusType;
    private String entityName;
    private String nameOfEstablishment;
    private String inspectionCode;
    private String technicianName;
    private String checklist;
    private String level;
    private String question;
    private String answer;
    private String taskTitle;
    private String creationDate;
    private String dueDate;
    private String taskLabel1;
    private String taskLabel2;
    private String taskLabel3;
    private String taskLabel4;
    private String taskLabel5;
    private long bpmId;
    private long parentTaskId;
    private long productId;
    private long entityId;
    private long workflowActivityId ;
    private long localId ;
    /**
     * Each boolean below is carried in the parcel as a single byte, not as a Java boolean.
     */
    private boolean isChanged;
    private boolean isOfflineCreated ;
    private boolean isForceDownloaded;
    private boolean isSelected;
    private long parentTaskOnlineId ;
    private long parentTaskLocalId ;
    private long localTaskId ;
    private long id ;
    private String localDetailsId ;
    private long inspectionId ;
    private String closedDate ;
    private boolean isShowContactUsers ;
    private int priority;
    private int severity;
    private long executionDetailsId ;
    private int externalUserId ;
    private int internalUserId ;
    private int taskType ;
    private boolean isDeleted ;
    private String scaleValue;
    /**
     * May be null. The getter and setter share this exact list object with callers, and parceling
     * turns it into a fresh ArrayList on the receiving side.
     */
    private List<TaskDetails> taskDetailsList ;
    private String assignedTo;
    private long taskReferenceNumber ;

    /**
     * Leaves all long and int fields at 0, booleans false, and strings and the list null; callers
     * fill fields through setters.
     */
    public Tasks() {}

    /**
     * Reads fields strictly in the order writeToParcel writes them. Parcel values are untagged, so
     * inserting a field on only one side shifts every later read, for example making a readLong
     * consume bytes meant for a string.
     */
    public Tasks(Parcel in) {
        row = in.readLong();
        scheduleId = in.readLong();
        taskId = in.readLong();
        objectId = in.readLong();
        checklistExecutionDetailId = in.readLong();
        establishmentId = in.readLong();
        status = in.readString();
        colour = in.readString();
        statusType = in.readString();
        entityName = in.readString();
        nameOfEstablishment = in.readString();
        inspectionCode = in.readString();
        technicianName = in.readString();
        checklist = in.readString();
        level = in.readString();
        question = in.readString();
        answer = in.readString();
        taskTitle = in.readString();
        creationDate = in.readString();
        dueDate = in.readString();
        taskLabel1 = in.readString();
        taskLabel2 = in.readString();
        taskLabel3 = in.readString();
        taskLabel4 = in.readString();
        taskLabel5 = in.readString();
        // These six longs follow the 19 strings, matching the write side: 6 longs, then 19
        // strings, then these.
        bpmId= in.readLong();
        parentTaskId= in.readLong();
        productId= in.readLong();
        entityId= in.readLong();
        workflowActivityId= in.readLong();
        localId= in.readLong();
        // Any nonzero byte reads as true; the writer only ever emits 1 or 0, so the flag
        // round-trips exactly.
        isChanged= in.readByte() != 0;
        isOfflineCreated= in.readByte() != 0;
        isForceDownloaded= in.readByte() != 0;
        isSelected= in.readByte() != 0;
        parentTaskOnlineId= in.readLong();
        parentTaskLocalId= in.readLong();
        localTaskId= in.readLong();
        id= in.readLong();
        // localDetailsId is a String even though the neighbouring ids are longs, so it is read
        // with readString here and written with writeString.
        localDetailsId= in.readString();
        inspectionId= in.readLong();
        closedDate= in.readString();
        isShowContactUsers= in.readByte() != 0;
        // Read as ints, matching writeInt on the write side; reading these with readLong would
        // consume two values at once and misalign the rest.
        priority= in.readInt();
        severity= in.readInt();
        executionDetailsId= in.readLong();
        externalUserId= in.readInt();
        internalUserId= in.readInt();
        taskType= in.readInt();
        isDeleted= in.readByte() != 0;
        scaleValue= in.readString();
        // Builds a new list by calling TaskDetails.CREATOR once per element, in the written order.
        // It yields null when the writer wrote a null list, so a null taskDetailsList survives the
        // round trip.
        taskDetailsList = in.createTypedArrayList(TaskDetails.CREATOR);
        assignedTo = in.readString();
        // Last value read. The reader must consume exactly what writeToParcel wrote, because the
        // same Parcel can hold other data after this object.
        taskReferenceNumber = in.readLong();

    }


    public String getAnswer() {
        return answer;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public long getBpmId() {
        return bpmId;
    }

    public String getChecklist() {
        return checklist;
    }

    public long getChecklistExecutionDetailId() {
        return checklistExecutionDetailId;
    }

    public String getClosedDate() {
        return closedDate;
    }

    public String getColour() {
        return colour;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public long getEntityId() {
        return entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public long getEstablishmentId() {
        return establishmentId;
    }

    public long getExecutionDetailsId() {
        return executionDetailsId;
    }

    public int getExternalUserId() {
        return externalUserId;
    }

    public long getId() {
        return id;
    }

    public String getInspectionCode() {
        return inspectionCode;
    }

    public long getInspectionId() {
        return inspectionId;
    }

    public int getInternalUserId() {
        return internalUserId;
    }

    /**
     * Boolean read with a get prefix, while the other flags use the is prefix; the setter paired
     * with it is setIsChanged.
     */
    public boolean getIsChanged() {
        return isChanged;
    }

    public String getLevel() {
        return level;
    }

    public String getLocalDetailsId() {
        return localDetailsId;
    }

    public long getLocalId() {
        return localId;
    }

    public long getLocalTaskId() {
        return localTaskId;
    }

    public String getNameOfEstablishment() {
        return nameOfEstablishment;
    }

    public long getObjectId() {
        return objectId;
    }

    public long getParentTaskId() {
        return parentTaskId;
    }

    public long getParentTaskLocalId() {
        return parentTaskLocalId;
    }

    public long getParentTaskOnlineId() {
        return parentTaskOnlineId;
    }

    public int getPriority() {
        return priority;
    }

    public long getProductId() {
        return productId;
    }

    public String getQuestion() {
        return question;
    }

    public long getRow() {
        return row;
    }

    public String getScaleValue() {
        return scaleValue;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public int getSeverity() {
        return severity;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusType() {
        return statusType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list are
     * visible in this object and in whatever passed it in.
     */
    public List<TaskDetails> getTaskDetailsList() {
        return taskDetailsList;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskLabel1() {
        return taskLabel1;
    }

    public String getTaskLabel2() {
        return taskLabel2;
    }

    public String getTaskLabel3() {
        return taskLabel3;
    }

    public String getTaskLabel4() {
        return taskLabel4;
    }

    public String getTaskLabel5() {
        return taskLabel5;
    }

    public long getTaskReferenceNumber() {
        return taskReferenceNumber;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTechnicianName() {
        return technicianName;
    }

    public long getWorkflowActivityId() {
        return workflowActivityId;
    }

    /**
     * Only reports the flag; nothing in this class removes or hides the object when it is set.
     */
    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isForceDownloaded() {
        return isForceDownloaded;
    }

    public boolean isOfflineCreated() {
        return isOfflineCreated;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isShowContactUsers() {
        return isShowContactUsers;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public void setBpmId(long bpmId) {
        this.bpmId = bpmId;
    }

    public void setChecklist(String checklist) {
        this.checklist = checklist;
    }

    public void setChecklistExecutionDetailId(long checklistExecutionDetailId) {
        this.checklistExecutionDetailId = checklistExecutionDetailId;
    }

    public void setClosedDate(String closedDate) {
        this.closedDate = closedDate;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Stores the flag read back by isDeleted; setDeleted, setForceDownloaded, setOfflineCreated,
     * setSelected and setShowContactUsers drop the is prefix that their getters keep.
     */
    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setEstablishmentId(long establishmentId) {
        this.establishmentId = establishmentId;
    }

    public void setExecutionDetailsId(long executionDetailsId) {
        this.executionDetailsId = executionDetailsId;
    }

    public void setExternalUserId(int externalUserId) {
        this.externalUserId = externalUserId;
    }

    public void setForceDownloaded(boolean forceDownloaded) {
        isForceDownloaded = forceDownloaded;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInspectionCode(String inspectionCode) {
        this.inspectionCode = inspectionCode;
    }

    public void setInspectionId(long inspectionId) {
        this.inspectionId = inspectionId;
    }

    public void setInternalUserId(int internalUserId) {
        this.internalUserId = internalUserId;
    }

    public void setIsChanged(boolean changed) {
        isChanged = changed;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLocalDetailsId(String localDetailsId) {
        this.localDetailsId = localDetailsId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public void setLocalTaskId(long localTaskId) {
        this.localTaskId = localTaskId;
    }

    public void setNameOfEstablishment(String nameOfEstablishment) {
        this.nameOfEstablishment = nameOfEstablishment;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setOfflineCreated(boolean offlineCreated) {
        isOfflineCreated = offlineCreated;
    }

    public void setParentTaskId(long parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public void setParentTaskLocalId(long parentTaskLocalId) {
        this.parentTaskLocalId = parentTaskLocalId;
    }

    public void setParentTaskOnlineId(long parentTaskOnlineId) {
        this.parentTaskOnlineId = parentTaskOnlineId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setRow(long row) {
        this.row = row;
    }

    public void setScaleValue(String scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public void setShowContactUsers(boolean showContactUsers) {
        isShowContactUsers = showContactUsers;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up here
     * and in any later parceling.
     */
    public void setTaskDetailsList(List<TaskDetails> taskDetailsList) {
        this.taskDetailsList = taskDetailsList;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskLabel1(String taskLabel1) {
        this.taskLabel1 = taskLabel1;
    }

    public void setTaskLabel2(String taskLabel2) {
        this.taskLabel2 = taskLabel2;
    }

    public void setTaskLabel3(String taskLabel3) {
        this.taskLabel3 = taskLabel3;
    }

    public void setTaskLabel4(String taskLabel4) {
        this.taskLabel4 = taskLabel4;
    }

    public void setTaskLabel5(String taskLabel5) {
        this.taskLabel5 = taskLabel5;
    }

    public void setTaskReferenceNumber(long taskReferenceNumber) {
        this.taskReferenceNumber = taskReferenceNumber;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTechnicianName(String technicianName) {
        this.technicianName = technicianName;
    }

    public void setWorkflowActivityId(long workflowActivityId) {
        this.workflowActivityId = workflowActivityId;
    }

    /**
     * The int flags parameter is not used. Fields are written in the exact order the Parcel
     * constructor reads them: 6 longs, 19 strings, 6 longs, 4 flag bytes, and so on, ending with
     * taskReferenceNumber.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeLong(row);
        dest.writeLong(scheduleId);
        dest.writeLong(taskId);
        dest.writeLong(objectId);
        dest.writeLong(checklistExecutionDetailId);
        dest.writeLong(establishmentId);
        dest.writeString(status);
        dest.writeString(colour);
        dest.writeString(statusType);
        dest.writeString(entityName);
        dest.writeString(nameOfEstablishment);
        dest.writeString(inspectionCode);
        dest.writeString(technicianName);
        dest.writeString(checklist);
        dest.writeString(level);
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeString(taskTitle);
        dest.writeString(creationDate);
        dest.writeString(dueDate);
        dest.writeString(taskLabel1);
        dest.writeString(taskLabel2);
        dest.writeString(taskLabel3);
        dest.writeString(taskLabel4);
        dest.writeString(taskLabel5);
        dest.writeLong(bpmId);
        dest.writeLong(parentTaskId);
        dest.writeLong(productId);
        dest.writeLong(entityId);
        dest.writeLong(workflowActivityId);
        dest.writeLong(localId);
        // Booleans are encoded as byte 1 for true and 0 for false, which the constructor decodes
        // with a nonzero test.
        dest.writeByte((byte) (isChanged ? 1 : 0));
        dest.writeByte((byte) (isOfflineCreated ? 1 : 0));
        dest.writeByte((byte) (isForceDownloaded ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeLong(parentTaskOnlineId);
        dest.writeLong(parentTaskLocalId);
        dest.writeLong(localTaskId);
        dest.writeLong(id);
        // Written as a string to match readString in the constructor, even though it sits among
        // long id values.
        dest.writeString(localDetailsId);
        dest.writeLong(inspectionId);
        dest.writeString(closedDate);
        // Same 1-or-0 encoding as the earlier flags, written with the cast applied to each branch
        // instead of to the whole expression; the bytes produced are identical.
        dest.writeByte(isShowContactUsers ? (byte) 1 : (byte) 0);
        dest.writeInt(priority);
        dest.writeInt(severity);
        // The int and long writes here must keep their exact types and order, because the reader
        // uses readLong and readInt in the same sequence; swapping one changes the byte layout.
        dest.writeLong(executionDetailsId);
        dest.writeInt(externalUserId);
        dest.writeInt(internalUserId);
        dest.writeInt(taskType);
        dest.writeByte(isDeleted ? (byte) 1 : (byte) 0);
        dest.writeString(scaleValue);
        // Writes the list size followed by each TaskDetails through its own parceling, or a null
        // marker when the list is null, which createTypedArrayList reads back as null.
        dest.writeTypedList(taskDetailsList);
        dest.writeString(assignedTo);
        // Final field written. Any new field must be appended here and after the matching read at
        // the end of the constructor, or inserted at the same position in both.
        dest.writeLong(taskReferenceNumber);
    }

    /**
     * Returning 0 declares that the parceled contents hold no file descriptors, which is true
     * because only primitives, strings and the TaskDetails list are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
