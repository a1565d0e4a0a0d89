package com.drameno.proinspector.Task;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one task image. The parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
public class TaskImages implements Parcelable {
    private int id;
    private long taskId;
    private long taskDetailsId;
    private String imageName;
    private String imageId;
    private String imagePath;
    private String base64String;

    /**
     * return base64String
     * @return image as base64String
     */
    public String getBase64String() {
        return base64String;
    }

    /**
     * @return return image Id
     */
    public int getId() {
        return id;
    }

    /**
     * @return return image's imageID
     */
    public String getImageId() {
        return imageId;
    }

    /**
     * @return return image's ImageName
     */
    public String getImageName() {
        return imageName;
    }

    /**
     * @return returns image's ImagePath
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * @return return taskDetailsId
     */
    public long getTaskDetailsId() {
        return taskDetailsId;
    }

    /**
     * @return return TaskId
     */
    public long getTaskId() {
        return taskId;
    }

    /**
     *To set the image as base64 string
     * @param base64String the image encoded as base64
     */
    public void setBase64String(String base64String) {
        this.base64String = base64String;
    }

    /**
     *To set the ID of the image
     * @param id is the id of that image
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * To set the ImageId
     * @param imageId represents the id of the file
     */
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     *To set ImageName
     * @param imageName has the image name of the 'File'
     */
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * To set the file path
     * @param imagePath .This will give the path of the 'File'
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Sets the task details id
     * @param taskDetailsId The id of the taskdetails
     */
    public void setTaskDetailsId(long taskDetailsId) {
        this.taskDetailsId = taskDetailsId;
    }

    /**
     * Set the id of the task
     * @param taskId the id of the task
     */
    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     *
     * @return 0, no special contents
     */
    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * This function is used to write the TaskImages to Parcel
     * @param out the parcel to write the fields to
     * @param i additional write flags
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        // Write order is id, taskId, taskDetailsId, then the four strings. Changing it without
        // changing the parcel constructor makes every later field read from the wrong bytes.
        out.writeInt(id);
        out.writeLong(taskId);
        out.writeLong(taskDetailsId);
        out.writeString(imageName);
        out.writeString(imageId);
        out.writeString(imagePath);
        // The whole encoded image travels in the parcel, so large images make any Bundle or Intent
        // carrying this object large too.
        out.writeString(base64String);
    }

    /**
     * TaskImages Parcelable Creator
     */
    public static final Parcelable.Creator<TaskImages> CREATOR
            = new Parcelable.Creator<TaskImages>() {

        @Override
        public TaskImages createFromParcel(Parcel in) {
            return new TaskImages(in);
        }

        @Override
        public TaskImages[] newArray(int size) {
            // The array slots start as null. Android fills them when it reads typed arrays.
            return new TaskImages[size];
        }
    };

    /**
     * To create a TaskImages from the parcel data
     * @param parcel to read the images id, name, path and etc.
     */
    public TaskImages(Parcel parcel) {
        // Reads mirror writeToParcel one for one. A null string written there comes back as null
        // here.
        this.id = parcel.readInt();
        this.taskId = parcel.readLong();
        this.taskDetailsId = parcel.readLong();
        this.imageName = parcel.readString();
        this.imageId = parcel.readString();
        this.imagePath = parcel.readString();
        this.base64String = parcel.readString();
    }

    /**
     * Default constructor
     */
    public TaskImages(){}

}
