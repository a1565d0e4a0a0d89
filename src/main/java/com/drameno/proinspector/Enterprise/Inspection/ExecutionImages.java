/*
 * Holds one image or video attachment record: a file name, image data as a Base64 string, an
 * optional video path, coordinates, sync and deletion flags, and both a long and a String link to
 * an execution detail. Android can pass it between components through Parcel. The Parcel
 * constructor and writeToParcel handle the twelve fields in one matching order, and booleans
 * travel as the byte 1 or 0.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

public class ExecutionImages implements Parcelable {

    /**
     * Android looks up CREATOR by name when it unparcels. createFromParcel uses the reading
     * constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<ExecutionImages> CREATOR = new Creator<ExecutionImages>() {
        @Override
        public ExecutionImages createFromParcel(Parcel in) {
            return new ExecutionImages(in);
        }

        @Override
        public ExecutionImages[] newArray(int size) {
            return new ExecutionImages[size];
        }
    };
    private long id;
    private long InspectionID;
    private long ID_ExecutionDetails;
    private String ImageName;
    private String ImageBase64String;
    private boolean IsSync;
    private boolean IsDeleted;
    private String localDetailsId;
    private boolean isResponseImage;
    private double latitude;
    private double longitude;
    private String VideoPath;

    /**
     * Reads the fields in the exact order writeToParcel writes them. Reordering either side shifts
     * every later value. For example, swapping the two readLong calls would exchange InspectionID
     * and ID_ExecutionDetails.
     */
    public ExecutionImages(Parcel in) {
        id = in.readLong();
        InspectionID = in.readLong();
        ID_ExecutionDetails = in.readLong();
        ImageName = in.readString();
        ImageBase64String = in.readString();
        // Any nonzero byte reads back as true. writeToParcel only ever writes 1 or 0.
        IsSync = in.readByte() != 0;
        IsDeleted = in.readByte() != 0;
        localDetailsId = in.readString();
        isResponseImage = in.readByte() != 0;
        latitude = in.readDouble();
        longitude = in.readDouble();
        VideoPath = in.readString();
    }

    /**
     * Leaves ids at 0, IsSync, IsDeleted and isResponseImage false, coordinates 0.0 and every
     * string null until the setters fill them.
     */
    public ExecutionImages() {

    }

    public long getID_ExecutionDetails() {
        return ID_ExecutionDetails;
    }

    public long getId() {
        return id;
    }

    public String getImageBase64String() {
        return ImageBase64String;
    }

    public String getImageName() {
        return ImageName;
    }

    public long getInspectionID() {
        return InspectionID;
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

    public String getVideoPath() {
        return VideoPath;
    }

    public boolean isDeleted() {
        return IsDeleted;
    }

    public boolean isResponseImage() {
        return isResponseImage;
    }

    public boolean isSync() {
        return IsSync;
    }

    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public void setID_ExecutionDetails(long ID_ExecutionDetails) {
        this.ID_ExecutionDetails = ID_ExecutionDetails;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageBase64String(String imageBase64String) {
        ImageBase64String = imageBase64String;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public void setInspectionID(long inspectionID) {
        InspectionID = inspectionID;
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

    public void setResponseImage(boolean responseImage) {
        isResponseImage = responseImage;
    }

    public void setSync(boolean sync) {
        IsSync = sync;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the constructor's read order and ignores flags. The whole Base64 image
     * string is copied into the Parcel, so the parceled size grows with the image.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(InspectionID);
        dest.writeLong(ID_ExecutionDetails);
        dest.writeString(ImageName);
        dest.writeString(ImageBase64String);
        dest.writeByte((byte) (IsSync ? 1 : 0));
        dest.writeByte((byte) (IsDeleted ? 1 : 0));
        dest.writeString(localDetailsId);
        // Each boolean becomes one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isResponseImage ? 1 : 0));
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(VideoPath);
    }
}
