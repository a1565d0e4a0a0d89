/*
 * Holds one node of a checklist configuration tree and moves it between Android components as a
 * Parcel. Each node carries its display fields, its own list of Question objects and a list of
 * child Levels, so parceling one Levels writes the whole subtree beneath it. The Parcel
 * constructor and writeToParcel must read and write fields in the same order, and CREATOR is what
 * Android calls to rebuild instances, including the children read back through Levels.CREATOR.
 */
package com.drameno.proinspector.Enterprise.ChecklistConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Levels implements Parcelable {

    public Levels() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later read and corrupts the object.
     */
    public Levels(Parcel in) {
        id = in.readInt();
        type = in.readString();
        description = in.readString();
        // Booleans travel as one byte, and any non-zero value reads back as true.
        isFreeText = in.readByte() != 0;
        sortOrder = in.readInt();
        parentId = in.readLong();
        questionList = in.createTypedArrayList(Question.CREATOR);
        // Recurses through CREATOR for each child, so the depth of reading follows the depth of
        // the tree; a list written as null comes back as null rather than empty.
        subLevelsList = in.createTypedArrayList(Levels.CREATOR);
        isQuestion = in.readByte() != 0;
        subLevelSequenceNumber = in.readInt();

    }

    public static final Creator<Levels> CREATOR = new Creator<Levels>() {
        @Override
        public Levels createFromParcel(Parcel in) {
            return new Levels(in);
        }

        @Override
        public Levels[] newArray(int size) {
            return new Levels[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public long getParentId() {
        return parentId;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getSubLevelSequenceNumber() {
        return subLevelSequenceNumber;
    }


    public List<Levels> getSubLevelsList() {
        return subLevelsList;
    }


    public String getType() {
        return type;
    }

    public boolean isFreeText() {
        return isFreeText;
    }

    public boolean isQuestion() {
        return isQuestion;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFreeText(boolean freeText) {
        isFreeText = freeText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setQuestion(boolean question) {
        isQuestion = question;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSubLevelSequenceNumber(int subLevelSequenceNumber) {
        this.subLevelSequenceNumber = subLevelSequenceNumber;
    }

    public void setSubLevelsList(List<Levels> subLevelsList) {
        this.subLevelsList = subLevelsList;
    }

    public void setType(String type) {
        this.type = type;
    }


    private String type;
    private String description;
    private boolean isFreeText;
    private int id;
    private int sortOrder;

    @Override
    public String toString() {
        // Puts no separator before the list, so description "Roof", id 12 and an empty question
        // list give "Roof 12[]", and a null list gives "Roof 12null".
        return description + " " + id + questionList;
    }

    private int subLevelSequenceNumber;
    private long parentId;
    private List<Question> questionList;
    private List<Levels> subLevelsList;
    private boolean isQuestion;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeByte((byte) (isFreeText ? 1 : 0));
        dest.writeInt(sortOrder);
        dest.writeLong(parentId);
        dest.writeTypedList(questionList);
        dest.writeTypedList(subLevelsList);
        dest.writeByte((byte) (isQuestion ? 1 : 0));
        dest.writeInt(subLevelSequenceNumber);
    }
}
