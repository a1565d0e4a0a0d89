/*
 * Holds one history record made of ids, descriptions, status values, an allocation, a sort order,
 * dates as strings and four labels, and can travel between Android components as a Parcelable. A
 * Parcel carries no field names. So the Parcel constructor and writeToParcel must handle the same
 * 32 fields in the same order, with matching read and write types. CREATOR rebuilds instances
 * through that constructor. Getters and setters return and store values as given, without checks.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionHistory implements Parcelable {

    /**
     * Int-sized ids such as this one are written with writeInt, and the long-sized ids below with
     * writeLong. Changing a field's type means changing both its read call and its write call.
     */
    private int ID;
    private String actionType;

    private String createdUser;
    private int createdUserID;

    /**
     * Dates are kept as strings and are never parsed or checked in this class.
     */
    private String creationDate;

    private int answerId;

    private int questionId;

    private long executionId;

    private int executionDetailsId;

    private int projectId;

    private String observation;

    private String questionDescription;

    private String answerDescription;

    private long serviceId;

    private long scheduleId;

    private String activityType;

    private long activityStatusId;

    private String activityStatus;

    /**
     * Sent through the Parcel as a single byte: 1 for true, 0 for false.
     */
    private boolean active;

    private long allocatedTo;

    private int sortOrder;

    private long objectId;

    private String label1;

    private String label2;

    private String label3;

    private String label4;

    private int checkListId;

    private long activityId;

    private String startDate;
    private long bpmExecutionId;
    private String activityStatusCode;
    private String alternateText;

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<TransactionHistory> CREATOR = new Creator<TransactionHistory>() {
        @Override
        public TransactionHistory createFromParcel(Parcel in) {
            return new TransactionHistory(in);
        }

        @Override
        public TransactionHistory[] newArray(int size) {
            return new TransactionHistory[size];
        }
    };

    /**
     * Leaves every number at 0, active at false and every string at null until the setters are
     * called.
     */
    public TransactionHistory() {

    }

    /**
     * <p/>
     * set data from parcel to object
     *
     * @param in the parcel to read from
     */
    public TransactionHistory(Parcel in) {
        // Reads must mirror writeToParcel field by field; reading an int where a long was written
        // would shift every later value. Example: ID, actionType and createdUser are read as int,
        // string and string because they were written in that order.
        ID = in.readInt();
        actionType = in.readString();
        createdUser = in.readString();
        createdUserID = in.readInt();
        creationDate = in.readString();
        answerId = in.readInt();
        questionId = in.readInt();
        executionId = in.readLong();
        executionDetailsId = in.readInt();
        projectId = in.readInt();
        observation = in.readString();
        questionDescription = in.readString();
        answerDescription = in.readString();
        serviceId = in.readLong();
        scheduleId = in.readLong();
        activityType = in.readString();
        activityStatusId = in.readLong();
        activityStatus = in.readString();
        // Any non-zero byte counts as true, which matches the 1 or 0 written for active.
        active = in.readByte() != 0;
        allocatedTo = in.readLong();
        sortOrder = in.readInt();
        objectId = in.readLong();
        label1 = in.readString();
        label2 = in.readString();
        label3 = in.readString();
        label4 = in.readString();
        checkListId = in.readInt();
        // The last five fields follow checkListId here and in writeToParcel, so a new field must
        // be added at the same position in both.
        activityId=in.readLong();
        startDate=in.readString();
        bpmExecutionId =in.readLong();
        activityStatusCode =in.readString();
        alternateText =in.readString();
    }

    /**
     * Returns the same Creator instance held in the CREATOR field.
     */
    public static Creator<TransactionHistory> getCREATOR() {
        return CREATOR;
    }

    public String getActionType() {
        return actionType;
    }

    public long getActivityId() {
        return activityId;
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

    public long getAllocatedTo() {
        return allocatedTo;
    }

    public String getAlternateText() {
        return alternateText;
    }

    public String getAnswerDescription() {
        return answerDescription;
    }

    public int getAnswerId() {
        return answerId;
    }

    public long getBpmExecutionId() {
        return bpmExecutionId;
    }

    public int getCheckListId() {
        return checkListId;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public int getCreatedUserID() {
        return createdUserID;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public int getExecutionDetailsId() {
        return executionDetailsId;
    }

    public long getExecutionId() {
        return executionId;
    }

    public int getID() {
        return ID;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public String getLabel3() {
        return label3;
    }

    public String getLabel4() {
        return label4;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getObservation() {
        return observation;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getQuestionDescription() {
        return questionDescription;
    }

    public int getQuestionId() {
        return questionId;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public long getServiceId() {
        return serviceId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getStartDate() {
        return startDate;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Setters assign the argument directly, so null strings and negative or zero ids are stored as
     * given.
     */
    public void setActionType(String actionType) {
        this.actionType = actionType;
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

    public void setActivityStatusId(long activityStatusId) {
        this.activityStatusId = activityStatusId;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setAllocatedTo(long allocatedTo) {
        this.allocatedTo = allocatedTo;
    }

    public void setAlternateText(String alternateText) {
        this.alternateText = alternateText;
    }

    public void setAnswerDescription(String answerDescription) {
        this.answerDescription = answerDescription;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setBpmExecutionId(long bpmExecutionId) {
        this.bpmExecutionId = bpmExecutionId;
    }

    public void setCheckListId(int checkListId) {
        this.checkListId = checkListId;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }

    public void setCreatedUserID(int createdUserID) {
        this.createdUserID = createdUserID;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setExecutionDetailsId(int executionDetailsId) {
        this.executionDetailsId = executionDetailsId;
    }

    public void setExecutionId(long executionId) {
        this.executionId = executionId;
    }

    public void setID(int ID) {
        this.ID = ID;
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

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setQuestionDescription(String questionDescription) {
        this.questionDescription = questionDescription;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes in the exact order the Parcel constructor reads. Null strings are allowed because
        // writeString and readString carry null through.
        dest.writeInt(ID);
        dest.writeString(actionType);
        dest.writeString(createdUser);
        dest.writeInt(createdUserID);
        dest.writeString(creationDate);
        dest.writeInt(answerId);
        dest.writeInt(questionId);
        dest.writeLong(executionId);
        dest.writeInt(executionDetailsId);
        dest.writeInt(projectId);
        dest.writeString(observation);
        dest.writeString(questionDescription);
        dest.writeString(answerDescription);
        dest.writeLong(serviceId);
        dest.writeLong(scheduleId);
        dest.writeString(activityType);
        dest.writeLong(activityStatusId);
        dest.writeString(activityStatus);
        // The ternary maps the boolean to 1 or 0 so it can be written as a byte.
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeLong(allocatedTo);
        dest.writeInt(sortOrder);
        dest.writeLong(objectId);
        dest.writeString(label1);
        dest.writeString(label2);
        dest.writeString(label3);
        dest.writeString(label4);
        dest.writeInt(checkListId);
        dest.writeLong(activityId);
        dest.writeString(startDate);
        dest.writeLong(bpmExecutionId);
        dest.writeString(activityStatusCode);
        // alternateText is the last value written and also the last one read, which keeps both
        // sides aligned at the end of the record.
        dest.writeString(alternateText);

    }
}
