/*
 * Holds one attribute entry of a workflow: its own id, the attribute id, a sort order and the
 * owning workflow id. It is Serializable because TaskWorkFlow writes its attribute list into a
 * Parcel as Serializable elements, and that requires every element to be Serializable.
 */
package com.drameno.proinspector.Task;

import java.io.Serializable;

public class TaskWorkFlowAttributes implements Serializable {
    private long attributeId;
    private int id;
    private int sortOrder;
    private long taskWorkFlowId;

    public long getAttributeId() {
        return attributeId;
    }

    public int getId() {
        return id;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public long getTaskWorkFlowId() {
        return taskWorkFlowId;
    }

    public void setAttributeId(long attributeId) {
        this.attributeId = attributeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTaskWorkFlowId(long taskWorkFlowId) {
        this.taskWorkFlowId = taskWorkFlowId;
    }
}
