/*
 * Carries one checklist entry's settings as fields and can hold child entries of the same type in
 * configurationList, forming a tree, plus an optional ExecutionDetails. Callers fill it through
 * setters or rebuild it from an Android Parcel. writeToParcel lays out every field in a fixed
 * order, and the Parcel constructor, reached via CREATOR, reads that exact order back. Children
 * are written and read recursively with the same CREATOR, so a whole subtree moves in one Parcel.
 * Both methods share one positional layout, and any field change has to be made in both places
 * together.
 */
package com.drameno.proinspector.Enterprise.ChecklistConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;

import java.util.List;

public class ChecklistConfiguration implements Parcelable {

    private long checklistId;
    private int checklistConfigId;
    private String type;
    private String description;

    private boolean isFreeText;
    private boolean isEditList;
    private boolean multipleAnswers;
    private boolean isMandatory;
    private boolean isCritical;
    private boolean isForceAttachment;
    private boolean isForcedComments;
    private boolean isForceTask;
    private boolean isTerminate;

    private String alertText;
    private String alertTextImage;
    private String freeTextType;
    private String freeTextList;
    private long uniqueCode;
    private long moveTo;
    private int sortOrder;
    private long parentId;
    private String colorType;
    private double minValue;
    private double maxValue;
    private double interval;
    private double scaleValue;
    private double compareValueFrom;
    private double compareValueTo;
    private String preAttachedImage;
    private String preAttachedImageName;
    private String taskType;

    private boolean isRepeatQuestion;
    private boolean isVisible;
    private boolean isJumped;
    private boolean isHided;
    /**
     * Child entries of this same class. The whole list, including each child's own children, is
     * parcelled recursively; a null list stays null after the round trip.
     */
    private List<ChecklistConfiguration> configurationList;
    private int pos;
    /**
     * Parcelled with its class name, so the reader needs a class loader that can resolve
     * ExecutionDetails.
     */
    private ExecutionDetails executionDetails;

    private boolean isDisagreeResponse;
    private int repeatOrder;
    private String alternateTextDefault;
    private boolean isRepeatLevel;
    private boolean isHiddenQuestion;
    private boolean isDynamicResponse;
    private int repeatLevelOrder;
    private boolean isShowRepeatLevel;
    private String repeatLevelTranslation;
    private String expression;
    private boolean isExeCopyResponse;
    private int internalTableId;

    private int formulaHeaderId;

    private int formulaPositive;
    private int formulaNegative;
    private String formulaOutPutType;
    private long ID_DefaultAnswer;
    private String defaultDesc;
    /**
     * Exposed only through getScaleColorCode and setScaleColorCode, whose names differ from the
     * field's.
     */
    private String colorCode;

    /**
     * Leaves numbers at 0, booleans false, and strings, the child list and executionDetails null.
     */
    public ChecklistConfiguration() {

    }

    public boolean isCopyRepeatLastResponse() {
        return isCopyRepeatLastResponse;
    }

    /**
     * Declared between methods but still parcelled, as the second-to-last value written and read.
     */
    private boolean isCopyRepeatLastResponse;

    public boolean isAllowVideoAttachment() {
        return allowVideoAttachment;
    }

    public void setAllowVideoAttachment(boolean allowVideoAttachment) {
        this.allowVideoAttachment = allowVideoAttachment;
    }

    /**
     * Written and read last in the parcel layout.
     */
    private boolean allowVideoAttachment;

    public double getCompareValueFrom() {
        return compareValueFrom;
    }

    public double getCompareValueTo() {
        return compareValueTo;
    }

    public String getAlertText() {
        return alertText;
    }

    public String getAlertTextImage() {
        return alertTextImage;
    }

    public String getAlternateTextDefault() {
        return alternateTextDefault;
    }

    public int getChecklistConfigId() {
        return checklistConfigId;
    }

    public long getChecklistId() {
        return checklistId;
    }

