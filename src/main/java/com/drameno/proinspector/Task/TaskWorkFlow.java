/*
 * Holds one task workflow setup (status, type, product, due-date interval, sub-task permissions,
 * comment flag and attribute list) and makes it Parcelable. writeToParcel and the Parcel
 * constructor walk the fields in one fixed order, writing booleans as single bytes and the
 * attribute list as Serializable elements. CREATOR calls that constructor on the reading side. A
 * field that is added or moved has to change in both methods the same way, or every later value is
 * read from the wrong position.
 */
package com.drameno.proinspector.Task;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TaskWorkFlow implements Parcelable {
    private long taskWorkFlowId;
    private boolean isAllUsers;
    private boolean isInspectionInitiator;
    private String taskStatus;
    private long productId;
    private String taskType;
    private boolean isAllowToAddSubTask;
    private boolean isAllowToViewSubTask;
    private boolean isAllowToEditSubTask;
    private int dueDateInterval;
    /**
     * Null after the no-arg constructor until it is set; an instance built from a parcel always
     * has a non-null list, because its constructor creates one before reading.
     */
    private List<TaskWorkFlowAttributes> taskWorkFlowAttributes;
    private long taskWorkFlowDetailsId;
    private long taskTypeId;
    private boolean isDefault;
    private boolean isCommentsEnable;

    /**
     * Leaves numbers at 0, booleans false and strings and the list null; callers fill the fields
     * through the setters.
     */
    public TaskWorkFlow(){

    }

    public int getDueDateInterval() {
        return dueDateInterval;
    }

    public boolean getIsAllUsers() {
        return isAllUsers;
    }

    public boolean getIsInspectionInitiator() {
        return isInspectionInitiator;
    }

    public long getProductId() {
        return productId;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getTaskType() {
        return taskType;
    }

    public long getTaskTypeId() {
        return taskTypeId;
    }

    public List<TaskWorkFlowAttributes> getTaskWorkFlowAttributes() {
        return taskWorkFlowAttributes;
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

    public boolean isAllowToEditSubTask() {
        return isAllowToEditSubTask;
    }

    public boolean isAllowToViewSubTask() {
        return isAllowToViewSubTask;
    }

    public boolean isCommentsEnable() {
        return isCommentsEnable;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setAllowToAddSubTask(boolean allowToAddSubTask) {
        isAllowToAddSubTask = allowToAddSubTask;
    }

    public void setAllowToEditSubTask(boolean allowToEditSubTask) {
        isAllowToEditSubTask = allowToEditSubTask;
    }

    public void setAllowToViewSubTask(boolean allowToViewSubTask) {
        isAllowToViewSubTask = allowToViewSubTask;
    }

    public void setCommentsEnable(boolean commentsEnable) {
        isCommentsEnable = commentsEnable;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDueDateInterval(int dueDateInterval) {
        this.dueDateInterval = dueDateInterval;
    }

    public void setIsAllUsers(boolean allUsers) {
        this.isAllUsers = allUsers;
    }

    public void setIsInspectionInitiator(boolean inspectionInitiator) {
        this.isInspectionInitiator = inspectionInitiator;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTaskTypeId(long taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public void setTaskWorkFlowAttributes(List<TaskWorkFlowAttributes> taskWorkFlowAttributes) {
        this.taskWorkFlowAttributes = taskWorkFlowAttributes;
    }

    public void setTaskWorkFlowDetailsId(long taskWorkFlowDetailsId) {
        this.taskWorkFlowDetailsId = taskWorkFlowDetailsId;
    }

    public void setTaskWorkFlowId(long taskWorkFlowId) {
        this.taskWorkFlowId = taskWorkFlowId;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.taskWorkFlowId);
        // Each boolean goes out as a 1 or 0 byte; the reader treats any nonzero byte as true, so a
        // stored 1 reads back as true.
        dest.writeByte(this.isAllUsers ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInspectionInitiator ? (byte) 1 : (byte) 0);
        // writeString accepts null and readString gives it back, so a null status or type survives
        // the round trip.
        dest.writeString(this.taskStatus);
        dest.writeLong(this.productId);
        dest.writeString(this.taskType);
        dest.writeByte(this.isAllowToAddSubTask ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAllowToViewSubTask ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAllowToEditSubTask ? (byte) 1 : (byte) 0);
        // Written as an int, so it is read with readInt; writing a long here would shift every
        // field after it.
        dest.writeInt(this.dueDateInterval);
        // The attribute elements are written as Serializable values. Reading resolves them with
        // the TaskWorkFlowAttributes class loader.
        dest.writeList(this.taskWorkFlowAttributes);
        dest.writeLong(this.taskWorkFlowDetailsId);
        dest.writeLong(this.taskTypeId);
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCommentsEnable ? (byte) 1 : (byte) 0);
    }

    public TaskWorkFlow(Parcel in) {
        this.taskWorkFlowId = in.readLong();
        this.isAllUsers = in.readByte() != 0;
        this.isInspectionInitiator = in.readByte() != 0;
        this.taskStatus = in.readString();
        this.productId = in.readLong();
        this.taskType = in.readString();
        this.isAllowToAddSubTask = in.readByte() != 0;
        this.isAllowToViewSubTask = in.readByte() != 0;
        this.isAllowToEditSubTask = in.readByte() != 0;
        this.dueDateInterval = in.readInt();
        // readList appends into a list it is given rather than returning one, so an empty list is
        // created first.
        this.taskWorkFlowAttributes = new ArrayList<TaskWorkFlowAttributes>();
        in.readList(this.taskWorkFlowAttributes, TaskWorkFlowAttributes.class.getClassLoader());
        this.taskWorkFlowDetailsId = in.readLong();
        this.taskTypeId = in.readLong();
        this.isDefault = in.readByte() != 0;
        this.isCommentsEnable = in.readByte() != 0;
    }

    /**
     * The Parcelable contract needs this static CREATOR; the framework uses it to rebuild single
     * instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<TaskWorkFlow> CREATOR = new Parcelable.Creator<TaskWorkFlow>() {
        @Override
        public TaskWorkFlow createFromParcel(Parcel source) {
            return new TaskWorkFlow(source);
        }

        @Override
        public TaskWorkFlow[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new TaskWorkFlow[size];
        }
    };
}
