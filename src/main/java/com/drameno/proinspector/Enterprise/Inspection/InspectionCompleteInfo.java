/*
 * Holds one result record as plain fields (counts, result and score strings, timing strings,
 * validity flags and settings, and a list of nested question entries) and carries it between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order and the
 * Parcel constructor reads them back in exactly that order. CREATOR wraps that constructor so the
 * framework can rebuild instances. The nested LstQuestions type follows the same pattern and
 * travels inside the outer parcel as a typed list. Two fields, endDate and elapasedTime, only have
 * setters and are left out of the parcel entirely.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class InspectionCompleteInfo implements Parcelable {

    private int ExecutedQuestionCount;
    private long InspectionID;
    private String Observation;
    private String SystemResult;
    private String Result;
    private String InspectionDate;
    private String ResultDisplayText;
    private String ScorePercentage;
    private int errorCode;
    private String executionTime;
    private int executedCriticalNegativeCount;
    private int executedNonCriticalNegativeCount;
    private int totalQuestionCount;
    private String travelTime;
    private String breakTime;
    private String ResultType;
    private boolean mandatoryValidity;
    private boolean enableValidity;
    private long executionId;
    private String ValidityDate;
    private int ValidityInterval;
    private String ValidityIntervalType;
    /**
     * Parcelled with writeTypedList and read back with createTypedArrayList, so a null list is
     * written as a count of -1 and comes back as null rather than as an empty list.
     */
    private List<InspectionCompleteInfo.LstQuestions> lstQuestions;
    private String productName;
    // Set from InspectionCompleted's answer; not parcelled.
    private String endDate;
    /**
     * Like endDate, this is never written by writeToParcel, so a copy rebuilt from a Parcel has it
     * null whatever was set here.
     */
    private String elapasedTime;

    public String getResultDisplayText() {
        return ResultDisplayText;
    }

    public void setResultDisplayText(String resultDisplayText) {
        ResultDisplayText = resultDisplayText;
    }

    public String getInspectionDate() {
        return InspectionDate;
    }

    public void setInspectionDate(String inspectionDate) {
        InspectionDate = inspectionDate;
    }

    public int getExecutedQuestionCount() {
        return ExecutedQuestionCount;
    }

    public void setExecutedQuestionCount(int executedQuestionCount) {
        ExecutedQuestionCount = executedQuestionCount;
    }

    public long getInspectionID() {
        return InspectionID;
    }

    public void setInspectionID(long inspectionID) {
        InspectionID = inspectionID;
    }

    public String getObservation() {
        return Observation;
    }

    public void setObservation(String observation) {
        Observation = observation;
    }

    public String getSystemResult() {
        return SystemResult;
    }

    public void setSystemResult(String systemResult) {
        SystemResult = systemResult;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getScorePercentage() {
        return ScorePercentage;
    }

    public void setScorePercentage(String scorePercentage) {
        ScorePercentage = scorePercentage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setElapasedTime(String elapasedTime) {
        this.elapasedTime = elapasedTime;
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime;
    }

    public int getExecutedCriticalNegativeCount() {
        return executedCriticalNegativeCount;
    }

    public void setExecutedCriticalNegativeCount(int executedCriticalNegativeCount) {
        this.executedCriticalNegativeCount = executedCriticalNegativeCount;
    }

    public int getExecutedNonCriticalNegativeCount() {
        return executedNonCriticalNegativeCount;
    }

    public void setExecutedNonCriticalNegativeCount(int executedNonCriticalNegativeCount) {
        this.executedNonCriticalNegativeCount = executedNonCriticalNegativeCount;
    }

    public int getTotalQuestionCount() {
        return totalQuestionCount;
    }

    public void setTotalQuestionCount(int totalQuestionCount) {
        this.totalQuestionCount = totalQuestionCount;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public String getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(String breakTime) {
        this.breakTime = breakTime;
    }

    public String getResultType() {
        return ResultType;
    }

    public void setResultType(String resultType) {
        ResultType = resultType;
    }

    public boolean getMandatoryValidity() {
        return mandatoryValidity;
    }

    public void setMandatoryValidity(boolean mandatoryValidity) {
        this.mandatoryValidity = mandatoryValidity;
    }

    public boolean getEnableValidity() {
        return enableValidity;
    }

    public void setEnableValidity(boolean enableValidity) {
        this.enableValidity = enableValidity;
    }

    /**
     * The accessor pair uses the name ExecutionID while the backing field is executionId; both
     * refer to the same long.
     */
    public long getExecutionID() {
        return executionId;
    }

    public void setExecutionID(long executionId) {
        this.executionId = executionId;
    }

    public String getValidityDate() {
        return ValidityDate;
    }

    public void setValidityDate(String validityDate) {
        ValidityDate = validityDate;
    }

    public int getValidityInterval() {
        return ValidityInterval;
    }

    public void setValidityInterval(int validityInterval) {
        ValidityInterval = validityInterval;
    }

    public String getValidityIntervalType() {
        return ValidityIntervalType;
    }

    public void setValidityIntervalType(String validityIntervalType) {
        ValidityIntervalType = validityIntervalType;
    }

    public List<InspectionCompleteInfo.LstQuestions> getLstQuestions() {
        return lstQuestions;
    }

    public void setLstQuestions(List<InspectionCompleteInfo.LstQuestions> lstQuestions) {
        this.lstQuestions = lstQuestions;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Returns only the Result string, so any view that renders this object as text shows just that
     * value, and it is null when Result was never set.
     */
    @Override
    public String toString() {
        return this.Result;
    }

    /**
     * Leaves every field at its Java default: numbers 0, both validity flags false, and all
     * strings and the question list null.
     */
    public InspectionCompleteInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ExecutedQuestionCount);
        dest.writeLong(this.InspectionID);
        dest.writeString(this.Observation);
        dest.writeString(this.SystemResult);
        dest.writeString(this.Result);
        dest.writeString(this.InspectionDate);
        dest.writeString(this.ResultDisplayText);
        dest.writeString(this.ScorePercentage);
        dest.writeInt(this.errorCode);
        dest.writeString(this.executionTime);
        dest.writeInt(this.executedCriticalNegativeCount);
        dest.writeInt(this.executedNonCriticalNegativeCount);
        dest.writeInt(this.totalQuestionCount);
        dest.writeString(this.travelTime);
        dest.writeString(this.breakTime);
        dest.writeString(this.ResultType);
        // Parcel has no boolean writer before API level 29, so each flag is stored as the byte 1
        // or 0.
        dest.writeByte(this.mandatoryValidity ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableValidity ? (byte) 1 : (byte) 0);
        dest.writeLong(this.executionId);
        dest.writeString(this.ValidityDate);
        dest.writeInt(this.ValidityInterval);
        dest.writeString(this.ValidityIntervalType);
        // Writes the element count, then each LstQuestions through its own writeToParcel, with no
        // class name per element, so the reader must supply LstQuestions.CREATOR.
        dest.writeTypedList(this.lstQuestions);
        dest.writeString(this.productName);
    }

    /**
     * Mirrors writeToParcel step by step; for example, the two ints read after executionTime are
     * the critical and then the non-critical negative counts, matching the write order exactly.
     */
    public InspectionCompleteInfo(Parcel in) {
        this.ExecutedQuestionCount = in.readInt();
        this.InspectionID = in.readLong();
        this.Observation = in.readString();
        this.SystemResult = in.readString();
        this.Result = in.readString();
        this.InspectionDate = in.readString();
        this.ResultDisplayText = in.readString();
        this.ScorePercentage = in.readString();
        this.errorCode = in.readInt();
        this.executionTime = in.readString();
        this.executedCriticalNegativeCount = in.readInt();
        this.executedNonCriticalNegativeCount = in.readInt();
        this.totalQuestionCount = in.readInt();
        this.travelTime = in.readString();
        this.breakTime = in.readString();
        this.ResultType = in.readString();
        // Any nonzero byte is read as true, which matches the 1 written for a true flag.
        this.mandatoryValidity = in.readByte() != 0;
        this.enableValidity = in.readByte() != 0;
        this.executionId = in.readLong();
        this.ValidityDate = in.readString();
        this.ValidityInterval = in.readInt();
        this.ValidityIntervalType = in.readString();
        // Rebuilds each element through LstQuestions.CREATOR into a new ArrayList; a count of -1
        // written for a null list yields null here.
        this.lstQuestions = in.createTypedArrayList(LstQuestions.CREATOR);
        this.productName = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name when unparcelling, so it must stay public,
     * static and final; newArray only allocates an empty array of the requested size.
     */
    public static final Creator<InspectionCompleteInfo> CREATOR = new Creator<InspectionCompleteInfo>() {
        @Override
        public InspectionCompleteInfo createFromParcel(Parcel source) {
            return new InspectionCompleteInfo(source);
        }

        @Override
        public InspectionCompleteInfo[] newArray(int size) {
            return new InspectionCompleteInfo[size];
        }
    };

    /**
     * Question entry holding two ints and two strings, parcelled in the order ID, Description,
     * ID_DefaultAnswer, Type; it is read only through its own CREATOR when the outer list is
     * unparcelled.
     */
    public static class LstQuestions implements Parcelable {
       private int ID;
       private String Description;
       private int ID_DefaultAnswer;
       private String Type;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public int getID_DefaultAnswer() {
            return ID_DefaultAnswer;
        }

        public void setID_DefaultAnswer(int ID_DefaultAnswer) {
            this.ID_DefaultAnswer = ID_DefaultAnswer;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(this.ID);
            dest.writeString(this.Description);
            dest.writeInt(this.ID_DefaultAnswer);
            dest.writeString(this.Type);
        }

        /**
         * Leaves both ints 0 and both strings null.
         */
        public LstQuestions() {
            super();
        }

        public LstQuestions(Parcel in) {
            this.ID = in.readInt();
            this.Description = in.readString();
            this.ID_DefaultAnswer = in.readInt();
            this.Type = in.readString();
        }

        /**
         * Passed to createTypedArrayList by the outer class, so renaming or removing it breaks
         * reading the question list.
         */
        public static final Creator<LstQuestions> CREATOR = new Creator<LstQuestions>() {
            @Override
            public LstQuestions createFromParcel(Parcel source) {
                return new LstQuestions(source);
            }

            @Override
            public LstQuestions[] newArray(int size) {
                return new LstQuestions[size];
            }
        };
    }
}
