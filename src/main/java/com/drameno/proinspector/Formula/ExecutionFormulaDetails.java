/*
 * Carries one formula result row as a Parcelable: schedule, configuration and repeat identifiers
 * plus the formula value and a temporary value. A Parcel stores bare values with no names, so
 * writeToParcel and CREATOR.createFromParcel must walk the ten fields in the same sequence. Adding
 * or reordering a field means changing both in step.
 */
package com.drameno.proinspector.Formula;

import android.os.Parcel;
import android.os.Parcelable;

public class ExecutionFormulaDetails implements Parcelable {
    private int formulaResultHeaderId;
    private String formulaAnswerConfigId;
    private String scheduleID;
    private int formulaConfigId;
    private int repeatOrder;
    private int repeatLevelOrder;
    private String formulaValue;
    private String tempFormulaValue;
    private String repeatlevelId;
    private int checklistConfigId;

    public int getChecklistConfigId() {
        return checklistConfigId;
    }

    public String getFormulaAnswerConfigId() {
        return formulaAnswerConfigId;
    }

    public int getFormulaConfigId() {
        return formulaConfigId;
    }

    public int getFormulaResultHeaderId() {
        return formulaResultHeaderId;
    }

    public String getFormulaValue() {
        return formulaValue;
    }

    public int getRepeatLevelOrder() {
        return repeatLevelOrder;
    }

    public int getRepeatOrder() {
        return repeatOrder;
    }

    public String getRepeatlevelId() {
        return repeatlevelId;
    }

    public String getScheduleID() {
        return scheduleID;
    }

    public String getTempFormulaValue() {
        return tempFormulaValue;
    }

    public void setChecklistConfigId(int checklistConfigId) {
        this.checklistConfigId = checklistConfigId;
    }

    public void setFormulaAnswerConfigId(String formulaAnswerConfigId) {
        this.formulaAnswerConfigId = formulaAnswerConfigId;
    }

    public void setFormulaConfigId(int formulaConfigId) {
        this.formulaConfigId = formulaConfigId;
    }

    public void setFormulaResultHeaderId(int formulaResultHeaderId) {
        this.formulaResultHeaderId = formulaResultHeaderId;
    }

    public void setFormulaValue(String formulaValue) {
        this.formulaValue = formulaValue;
    }

    public void setRepeatLevelOrder(int repeatLevelOrder) {
        this.repeatLevelOrder = repeatLevelOrder;
    }

    public void setRepeatOrder(int repeatOrder) {
        this.repeatOrder = repeatOrder;
    }

    public void setRepeatlevelId(String repeatlevelId) {
        this.repeatlevelId = repeatlevelId;
    }

    public void setScheduleID(String scheduleID) {
        this.scheduleID = scheduleID;
    }

    public void setTempFormulaValue(String tempFormulaValue) {
        this.tempFormulaValue = tempFormulaValue;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, string, string, int, int, int, string, string, string, int.
        // Swapping two adjacent int writes would silently swap those values on the reading side.
        dest.writeInt(formulaResultHeaderId);
        dest.writeString(formulaAnswerConfigId);
        dest.writeString(scheduleID);
        dest.writeInt(formulaConfigId);
        dest.writeInt(repeatOrder);
        dest.writeInt(repeatLevelOrder);
        // String fields may be null, and writeString records that so readString returns null on
        // the reading side.
        dest.writeString(formulaValue);
        dest.writeString(tempFormulaValue);
        dest.writeString(repeatlevelId);
        dest.writeInt(checklistConfigId);

    }


    // Creator
    public static final Creator<ExecutionFormulaDetails> CREATOR = new Creator<ExecutionFormulaDetails>() {
        // Builds the object through the implicit no-argument constructor and assigns the private
        // fields directly, which the enclosing class allows. Each read mirrors one write above.
        public ExecutionFormulaDetails createFromParcel(Parcel in) {
            ExecutionFormulaDetails details = new ExecutionFormulaDetails();
            details.formulaResultHeaderId = in.readInt();
            details.formulaAnswerConfigId = in.readString();
            details.scheduleID = in.readString();
            details.formulaConfigId = in.readInt();
            details.repeatOrder = in.readInt();
            details.repeatLevelOrder = in.readInt();
            details.formulaValue = in.readString();
            details.tempFormulaValue = in.readString();
            details.repeatlevelId = in.readString();
            // Reading checklistConfigId last matches its final position in writeToParcel. Reading
            // fewer values would leave later parcel data misaligned for the next reader.
            details.checklistConfigId = in.readInt();
            return details;
        }

        public ExecutionFormulaDetails[] newArray(int size) {
            // Returns an array of nulls sized for the framework to fill.
            return new ExecutionFormulaDetails[size];
        }
    };
}
