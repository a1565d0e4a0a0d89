/*
 * Holds one equipment record as plain fields (brand, code, description, model and serial strings,
 * validity-from and validity-thru strings, an int ID and four boolean flags) and carries it
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order and
 * the Parcel constructor reads them back in that order. CREATOR wraps that constructor for the
 * framework. The isChecked flag is parcelled along with the other fields, so a checked state set
 * on one side survives the transfer.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class InspectionEquipment implements Parcelable {

    private String Brand;
    private String Code;
    private String EquipmentDescription;
    private String EquipmentValidFrom;
    private String EquipmentValidThru;
    private int ID;
    /**
     * Exposed as isAllowToAdd and setAllowToAdd; IsSpare and IsUsed follow the same pattern of
     * dropping the Is prefix in their setters.
     */
    private boolean IsAllowToAdd;
    private boolean IsSpare;
    private boolean IsUsed;
    private String Model;
    private String SerialNo;
    /**
     * Unlike the other fields, this uses a lower-case name, yet it is written and read like the
     * rest, last in the parcel.
     */
    private boolean isChecked;

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        this.Brand = brand;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getEquipmentDescription() {
        return EquipmentDescription;
    }

    public void setEquipmentDescription(String equipmentDescription) {
        this.EquipmentDescription = equipmentDescription;
    }

    public String getEquipmentValidFrom() {
        return EquipmentValidFrom;
    }

    public void setEquipmentValidFrom(String equipmentValidFrom) {
        this.EquipmentValidFrom = equipmentValidFrom;
    }

    public String getEquipmentValidThru() {
        return EquipmentValidThru;
    }

    public void setEquipmentValidThru(String equipmentValidThru) {
        this.EquipmentValidThru = equipmentValidThru;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public boolean isAllowToAdd() {
        return IsAllowToAdd;
    }

    public void setAllowToAdd(boolean allowToAdd) {
        IsAllowToAdd = allowToAdd;
    }

    public boolean isSpare() {
        return IsSpare;
    }

    public void setSpare(boolean spare) {
        IsSpare = spare;
    }

    public boolean isUsed() {
        return IsUsed;
    }

    public void setUsed(boolean used) {
        IsUsed = used;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        this.Model = model;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        this.SerialNo = serialNo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Leaves every string null, ID 0 and all four flags false.
     */
    public InspectionEquipment() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.Brand);
        dest.writeString(this.Code);
        dest.writeString(this.EquipmentDescription);
        dest.writeString(this.EquipmentValidFrom);
        dest.writeString(this.EquipmentValidThru);
        dest.writeInt(this.ID);
        // Parcel has no boolean writer before API level 29, so each flag is stored as the byte 1
        // or 0.
        dest.writeByte((byte) (this.IsAllowToAdd ? 1 : 0));
        dest.writeByte((byte) (this.IsSpare ? 1 : 0));
        dest.writeByte((byte) (this.IsUsed ? 1 : 0));
        dest.writeString(this.Model);
        dest.writeString(this.SerialNo);
        dest.writeByte((byte) (this.isChecked ? 1 : 0));
    }

    /**
     * Reads in the same order writeToParcel writes; swapping any two reads shifts every later
     * field, for example putting the Model string into SerialNo.
     */
    public InspectionEquipment(Parcel in) {
        this.Brand = in.readString();
        this.Code = in.readString();
        this.EquipmentDescription = in.readString();
        this.EquipmentValidFrom = in.readString();
        this.EquipmentValidThru = in.readString();
        this.ID = in.readInt();
        // Any nonzero byte becomes true, matching the 1 written for a true flag.
        this.IsAllowToAdd = in.readByte() != 0;
        this.IsSpare = in.readByte() != 0;
        this.IsUsed = in.readByte() != 0;
        this.Model = in.readString();
        this.SerialNo = in.readString();
        this.isChecked = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name when unparcelling, so it must stay public, static
     * and final; newArray only allocates an empty array of the requested size.
     */
    public static final Creator<InspectionEquipment> CREATOR = new Creator<InspectionEquipment>() {
        @Override
        public InspectionEquipment createFromParcel(Parcel source) {
            return new InspectionEquipment(source);
        }

        @Override
        public InspectionEquipment[] newArray(int size) {
            return new InspectionEquipment[size];
        }
    };
}
