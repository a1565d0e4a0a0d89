/*
 * Holds one task record as mutable fields and carries it between Android components by flattening
 * it into a Parcel and rebuilding it from one. writeToParcel writes every field in a fixed
 * sequence, and the Task(Parcel) constructor reads them back in exactly that sequence, so the two
 * must always change together. The task's TaskDetails list travels inside the same parcel:
 * writeTypedList calls each detail's own writeToParcel, and createTypedArrayList rebuilds each
 * detail through TaskDetails.CREATOR. Booleans travel as single bytes, 1 for true and 0 for false.
 */
package com.drameno.proinspector.Task;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A plain data holder in which no setter validates or normalizes its input, so any range or format
 * rule for ids, dates, priorities or coordinates has to be enforced by whoever fills it.
 */
public class Task implements Parcelable {

    private long id;

    private long inspectionId;

    /**
     * Unlike the neighbouring ids this one is a String, so it can be null and is parcelled with
     * writeString rather than writeLong.
     */
    private String localDetailsId;

    private long executionDetailsId;

    private long taskId;

    private String taskTitle;

    /**
     * Kept as raw text; nothing in this class parses or checks its format, and the same holds for
     * closedDate.
     */
    private String dueDate;

    private int internalUserId;

    private int externalUserId;

    private boolean isShowContactUsers;

    private int priority;

    private int severity;

    private String status;

    private  int taskType;

    private String closedDate;

    private boolean isDeleted;

    private String scaleValue;

    private String assignedTo;

    private String notificationMessage;

    private boolean isChanged;

    /**
     * Null until setTaskDetailsList is called or a parcel supplies a list; the field holds
     * whatever list object it was given.
     */
    private List<TaskDetails> taskDetailsList;

    private String taskData;

    private boolean isAllowToEdit;

    private boolean isAllowToChangeDueDate;

    private boolean isAllowToChangeUser;

    private String statusType;

    private long parentTaskId;

    private long entityID;

    private long productID;

    private boolean isAllUser;

    private boolean isInspectionInitiator;

    private boolean isEnable;

    private boolean isAllowToAddSubTask;

    private boolean isAllowToViewSubTask;

    private boolean isAllowToEditSubTask;

    private boolean isAllowToEditHorizontalDeployment;

    private int dueDateInterval;

    private long parentTaskOnlineId;

    private long parentTaskLocalId;

    private long taskWorkFlowId;

    private long taskWorkFlowDetailsId;

    /**
     * Latitude and longitude default to 0.0 when never set, which cannot be told apart from a real
     * zero coordinate.
     */
    private double latitude;

    private double longitude;

    private long taskReferenceNumber;

    private String createdUser;

    private String taskTypes;





