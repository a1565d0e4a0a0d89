/*
 * Plain data holder that links a status id and an enable flag to an attribute within a workflow
 * and one of its details entries, under its own id. It has only getters and setters and, unlike
 * TaskWorkFlowAttributes, is neither Serializable nor Parcelable, so it cannot be written into a
 * Parcel as it stands.
 */
package com.drameno.proinspector.Task;

public class TaskWorkFlowStatusAttributes {
    private long attributeId;
    private int id;
    private int statusId;
    private boolean isEnable;
    private long taskWorkFlowDetailsId;
    private long taskWorkFlowId;

    public long getAttributeId() {
        return attributeId;
    }

    public int getId() {
        return id;
    }

    public int getStatusId() {
        return statusId;
    }

    public long getTaskWorkFlowDetailsId() {
        return taskWorkFlowDetailsId;
    }

    public long getTaskWorkFlowId() {
        return taskWorkFlowId;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setAttributeId(long attributeId) {
        this.attributeId = attributeId;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setTaskWorkFlowDetailsId(long taskWorkFlowDetailsId) {
        this.taskWorkFlowDetailsId = taskWorkFlowDetailsId;
    }

    public void setTaskWorkFlowId(long taskWorkFlowId) {
        this.taskWorkFlowId = taskWorkFlowId;
    }
}
