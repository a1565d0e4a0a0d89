/*
 * Holds one response record of an inspection execution as a mutable bean and lets Android pass it
 * between components through Parcel. The Parcel constructor and writeToParcel handle the same 36
 * fields in one fixed order, so the two must always change together. Booleans travel as a single
 * byte, and any nonzero byte reads back as true. Instances compare by repeatLevelOrder alone, so
 * sorting a list of them arranges the list by that number and nothing else.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

public class ExecutionDetails implements Parcelable, Comparable<ExecutionDetails> {

    /**
     * Android finds this public static CREATOR field by name when it unparcels an instance.
     * createFromParcel passes the Parcel to the reading constructor, and newArray only allocates
     * an array of the requested size whose slots are all null.
     */
    public static final Creator<ExecutionDetails> CREATOR = new Creator<ExecutionDetails>() {
        @Override
        public ExecutionDetails createFromParcel(Parcel in) {
            return new ExecutionDetails(in);
        }

        @Override
        public ExecutionDetails[] newArray(int size) {
            return new ExecutionDetails[size];
        }
    };
    private long id;
    private long scheduleId;
    private String localDetailsId;
    private long executionDetailsId;
    private int answerId;
    private int parentId;
    private String observation;
    private String formulaResultValue;
    private boolean isDeleted;
    private String imagePath;
    private long executionId;
    private boolean hasImages;
    private boolean isChanged;
    private boolean hasBOM;
    private String answerDescription;
    private boolean isDisagreeResponse;
    private int taskCount;
    private int formulaResultHeader;
    private int formulaHeaderId;
    private boolean showAttached;
    private double scaleValue;
    private String responseURL;
    private boolean isRepeatQuestion;
    private int repeatOrder;
    private String repeatQuestionId;
    /**
     * Unlike the other flags, this is an int. It is written with writeInt and read with readInt,
     * so any value survives a round trip, not just 0 and 1.
     */
    private int isSlider;
    private String dbFreeText;
    private String alternateText;
    private boolean isAlternateTextChanged;
    private boolean isObservationChanged;
    private double latitude;
    private double longitude;
    private String repeatLevelId;
    private int repeatLevelOrder;
    private boolean isExeCopyResponse;
    private int syncStatus;

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. A Parcel carries no
     * field names, so a read that is out of place shifts every later value. For example, swapping
     * the answerId and parentId reads would silently exchange the two ids. Putting readLong where
     * a readInt belongs would consume eight bytes instead of four and corrupt everything after it.
     */
    public ExecutionDetails(Parcel in) {
        id = in.readLong();
        scheduleId = in.readLong();
        localDetailsId = in.readString();
        executionDetailsId = in.readLong();
        answerId = in.readInt();
        parentId = in.readInt();
        observation = in.readString();
        formulaResultValue = in.readString();
        // writeToParcel stores each boolean as the byte 1 or 0. Comparing against 0 turns that
        // byte back into true or false.
        isDeleted = in.readByte() != 0;
        imagePath = in.readString();
        executionId = in.readLong();
        hasImages = in.readByte() != 0;
        isChanged = in.readByte() != 0;
        hasBOM = in.readByte() != 0;
        answerDescription = in.readString();
        isDisagreeResponse = in.readByte() != 0;
        taskCount = in.readInt();
        formulaResultHeader = in.readInt();
        formulaHeaderId = in.readInt();
        showAttached = in.readByte() != 0;
        scaleValue = in.readDouble();
        responseURL = in.readString();
        isRepeatQuestion = in.readByte() != 0;
        repeatOrder = in.readInt();
        repeatQuestionId = in.readString();
        isSlider = in.readInt();
        dbFreeText = in.readString();
        alternateText = in.readString();
        isAlternateTextChanged = in.readByte() != 0;
        isObservationChanged = in.readByte() != 0;
        latitude = in.readDouble();
        longitude = in.readDouble();
        repeatLevelId = in.readString();
        repeatLevelOrder = in.readInt();
        isExeCopyResponse = in.readByte() != 0;
        syncStatus = in.readInt();
    }

    /**
     * Leaves every field at its Java default: ids, counts and orders are 0, coordinates and
     * scaleValue are 0.0, flags are false and strings are null. Callers fill the fields through
     * the setters. writeString and readString both accept null, so an unfilled instance still
     * round-trips.
     */
    public ExecutionDetails() {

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

    public String getDbFreeText() {
        return dbFreeText;
    }

    public long getExecutionDetailsId() {
        return executionDetailsId;
    }

    public long getExecutionId() {
        return executionId;
    }

    public int getFormulaHeaderId() {
        return formulaHeaderId;
    }

    public int getFormulaResultHeader() {
        return formulaResultHeader;
    }

    public String getFormulaResultValue() {
        return formulaResultValue;
    }

    public long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean getIsDisagreeResponse() {
        return isDisagreeResponse;
    }

    public int getIsSlider() {
        return isSlider;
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

    public String getObservation() {
        return observation;
    }

    public int getParentId() {
        return parentId;
    }

    public String getRepeatLevelId() {
        return repeatLevelId;
    }

    public int getRepeatLevelOrder() {
        return repeatLevelOrder;
    }

    public int getRepeatOrder() {
        return repeatOrder;
    }

    public String getRepeatQuestionId() {
        return repeatQuestionId;
    }

    public String getResponseURL() {
        return responseURL;
    }

    public double getScaleValue() {
        return scaleValue;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public boolean isAlternateTextChanged() {
        return isAlternateTextChanged;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isExeCopyResponse() {
        return isExeCopyResponse;
    }

    public boolean isHasBOM() {
        return hasBOM;
    }

    public boolean isHasImages() {
        return hasImages;
    }

    public boolean isObservationChanged() {
        return isObservationChanged;
    }

    public boolean isRepeatQuestion() {
        return isRepeatQuestion;
    }

    public boolean isShowAttached() {
        return showAttached;
    }

    public void setAlternateText(String alternateText) {
        this.alternateText = alternateText;
    }

    /**
     * Stores the flag only. setAlternateText never touches it, so code that edits the alternate
     * text and relies on this flag must set it here as well.
     */
    public void setAlternateTextChanged(boolean alternateTextChanged) {
        isAlternateTextChanged = alternateTextChanged;
    }

    public void setAnswerDescription(String answerDescription) {
        this.answerDescription = answerDescription;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    /**
     * No other setter in this class marks the record as changed. The flag therefore holds whatever
     * was last set here or read from a Parcel.
     */
    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public void setDbFreeText(String dbFreeText) {
        this.dbFreeText = dbFreeText;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setExeCopyResponse(boolean exeCopyResponse) {
        isExeCopyResponse = exeCopyResponse;
    }

    public void setExecutionDetailsId(long executionDetailsId) {
        this.executionDetailsId = executionDetailsId;
    }

    public void setExecutionId(long executionId) {
        this.executionId = executionId;
    }

    public void setFormulaHeaderId(int formulaHeaderId) {
        this.formulaHeaderId = formulaHeaderId;
    }

    public void setFormulaResultHeader(int formulaResultHeader) {
        this.formulaResultHeader = formulaResultHeader;
    }

    public void setFormulaResultValue(String formulaResultValue) {
        this.formulaResultValue = formulaResultValue;
    }

    public void setHasBOM(boolean hasBOM) {
        this.hasBOM = hasBOM;
    }

    public void setHasImages(boolean hasImages) {
        this.hasImages = hasImages;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsDisagreeResponse(boolean isDisagreeResponse) {
        this.isDisagreeResponse = isDisagreeResponse;
    }

    public void setIsSlider(int isSlider) {
        this.isSlider = isSlider;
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

    public void setObservation(String observation) {
        this.observation = observation;
    }

    /**
     * setObservation leaves this flag alone, so it only changes through this call or through
     * unparcelling.
     */
    public void setObservationChanged(boolean observationChanged) {
        isObservationChanged = observationChanged;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRepeatLevelId(String repeatLevelId) {
        this.repeatLevelId = repeatLevelId;
    }

    public void setRepeatLevelOrder(int repeatLevelOrder) {
        this.repeatLevelOrder = repeatLevelOrder;
    }

    public void setRepeatOrder(int repeatOrder) {
        this.repeatOrder = repeatOrder;
    }

    public void setRepeatQuestion(boolean isRepeatQuestion) {
        this.isRepeatQuestion = isRepeatQuestion;
    }

    public void setRepeatQuestionId(String repeatQuestionId) {
        this.repeatQuestionId = repeatQuestionId;
    }

    public void setResponseURL(String responseURL) {
        this.responseURL = responseURL;
    }

    public void setScaleValue(double scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setShowAttached(boolean showAttached) {
        this.showAttached = showAttached;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    /**
     * Returning 0 declares that the parceled data holds no file descriptors. Every field is a
     * primitive or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same fixed order that the Parcel constructor reads them, and flags
     * is ignored. A new field must go into the same position in both methods, for example right
     * after syncStatus in each.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(scheduleId);
        dest.writeString(localDetailsId);
        dest.writeLong(executionDetailsId);
        dest.writeInt(answerId);
        dest.writeInt(parentId);
        dest.writeString(observation);
        dest.writeString(formulaResultValue);
        // true is written as the byte 1 and false as 0, one byte per flag.
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeString(imagePath);
        dest.writeLong(executionId);
        dest.writeByte((byte) (hasImages ? 1 : 0));
        dest.writeByte((byte) (isChanged ? 1 : 0));
        dest.writeByte((byte) (hasBOM ? 1 : 0));
        dest.writeString(answerDescription);
        dest.writeByte((byte) (isDisagreeResponse ? 1 : 0));
        dest.writeInt(taskCount);
        dest.writeInt(formulaResultHeader);
        dest.writeInt(formulaHeaderId);
        dest.writeByte((byte) (showAttached ? 1 : 0));
        dest.writeDouble(scaleValue);
        dest.writeString(responseURL);
        dest.writeByte((byte) (isRepeatQuestion ? 1 : 0));
        dest.writeInt(repeatOrder);
        dest.writeString(repeatQuestionId);
        // isSlider is written as a full int to match readInt in the constructor, not as a byte
        // like the boolean flags.
        dest.writeInt(isSlider);
        dest.writeString(dbFreeText);
        dest.writeString(alternateText);
        dest.writeByte((byte) (isAlternateTextChanged ? 1 : 0));
        dest.writeByte((byte) (isObservationChanged ? 1 : 0));
        // Coordinates are written as raw doubles. Values such as 0.0 or NaN come back exactly as
        // stored, with no range check.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(repeatLevelId);
        dest.writeInt(repeatLevelOrder);
        dest.writeByte((byte) (isExeCopyResponse ? 1 : 0));
        dest.writeInt(syncStatus);
    }

    /**
     * Orders records ascending by repeatLevelOrder only. Integer.compare avoids the wraparound
     * that subtraction could cause: Integer.MIN_VALUE minus 1 would come out positive. Records
     * with equal repeatLevelOrder compare as 0 whatever their other fields hold, so a stable sort
     * such as Collections.sort keeps them in their earlier relative order.
     */
    @Override
    public int compareTo(ExecutionDetails another) {
        return Integer.compare(repeatLevelOrder, another.repeatLevelOrder);
    }
}