    /**
     * Leaves numeric fields at 0, booleans false and Strings and the details list null; a parcel
     * is read only by the Task(Parcel) constructor.
     */
    public Task()
    {

    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public String getClosedDate() {
        return closedDate;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public String getDueDate() {
        return dueDate;
    }

    public int getDueDateInterval() {
        return dueDateInterval;
    }

    public long getEntityID() {
        return entityID;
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

    public long getInspectionId() {
        return inspectionId;
    }

    public int getInternalUserId() {
        return internalUserId;
    }

    public boolean getIsAllUser() {
        return isAllUser;
    }

    public boolean getIsAllowToChangeDueDate() {
        return isAllowToChangeDueDate;
    }

    public boolean getIsAllowToChangeUser() {
        return isAllowToChangeUser;
    }

    public boolean getIsAllowToEdit() {
        return isAllowToEdit;
    }

    /**
     * getIsChanged and isChanged both return the same isChanged field, so callers may use either.
     */
    public boolean getIsChanged() {
        return isChanged;
    }

    public boolean getIsEnable() {
        return isEnable;
    }

    public boolean getIsInspectionInitiator() {
        return isInspectionInitiator;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocalDetailsId() {
        return localDetailsId;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNotificationMessage() {
        return notificationMessage;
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

    public long getProductID() {
        return productID;
    }

    public String getScaleValue() {
        return scaleValue;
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

    public String getTaskData() {
        return taskData;
    }

    /**
     * Returns the stored list itself, so edits made through it change this task and what a later
     * writeToParcel sends.
     */
    public List<TaskDetails> getTaskDetailsList() {
        return taskDetailsList;
    }

    public long getTaskId() {
        return taskId;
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

    public String getTaskTypes() {
        return taskTypes;
    }

    public long getTaskWorkFlowDetailsId() {
        return taskWorkFlowDetailsId;
    }

    public long getTaskWorkFlowId() {
        return taskWorkFlowId;
    }

    public boolean isAllowToAddSubTask() {
        return isAllowToAddSubTask;
    }

    public boolean isAllowToEditHorizontalDeployment() {
        return isAllowToEditHorizontalDeployment;
    }

    public boolean isAllowToEditSubTask() {
        return isAllowToEditSubTask;
    }

    public boolean isAllowToViewSubTask() {
        return isAllowToViewSubTask;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isShowContactUsers() {
        return isShowContactUsers;
    }

    public void setAllowToAddSubTask(boolean allowToAddSubTask) {
        isAllowToAddSubTask = allowToAddSubTask;
    }

    public void setAllowToEditHorizontalDeployment(boolean allowToEditHorizontalDeployment) {
        isAllowToEditHorizontalDeployment = allowToEditHorizontalDeployment;
    }

    public void setAllowToEditSubTask(boolean allowToEditSubTask) {
        isAllowToEditSubTask = allowToEditSubTask;
    }

    public void setAllowToViewSubTask(boolean allowToViewSubTask) {
        isAllowToViewSubTask = allowToViewSubTask;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    /**
     * setChanged and setIsChanged both write the same isChanged field.
     */
    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public void setClosedDate(String closedDate) {
        this.closedDate = closedDate;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setDueDateInterval(int dueDateInterval) {
        this.dueDateInterval = dueDateInterval;
    }

    public void setEntityID(long entityID) {
        this.entityID = entityID;
    }

    public void setExecutionDetailsId(long executionDetailsId) {
        this.executionDetailsId = executionDetailsId;
    }

    public void setExternalUserId(int externalUserId) {
        this.externalUserId = externalUserId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInspectionId(long inspectionId) {
        this.inspectionId = inspectionId;
    }

    public void setInternalUserId(int internalUserId) {
        this.internalUserId = internalUserId;
    }

    public void setIsAllUser(boolean allUser) {
        isAllUser = allUser;
    }

    public void setIsAllowToChangeDueDate(boolean allowToChangeDueDate) {
        isAllowToChangeDueDate = allowToChangeDueDate;
    }

    public void setIsAllowToChangeUser(boolean allowToChangeUser) {
        isAllowToChangeUser = allowToChangeUser;
    }

    public void setIsAllowToEdit(boolean allowToEdit) {
        isAllowToEdit = allowToEdit;
    }

    public void setIsChanged(boolean changed) {
        isChanged = changed;
    }

    public void setIsEnable(boolean enable) {
        isEnable = enable;
    }

    public void setIsInspectionInitiator(boolean inspectionInitiator) {
        isInspectionInitiator = inspectionInitiator;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocalDetailsId(String localDetailsId) {
        this.localDetailsId = localDetailsId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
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

    public void setProductID(long productID) {
        this.productID = productID;
    }

    public void setScaleValue(String scaleValue) {
        this.scaleValue = scaleValue;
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

    public void setTaskData(String taskData) {
        this.taskData = taskData;
    }

    /**
     * Keeps a reference to the caller's list, so the caller's later changes to that list show up
     * in this task.
     */
    public void setTaskDetailsList(List<TaskDetails> taskDetailsList) {
        this.taskDetailsList = taskDetailsList;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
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

    public void setTaskTypes(String taskTypes) {
        this.taskTypes = taskTypes;
    }

    public void setTaskWorkFlowDetailsId(long taskWorkFlowDetailsId) {
        this.taskWorkFlowDetailsId = taskWorkFlowDetailsId;
    }

    public void setTaskWorkFlowId(long taskWorkFlowId) {
        this.taskWorkFlowId = taskWorkFlowId;
    }

    /**
     * Android's parcel machinery finds this public static field by name to rebuild Task objects,
     * for example when a Task comes back out of an Intent extra or a Bundle.
     */
    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            // Delegates to the Task(Parcel) constructor, which must read in the same order
            // writeToParcel wrote.
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            // The returned array has all slots null; the framework fills them.
            return new Task[size];
        }
    };

    @Override
    public int describeContents() {
        // Reports no special content flags such as file descriptors.
        return 0;
    }

    /**
     * The flags argument is not used; every field is written unconditionally, and null Strings are
     * allowed because writeString encodes null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format: each one must line up with the read at the
        // same position in Task(Parcel). For example, inserting a writeInt before taskTitle
        // without a matching readInt would make the taskTitle read consume those bytes and shift
        // every later field.
        dest.writeLong(id);
        dest.writeLong(inspectionId);
        dest.writeString(localDetailsId);
        dest.writeLong(executionDetailsId);
        dest.writeLong(taskId);
        dest.writeString(taskTitle);
        dest.writeString(dueDate);
        dest.writeInt(internalUserId);
        dest.writeInt(externalUserId);
        // A boolean is written as byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (isShowContactUsers ? 1 : 0));
        dest.writeInt(priority);
        dest.writeInt(severity);
        dest.writeString(status);
        dest.writeInt(taskType);
        dest.writeString(closedDate);
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeString(scaleValue);
        dest.writeString(assignedTo);
        dest.writeString(notificationMessage);
        dest.writeByte((byte) (isChanged ? 1 : 0));
        // writeTypedList writes the element count and then each TaskDetails through its own
        // writeToParcel; a null list is written as count -1 and read back as null, so null and
        // empty lists stay distinct.
        dest.writeTypedList(taskDetailsList);
        dest.writeString(taskData);
        dest.writeByte((byte) (isAllowToEdit ? 1 : 0));
        dest.writeByte((byte) (isAllowToChangeDueDate ? 1 : 0));
        dest.writeByte((byte) (isAllowToChangeUser ? 1 : 0));
        dest.writeString(statusType);
        dest.writeLong(parentTaskId);
        dest.writeLong(entityID);
        dest.writeLong(productID);
        dest.writeByte((byte) (isAllUser ? 1 : 0));
        dest.writeByte((byte) (isInspectionInitiator ? 1 : 0));
        dest.writeByte((byte) (isEnable ? 1 : 0));
        dest.writeByte((byte) (isAllowToAddSubTask ? 1 : 0));
        dest.writeByte((byte) (isAllowToViewSubTask ? 1 : 0));
        dest.writeByte((byte) (isAllowToEditSubTask ? 1 : 0));
        dest.writeByte((byte) (isAllowToEditHorizontalDeployment ? 1 : 0));
        dest.writeInt(dueDateInterval);
        dest.writeLong(parentTaskOnlineId);
        dest.writeLong(parentTaskLocalId);
        dest.writeLong(taskWorkFlowId);
        dest.writeLong(taskWorkFlowDetailsId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeLong(taskReferenceNumber);
        dest.writeString(createdUser);
        // The last fields written; appending any new field after this point in both methods keeps
        // the positions of all earlier fields unchanged.
        dest.writeString(taskTypes);

    }
    /**
     * Used by CREATOR; consumes values in exactly the order writeToParcel produced them, so each
     * line here mirrors one write line there.
     */
    public Task(Parcel in)
    {
        id=in.readLong();
        inspectionId=in.readLong();
        localDetailsId=in.readString();
        executionDetailsId=in.readLong();
        taskId=in.readLong();
        taskTitle=in.readString();
        dueDate=in.readString();
        internalUserId=in.readInt();
        externalUserId=in.readInt();
        // Any nonzero byte becomes true, matching the 1/0 encoding on the write side.
        isShowContactUsers=in.readByte()!=0;
        priority=in.readInt();
        severity=in.readInt();
        status=in.readString();
        taskType=in.readInt();
        closedDate=in.readString();
        isDeleted=in.readByte()!=0;
        scaleValue=in.readString();
        assignedTo=in.readString();
        notificationMessage=in.readString();
        isChanged=in.readByte()!=0;
        // Each element is rebuilt by TaskDetails(Parcel), which reads its own fields and nested
        // images inline before this constructor continues with taskData; a stored count of -1
        // yields null instead of a list.
        taskDetailsList=in.createTypedArrayList(TaskDetails.CREATOR);
        taskData=in.readString();
        isAllowToEdit=in.readByte()!=0;
        isAllowToChangeDueDate=in.readByte()!=0;
        isAllowToChangeUser=in.readByte()!=0;
        statusType=in.readString();
        parentTaskId=in.readLong();
        entityID=in.readLong();
        productID=in.readLong();
        isAllUser=in.readByte()!=0;
        isInspectionInitiator=in.readByte()!=0;
        isEnable=in.readByte()!=0;
        isAllowToAddSubTask=in.readByte()!=0;
        isAllowToViewSubTask=in.readByte()!=0;
        isAllowToEditSubTask=in.readByte()!=0;
        isAllowToEditHorizontalDeployment=in.readByte()!=0;
        dueDateInterval=in.readInt();
        parentTaskOnlineId=in.readLong();
        parentTaskLocalId=in.readLong();
        taskWorkFlowId=in.readLong();
        taskWorkFlowDetailsId=in.readLong();
        latitude=in.readDouble();
        longitude=in.readDouble();
        taskReferenceNumber=in.readLong();
        createdUser=in.readString();
        // Must remain the final read for as long as taskTypes is the final write.
        taskTypes=in.readString();
    }
}
