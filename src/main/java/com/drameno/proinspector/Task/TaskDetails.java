/*
 * Holds one detail entry of a task, including text, author, creation date, coordinates and a list
 * of TaskImages, and parcels it the same way Task does. writeToParcel and TaskDetails(Parcel)
 * share one fixed field order. Task embeds these records through writeTypedList and CREATOR, so a
 * detail's bytes sit inline inside its parent task's parcel.
 */
package com.drameno.proinspector.Task;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaskDetails implements Parcelable {

    /**
     * An int, while taskId, which Task parcels as a long, is a long here as well.
     */
    private int id;

    private String description;

    private long taskId;

    private String createdUser;

    private int createdUserId;

    private String creationDate;

    /**
     * Null until set or read from a parcel; it holds the caller's list object itself.
     */
    private List<TaskImages> taskImagesList;

    private boolean isChanged;

    private double latitude;

    private  double longitude;




    /**
     * Leaves ids at 0, coordinates at 0.0, isChanged false and Strings and the image list null.
     */
    public TaskDetails()
    {

    }

    public String getCreatedUser() {
        return createdUser;
    }

    public int getCreatedUserId() {
        return createdUserId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTaskId() {
        return taskId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter what this detail later
     * parcels.
     */
    public List<TaskImages> getTaskImagesList() {
        return taskImagesList;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }

    public void setCreatedUserId(int createdUserId) {
        this.createdUserId = createdUserId;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskImagesList(List<TaskImages> taskImagesList) {
        this.taskImagesList = taskImagesList;
    }

    /**
     * Task's createTypedArrayList uses this field to rebuild each element of its details list.
     */
    public static final Creator<TaskDetails> CREATOR = new Creator<TaskDetails>() {
        @Override
        public TaskDetails createFromParcel(Parcel in) {
            return new TaskDetails(in);
        }

        @Override
        public TaskDetails[] newArray(int size) {
            return new TaskDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in TaskDetails(Parcel); because these bytes sit
        // inside a Task parcel, any mismatch here also shifts every Task field read after
        // taskDetailsList.
        dest.writeInt(id);
        dest.writeString(description);
        dest.writeLong(taskId);
        dest.writeString(createdUser);
        dest.writeInt(createdUserId);
        dest.writeString(creationDate);
        // A null image list is written as count -1 and comes back as null, while an empty list
        // comes back empty.
        dest.writeTypedList(taskImagesList);
        dest.writeByte((byte) (isChanged ? 1 : 0));
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public TaskDetails(Parcel in)
    {
        id=in.readInt();
        description=in.readString();
        taskId=in.readLong();
        createdUser=in.readString();
        createdUserId=in.readInt();
        creationDate=in.readString();
        taskImagesList=in.createTypedArrayList(TaskImages.CREATOR);
        // Any nonzero byte reads as true.
        isChanged=in.readByte()!=0;
        latitude=in.readDouble();
        longitude=in.readDouble();
    }
}
