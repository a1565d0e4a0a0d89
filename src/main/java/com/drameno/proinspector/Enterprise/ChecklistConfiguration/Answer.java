/*
 * Holds one answer option as plain fields that callers fill through setters or rebuild from an
 * Android Parcel. Parcelling runs in two mirrored steps: writeToParcel appends selected fields to
 * a Parcel in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order. A Parcel stores no field names, so both methods share an implicit layout,
 * and any change to one must be made identically to the other. Booleans travel as single bytes,
 * while strings may be null.
 */
package com.drameno.proinspector.Enterprise.ChecklistConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

public class Answer implements Parcelable {
    private int answerId;
    private String type;
    private String description;
    private boolean isFreeText;

    /**
     * Android finds this static field by its exact name CREATOR when it unparcels an Answer, so
     * renaming it breaks unparcelling. createFromParcel only delegates to the Parcel constructor,
     * which defines the read order.
     */
    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        @Override
        public Answer[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null; the framework
            // fills them afterwards.
            return new Answer[size];
        }
    };

    /**
     * Reads hasImages, which is declared further down. Java fields are visible anywhere in the
     * class, so their order in the source does not matter.
     */
    public boolean isHasImages() {
        return hasImages;
    }

    public long getExecutionDetailsId() {
        return executionDetailsId;
    }

    private int sortOrder;
    private long parentId;
    private boolean hasImages;
    private long executionDetailsId;
    private String imagePath;

    private String freeTextList;

    private String freeTextType;
    private String answerTypeLocal;

    private String colorType;
    private double minValue;
    private double maxValue;
    private double interval;
    private double scaleValue;
    private String preAttachedImage;
    private String preAttachedImageName;
    private int internalTableId;
    private String flagPattern;

    /**
     * Leaves numeric fields at 0, booleans false and strings null until the setters fill them.
     */
    public Answer() {

    }

    public int getAnswerId() {
        return answerId;
    }

    public String getAnswerTypeLocal() {
        return answerTypeLocal;
    }

    public String getColorType() {
        return colorType;
    }

    public String getDescription() {
        return description;
    }

    public String getFreeTextList() {
        return freeTextList;
    }

    public String getFreeTextType() {
        return freeTextType;
    }

    public String getFlagPattern() {
        return flagPattern;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getInternalTableId() {
        return internalTableId;
    }

    public double getInterval() {
        return interval;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public long getParentId() {
        return parentId;
    }

    public String getPreAttachedImage() {
        return preAttachedImage;
    }

    public String getPreAttachedImageName() {
        return preAttachedImageName;
    }

    public double getScaleValue() {
        return scaleValue;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getType() {
        return type;
    }

    public boolean isFreeText() {
        return isFreeText;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setAnswerTypeLocal(String answerTypeLocal) {
        this.answerTypeLocal = answerTypeLocal;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExecutionDetailsId(long executionDetailsId) {
        this.executionDetailsId = executionDetailsId;
    }

    /**
     * Writes isFreeText. The setter drops the "is" prefix, so isFreeText() and setFreeText() form
     * the pair.
     */
    public void setFreeText(boolean freeText) {
        isFreeText = freeText;
    }

    public void setFreeTextList(String freeTextList) {
        this.freeTextList = freeTextList;
    }

    public void setFreeTextType(String freeTextType) {
        this.freeTextType = freeTextType;
    }

    public void setHasImages(boolean hasImages) {
        this.hasImages = hasImages;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setInternalTableId(int internalTableId) {
        this.internalTableId = internalTableId;
    }

    public void setInterval(double interval) {
        this.interval = interval;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPreAttachedImage(String preAttachedImage) {
        this.preAttachedImage = preAttachedImage;
    }

    public void setPreAttachedImageName(String preAttachedImageName) {
        this.preAttachedImageName = preAttachedImageName;
    }

    public void setScaleValue(double scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the layout the Parcel constructor reads back. If two adjacent
        // writes were swapped, for example the int sortOrder and the long parentId, the reader
        // would take 4 bytes of sortOrder plus part of parentId as the long, and every later field
        // would be misread.
        dest.writeInt(this.answerId);
        // writeString accepts null, and readString returns null for it, so unset strings survive
        // the round trip.
        dest.writeString(this.type);
        dest.writeString(this.description);
        // A boolean is stored as one byte, 1 for true and 0 for false, because the matching read
        // is readByte() != 0.
        dest.writeByte(this.isFreeText ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sortOrder);
        dest.writeLong(this.parentId);
        dest.writeByte(this.hasImages ? (byte) 1 : (byte) 0);
        dest.writeLong(this.executionDetailsId);
        dest.writeString(this.imagePath);
        dest.writeString(this.freeTextList);
        dest.writeString(this.freeTextType);
        dest.writeString(this.answerTypeLocal);
        dest.writeString(this.colorType);
        dest.writeDouble(this.minValue);
        dest.writeDouble(this.maxValue);
        dest.writeDouble(this.interval);
        dest.writeDouble(this.scaleValue);
        dest.writeString(this.preAttachedImage);
        dest.writeString(this.preAttachedImageName);
        dest.writeInt(this.internalTableId);
    }

    /**
     * The Parcel must be positioned at the start of an Answer payload written by writeToParcel.
     * Each read consumes exactly what the matching write produced, in the same order.
     */
    public Answer(Parcel in) {
        this.answerId = in.readInt();
        this.type = in.readString();
        this.description = in.readString();
        // Any nonzero byte reads as true, so a stored 1 becomes true and 0 becomes false.
        this.isFreeText = in.readByte() != 0;
        this.sortOrder = in.readInt();
        this.parentId = in.readLong();
        this.hasImages = in.readByte() != 0;
        this.executionDetailsId = in.readLong();
        this.imagePath = in.readString();
        this.freeTextList = in.readString();
        this.freeTextType = in.readString();
        this.answerTypeLocal = in.readString();
        this.colorType = in.readString();
        this.minValue = in.readDouble();
        this.maxValue = in.readDouble();
        this.interval = in.readDouble();
        this.scaleValue = in.readDouble();
        this.preAttachedImage = in.readString();
        this.preAttachedImageName = in.readString();
        // This is the last value read, matching the final writeInt in writeToParcel. A new field
        // must be added after it in both methods at the same position.
        this.internalTableId = in.readInt();
    }
}
