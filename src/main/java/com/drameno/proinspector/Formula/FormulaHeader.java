/*
 * Holds a formula header as a Parcelable: checklist, header and configuration ids with an
 * expression type, an expression value and a formula value. The three ints are written first and
 * the three strings after, and the FormulaHeader(Parcel) constructor reads them back in exactly
 * that order.
 */
package com.drameno.proinspector.Formula;

import android.os.Parcel;
import android.os.Parcelable;

public class FormulaHeader implements Parcelable {
    private int checklistId;
    private int formulaHeadertId;
    private int formulaConfigId;
    private String expressionType;
    private String expressionValue;
    private String formulaValue;

    public int getChecklistId() {
        return checklistId;
    }

    public String getExpressionType() {
        return expressionType;
    }

    public String getExpressionValue() {
        return expressionValue;
    }

    public int getFormulaConfigId() {
        return formulaConfigId;
    }

    public int getFormulaHeadertId() {
        return formulaHeadertId;
    }

    public String getFormulaValue() {
        return formulaValue;
    }

    public void setChecklistId(int checklistId) {
        this.checklistId = checklistId;
    }

    public void setExpressionType(String expressionType) {
        this.expressionType = expressionType;
    }

    public void setExpressionValue(String expressionValue) {
        this.expressionValue = expressionValue;
    }

    public void setFormulaConfigId(int formulaConfigId) {
        this.formulaConfigId = formulaConfigId;
    }

    public void setFormulaHeadertId(int formulaHeadertId) {
        this.formulaHeadertId = formulaHeadertId;
    }

    public void setFormulaValue(String formulaValue) {
        this.formulaValue = formulaValue;
    }

    /**
     * Leaves the ints at 0 and the strings null until the setters run.
     */
    public FormulaHeader() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as read by FormulaHeader(Parcel)
        dest.writeInt(checklistId);
        dest.writeInt(formulaHeadertId);
        dest.writeInt(formulaConfigId);
        dest.writeString(expressionType);
        dest.writeString(expressionValue);
        dest.writeString(formulaValue);

    }


    // Creator
    public static final Creator<FormulaHeader> CREATOR = new Creator<FormulaHeader>() {
        public FormulaHeader createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so the read order lives in one place.
            return new FormulaHeader(in);
        }

        public FormulaHeader[] newArray(int size) {
            return new FormulaHeader[size];
        }
    };

    /**
     * Reads values by position: checklistId first, then formulaHeadertId and formulaConfigId, then
     * the three strings. A read out of order would assign the wrong value or read an int slot as a
     * string.
     */
    public FormulaHeader(Parcel in){
        this.checklistId = in.readInt();
        this.formulaHeadertId = in.readInt();
        this.formulaConfigId = in.readInt();
        this.expressionType = in.readString();
        this.expressionValue = in.readString();
        this.formulaValue = in.readString();
    }
}
