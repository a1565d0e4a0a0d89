/*
 * Holds one checklist question with its answer options and carries it between Android components
 * as a Parcel. Answers are nested Answer objects rebuilt through Answer.CREATOR, so parceling a
 * Question also writes its whole answer list, and a Levels parcel writes its questions the same
 * way. The Parcel constructor and writeToParcel form a pair whose field order must match, with
 * three boolean flags following the answer list.
 */
package com.drameno.proinspector.Enterprise.ChecklistConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Question implements Parcelable {

    public Question() {
    }

    /**
     * Order mirrors writeToParcel field by field, with the long parentID read before the int
     * parentIDs; changing either read type or their order misaligns every later value.
     */
    public Question(Parcel in) {
        questionID = in.readInt();
        type = in.readString();
        description = in.readString();
        isFreeText = in.readByte() != 0;
        sortOrder = in.readInt();
        parentID = in.readLong();
        parentIDs = in.readInt();
        // A null answer list written by writeTypedList reads back as null, so callers of
        // getAnswerList must handle both null and empty.
        answerList = in.createTypedArrayList(Answer.CREATOR);
        isMultipleAnswers = in.readByte() != 0;
        // The three trailing flags are single bytes, non-zero meaning true, read in the same order
        // they are written in writeToParcel.
        IsMandatory = in.readByte() != 0;
        isRepeatQuestion = in.readByte() != 0;
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public List<Answer> getAnswerList() {
        return answerList;
    }

    public String getDescription() {
        return description;
    }

    public long getParentID() {
        return parentID;
    }

    public int getParentIDs() {
        return parentIDs;
    }

    public int getQuestionID() {
        return questionID;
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

    public boolean isMandatory() {
        return IsMandatory;
    }

    public boolean isMultipleAnswers() {
        return isMultipleAnswers;
    }

    public boolean isRepeatQuestion() {
        return isRepeatQuestion;
    }

    public void setAnswerList(List<Answer> answerList) {
        this.answerList = answerList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFreeText(boolean freeText) {
        isFreeText = freeText;
    }

    public void setMandatory(boolean mandatory) {
        IsMandatory = mandatory;
    }

    public void setMultipleAnswers(boolean multipleAnswers) {
        isMultipleAnswers = multipleAnswers;
    }

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }

    public void setParentIDs(int parentIDs) {
        this.parentIDs = parentIDs;
    }

    public void setQuestionID(int questionID) {
        this.questionID = questionID;
    }

    public void setRepeatQuestion(boolean repeatQuestion) {
        isRepeatQuestion = repeatQuestion;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setType(String type) {
        this.type = type;
    }

    private int questionID;
    private String type;
    private String description;
    private boolean isFreeText;
    private int sortOrder;
    private long parentID;
    /**
     * Stored and parceled separately from parentID; nothing in this class keeps the two values in
     * step.
     */
    private int parentIDs;
    private boolean isMultipleAnswers;
    private boolean IsMandatory;
    private List<Answer> answerList;
    private boolean isRepeatQuestion;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionID);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeByte((byte) (isFreeText ? 1 : 0));
        dest.writeInt(sortOrder);
        dest.writeLong(parentID);
        dest.writeInt(parentIDs);
        dest.writeTypedList(answerList);
        dest.writeByte((byte) (isMultipleAnswers ? 1 : 0));
        dest.writeByte((byte) (IsMandatory ? 1 : 0));
        dest.writeByte((byte) (isRepeatQuestion ? 1 : 0));
    }


}