    public String getColorType() {
        return colorType;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller change this
     * entry's children.
     */
    public List<ChecklistConfiguration> getConfigurationList() {
        return configurationList;
    }

    public String getDefaultDesc() {
        return defaultDesc;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the held reference, so edits through it affect this entry.
     */
    public ExecutionDetails getExecutionDetails() {
        return executionDetails;
    }

    public String getExpression() {
        return expression;
    }

    public int getFormulaHeaderId() {
        return formulaHeaderId;
    }

    public int getFormulaNegative() {
        return formulaNegative;
    }

    public String getFormulaOutPutType() {
        return formulaOutPutType;
    }

    public int getFormulaPositive() {
        return formulaPositive;
    }

    public long getID_DefaultAnswer() {
        return ID_DefaultAnswer;
    }

    public int getInternalTableId() {
        return internalTableId;
    }

    public long getMoveTo() {
        return moveTo;
    }

    public int getPos() {
        return pos;
    }

    public String getPreAttachedImage() {
        return preAttachedImage;
    }

    public String getPreAttachedImageName() {
        return preAttachedImageName;
    }

    public int getRepeatLevelOrder() {
        return repeatLevelOrder;
    }

    public String getRepeatLevelTranslation() {
        return repeatLevelTranslation;
    }

    public int getRepeatOrder() {
        return repeatOrder;
    }

    /**
     * Returns colorCode; the getter name and the field name differ.
     */
    public String getScaleColorCode() {
        return colorCode;
    }

    public String getFreeTextList() {
        return freeTextList;
    }

    public String getFreeTextType() {
        return freeTextType;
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

    public double getScaleValue() {
        return scaleValue;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getType() {
        return type;
    }

    public long getUniqueCode() {
        return uniqueCode;
    }

    public boolean isCritical() {
        return isCritical;
    }

    public boolean isDisagreeResponse() {
        return isDisagreeResponse;
    }

    public boolean isDynamicResponse() {
        return isDynamicResponse;
    }

    public boolean isEditList() {
        return isEditList;
    }

    public boolean isExeCopyResponse() {
        return isExeCopyResponse;
    }

    public boolean isForceAttachment() {
        return isForceAttachment;
    }

    public boolean isForceTask() {
        return isForceTask;
    }

    public boolean isForcedComments() {
        return isForcedComments;
    }

    public boolean isFreeText() {
        return isFreeText;
    }

    public boolean isHiddenQuestion() {
        return isHiddenQuestion;
    }

    public boolean isHided() {
        return isHided;
    }

    public boolean isJumped() {
        return isJumped;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public boolean isMultipleAnswers() {
        return multipleAnswers;
    }

    public boolean isRepeatLevel() {
        return isRepeatLevel;
    }

    public boolean isRepeatQuestion() {
        return isRepeatQuestion;
    }

    public boolean isShowRepeatLevel() {
        return isShowRepeatLevel;
    }

    public boolean isTerminate() {
        return isTerminate;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setAlertText(String alertText) {
        this.alertText = alertText;
    }

    public void setAlertTextImage(String alertTextImage) {
        this.alertTextImage = alertTextImage;
    }

    public void setAlternateTextDefault(String alternateTextDefault) {
        this.alternateTextDefault = alternateTextDefault;
    }

    public void setChecklistConfigId(int checklistConfigId) {
        this.checklistConfigId = checklistConfigId;
    }

    public void setChecklistId(long checklistId) {
        this.checklistId = checklistId;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public void setCompareValueFrom(double compareValueFrom) {
        this.compareValueFrom = compareValueFrom;
    }

    public void setCompareValueTo(double compareValueTo) {
        this.compareValueTo = compareValueTo;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here and are
     * parcelled on the next write. Null is allowed.
     */
    public void setConfigurationList(List<ChecklistConfiguration> configurationList) {
        this.configurationList = configurationList;
    }

    public void setCopyRepeatLastResponse(boolean copyRepeatLastResponse) {
        isCopyRepeatLastResponse = copyRepeatLastResponse;
    }

    public void setCritical(boolean critical) {
        isCritical = critical;
    }

    public void setDefaultDesc(String defaultDesc) {
        this.defaultDesc = defaultDesc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisagreeResponse(boolean disagreeResponse) {
        isDisagreeResponse = disagreeResponse;
    }

    public void setDynamicResponse(boolean dynamicResponse) {
        isDynamicResponse = dynamicResponse;
    }

    public void setEditList(boolean editList) {
        isEditList = editList;
    }

    public void setExeCopyResponse(boolean exeCopyResponse) {
        isExeCopyResponse = exeCopyResponse;
    }

    /**
     * Stores the reference as given. Null is allowed and parcels as null.
     */
    public void setExecutionDetails(ExecutionDetails executionDetails) {
        this.executionDetails = executionDetails;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public void setForceAttachment(boolean forceAttachment) {
        isForceAttachment = forceAttachment;
    }

    public void setForceTask(boolean forceTask) {
        isForceTask = forceTask;
    }

    public void setForcedComments(boolean forcedComments) {
        isForcedComments = forcedComments;
    }

    public void setFormulaHeaderId(int formulaHeaderId) {
        this.formulaHeaderId = formulaHeaderId;
    }

    public void setFormulaNegative(int formulaNegative) {
        this.formulaNegative = formulaNegative;
    }

    public void setFormulaOutPutType(String formulaOutPutType) {
        this.formulaOutPutType = formulaOutPutType;
    }

    public void setFormulaPositive(int formulaPositive) {
        this.formulaPositive = formulaPositive;
    }

    public void setFreeText(boolean freeText) {
        isFreeText = freeText;
    }

    public void setFreeTextList(String freeTextList) {
        this.freeTextList = freeTextList;
    }

    public void setFreeTextType(String freeTextType) {
        this.freeTextType = freeTextType;
    }

    public void setHiddenQuestion(boolean hiddenQuestion) {
        isHiddenQuestion = hiddenQuestion;
    }

    public void setHided(boolean hided) {
        isHided = hided;
    }

    public void setID_DefaultAnswer(long ID_DefaultAnswer) {
        this.ID_DefaultAnswer = ID_DefaultAnswer;
    }

    public void setInternalTableId(int internalTableId) {
        this.internalTableId = internalTableId;
    }

    public void setInterval(double interval) {
        this.interval = interval;
    }

    public void setJumped(boolean jumped) {
        isJumped = jumped;
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMoveTo(long moveTo) {
        this.moveTo = moveTo;
    }

    public void setMultipleAnswers(boolean multipleAnswers) {
        this.multipleAnswers = multipleAnswers;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setPreAttachedImage(String preAttachedImage) {
        this.preAttachedImage = preAttachedImage;
    }

    public void setPreAttachedImageName(String preAttachedImageName) {
        this.preAttachedImageName = preAttachedImageName;
    }

    public void setRepeatLevel(boolean repeatLevel) {
        isRepeatLevel = repeatLevel;
    }

    public void setRepeatLevelOrder(int repeatLevelOrder) {
        this.repeatLevelOrder = repeatLevelOrder;
    }

    public void setRepeatLevelTranslation(String repeatLevelTranslation) {
        this.repeatLevelTranslation = repeatLevelTranslation;
    }

    public void setRepeatOrder(int repeatOrder) {
        this.repeatOrder = repeatOrder;
    }

    public void setRepeatQuestion(boolean repeatQuestion) {
        isRepeatQuestion = repeatQuestion;
    }

    /**
     * Sets colorCode, which is written near the end of writeToParcel.
     */
    public void setScaleColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setScaleValue(double scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setShowRepeatLevel(boolean showRepeatLevel) {
        isShowRepeatLevel = showRepeatLevel;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTerminate(boolean terminate) {
        isTerminate = terminate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueCode(long uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Android looks up this field by the name CREATOR. The constructor also passes it to
     * createTypedArrayList to rebuild the nested children, so it serves both the top-level entry
     * and every descendant.
     */
    public static final Creator<ChecklistConfiguration> CREATOR = new Creator<ChecklistConfiguration>() {
        @Override
        public ChecklistConfiguration createFromParcel(Parcel in) {
            return new ChecklistConfiguration(in);
        }

        @Override
        public ChecklistConfiguration[] newArray(int size) {
            // Returns an array of nulls of the given length for the framework to fill.
            return new ChecklistConfiguration[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no value written is a file descriptor. The nested ExecutionDetails is
        // written through writeParcelable, not flagged here.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes below is the only layout description the reader has. An int written
        // where the reader expects a long, or the reverse, shifts every later field. New fields
        // must go in at the same position in both methods, for example after the final
        // allowVideoAttachment byte.
        dest.writeLong(this.checklistId);
        dest.writeInt(this.checklistConfigId);
        dest.writeString(this.type);
        dest.writeString(this.description);
        // Each boolean takes one byte, 1 or 0, and is read back as readByte() != 0.
        dest.writeByte(this.isFreeText ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEditList ? (byte) 1 : (byte) 0);
        dest.writeByte(this.multipleAnswers ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMandatory ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCritical ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isForceAttachment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isForcedComments ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isForceTask ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTerminate ? (byte) 1 : (byte) 0);
        dest.writeString(this.alertText);
        dest.writeString(this.alertTextImage);
        dest.writeString(this.freeTextType);
        dest.writeString(this.freeTextList);
        // The uniqueCode, moveTo and parentId values are longs of 8 bytes each, while sortOrder
        // between them is a 4-byte int. The reader must use readLong and readInt in the same
        // places.
        dest.writeLong(this.uniqueCode);
        dest.writeLong(this.moveTo);
        dest.writeInt(this.sortOrder);
        dest.writeLong(this.parentId);
        dest.writeString(this.colorType);
        dest.writeDouble(this.minValue);
        dest.writeDouble(this.maxValue);
        dest.writeDouble(this.interval);
        dest.writeDouble(this.scaleValue);
        dest.writeDouble(this.compareValueFrom);
        dest.writeDouble(this.compareValueTo);
        dest.writeString(this.preAttachedImage);
        dest.writeString(this.preAttachedImageName);
        dest.writeString(this.taskType);
        dest.writeByte(this.isRepeatQuestion ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isJumped ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHided ? (byte) 1 : (byte) 0);
        // Writes the element count, then calls each child's own writeToParcel, which in turn
        // writes that child's list. For two children with empty lists this writes 2, then child
        // one's full payload with a count of 0, then child two's with a count of 0. A null list is
        // written as the count -1.
        dest.writeTypedList(this.configurationList);
        dest.writeInt(this.pos);
        // Writes the ExecutionDetails class name followed by its contents, or a null marker when
        // the field is null, passing along the same flags.
        dest.writeParcelable(this.executionDetails, flags);
        dest.writeByte(this.isDisagreeResponse ? (byte) 1 : (byte) 0);
        dest.writeInt(this.repeatOrder);
        dest.writeString(this.alternateTextDefault);
        dest.writeByte(this.isRepeatLevel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHiddenQuestion ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDynamicResponse ? (byte) 1 : (byte) 0);
        dest.writeInt(this.repeatLevelOrder);
        dest.writeByte(this.isShowRepeatLevel ? (byte) 1 : (byte) 0);
        dest.writeString(this.repeatLevelTranslation);
        dest.writeString(this.expression);
        dest.writeByte(this.isExeCopyResponse ? (byte) 1 : (byte) 0);
        dest.writeInt(this.internalTableId);
        dest.writeInt(this.formulaHeaderId);
        dest.writeInt(this.formulaPositive);
        dest.writeInt(this.formulaNegative);
        dest.writeString(this.formulaOutPutType);
        dest.writeLong(this.ID_DefaultAnswer);
        dest.writeString(this.defaultDesc);
        // The value from setScaleColorCode goes at this position.
        dest.writeString(this.colorCode);
        dest.writeByte(this.isCopyRepeatLastResponse ? (byte) 1 : (byte) 0);
        // The final byte. The constructor's last read must match it.
        dest.writeByte(this.allowVideoAttachment ? (byte) 1 : (byte) 0);
    }

    /**
     * Expects the Parcel to be positioned at the start of a payload made by writeToParcel. Each
     * read consumes exactly what the matching write produced.
     */
    public ChecklistConfiguration(Parcel in) {
        this.checklistId = in.readLong();
        this.checklistConfigId = in.readInt();
        this.type = in.readString();
        this.description = in.readString();
        this.isFreeText = in.readByte() != 0;
        this.isEditList = in.readByte() != 0;
        this.multipleAnswers = in.readByte() != 0;
        this.isMandatory = in.readByte() != 0;
        this.isCritical = in.readByte() != 0;
        this.isForceAttachment = in.readByte() != 0;
        this.isForcedComments = in.readByte() != 0;
        this.isForceTask = in.readByte() != 0;
        this.isTerminate = in.readByte() != 0;
        this.alertText = in.readString();
        this.alertTextImage = in.readString();
        this.freeTextType = in.readString();
        this.freeTextList = in.readString();
        this.uniqueCode = in.readLong();
        this.moveTo = in.readLong();
        this.sortOrder = in.readInt();
        this.parentId = in.readLong();
        this.colorType = in.readString();
        this.minValue = in.readDouble();
        this.maxValue = in.readDouble();
        this.interval = in.readDouble();
        this.scaleValue = in.readDouble();
        this.compareValueFrom = in.readDouble();
        this.compareValueTo = in.readDouble();
        this.preAttachedImage = in.readString();
        this.preAttachedImageName = in.readString();
        this.taskType = in.readString();
        this.isRepeatQuestion = in.readByte() != 0;
        this.isVisible = in.readByte() != 0;
        this.isJumped = in.readByte() != 0;
        this.isHided = in.readByte() != 0;
        // Reads the count written by writeTypedList and builds each child through CREATOR,
        // recursing into the children's own lists. A count of -1 gives null, and 0 gives an empty
        // list, so null and empty stay distinct.
        this.configurationList = in.createTypedArrayList(ChecklistConfiguration.CREATOR);
        this.pos = in.readInt();
        // The class loader lets readParcelable resolve the class name stored by writeParcelable.
        // It returns null when a null marker was written.
        this.executionDetails = in.readParcelable(ExecutionDetails.class.getClassLoader());
        this.isDisagreeResponse = in.readByte() != 0;
        this.repeatOrder = in.readInt();
        this.alternateTextDefault = in.readString();
        this.isRepeatLevel = in.readByte() != 0;
        this.isHiddenQuestion = in.readByte() != 0;
        this.isDynamicResponse = in.readByte() != 0;
        this.repeatLevelOrder = in.readInt();
        this.isShowRepeatLevel = in.readByte() != 0;
        this.repeatLevelTranslation = in.readString();
        this.expression = in.readString();
        this.isExeCopyResponse = in.readByte() != 0;
        this.internalTableId = in.readInt();
        this.formulaHeaderId = in.readInt();
        this.formulaPositive = in.readInt();
        this.formulaNegative = in.readInt();
        this.formulaOutPutType = in.readString();
        this.ID_DefaultAnswer = in.readLong();
        this.defaultDesc = in.readString();
        // Restores colorCode, which is then reachable through getScaleColorCode.
        this.colorCode = in.readString();
        this.isCopyRepeatLastResponse = in.readByte() != 0;
        // The last read, paired with the allowVideoAttachment byte at the end of writeToParcel.
        this.allowVideoAttachment = in.readByte() != 0;
    }

}
