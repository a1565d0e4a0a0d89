/*
 * Carries one license record that Gson fills from JSON keys prefixed "db" and that can pass
 * between Android components as a Parcelable. writeToParcel flattens the eleven fields in a fixed
 * sequence, and CREATOR rebuilds them through the Parcel constructor in that same sequence, so the
 * two must always change together. Dates and validity bounds stay raw strings and are never parsed
 * here.
 */
package com.drameno.proinspector.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LicenseDetails implements Parcelable {


    /**
     * An int field is 0 when its key is missing from the JSON, so a real 0 looks the same as an
     * absent value.
     */
    @SerializedName("dbCientID_CH_tblClientBasic")
    private int clientIdBasic;

    @SerializedName("dbCreateUserId")
    private int createUserId;

    @SerializedName("dbCreationDate")
    private String creationDate;

    @SerializedName("dbEmployeeId_CH_tblEmployeeBasics")
    private int employeeBasics;

    @SerializedName("dbID")
    private int id;

    @SerializedName("dbLicense")

    private String license;

    @SerializedName("dbLicenseNumber")
    private String licenseNumber;

    @SerializedName("dbModifiedDate")
    private String modifiedDate;

    @SerializedName("dbModifiedUserId")
    private int modifiedUserId;

    @SerializedName("dbValidFrom")
    private String validFrom;

    @SerializedName("dbValidThru")
    private String validThru;




    /**
     * Gives Gson and other callers an empty instance; each field keeps its Java default until it
     * is set.
     */
    public LicenseDetails() {
    }

    public int getClientIdBasic() {
        return clientIdBasic;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public int getEmployeeBasics() {
        return employeeBasics;
    }

    public int getId() {
        return id;
    }

    public String getLicense() {
        return license;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public int getModifiedUserId() {
        return modifiedUserId;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidThru() {
        return validThru;
    }

    public void setClientIdBasic(int clientIdBasic) {
        this.clientIdBasic = clientIdBasic;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setEmployeeBasics(int employeeBasics) {
        this.employeeBasics = employeeBasics;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setModifiedUserId(int modifiedUserId) {
        this.modifiedUserId = modifiedUserId;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidThru(String validThru) {
        this.validThru = validThru;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Writes ints and strings in this order: clientIdBasic, createUserId, creationDate,
     * employeeBasics, id, license, licenseNumber, modifiedDate, modifiedUserId, validFrom,
     * validThru. The flags argument is unused. Adding or moving a write without the matching read
     * shifts every later field, so a string could be read where an int was written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(clientIdBasic);
        parcel.writeInt(createUserId);
        parcel.writeString(creationDate);
        parcel.writeInt(employeeBasics);
        parcel.writeInt(id);
        parcel.writeString(license);
        parcel.writeString(licenseNumber);
        parcel.writeString(modifiedDate);
        parcel.writeInt(modifiedUserId);
        parcel.writeString(validFrom);
        parcel.writeString(validThru);

    }

    /**
     * Reads the values back in exactly the write order, and a null string that was written comes
     * back as null.
     */
    public LicenseDetails(Parcel parcel)
    {
        clientIdBasic = parcel.readInt();
        createUserId = parcel.readInt();
        creationDate = parcel.readString();
        employeeBasics = parcel.readInt();
        id = parcel.readInt();
        license = parcel.readString();
        licenseNumber = parcel.readString();
        modifiedDate = parcel.readString();
        modifiedUserId = parcel.readInt();
        validFrom = parcel.readString();
        validThru = parcel.readString();

    }

    /**
     * Android finds this static field by name to rebuild instances. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of the requested size filled with
     * nulls.
     */
    public static final Creator<LicenseDetails> CREATOR = new Creator<LicenseDetails>() {
        @Override
        public LicenseDetails createFromParcel(Parcel source) {
            return new LicenseDetails(source);
        }

        @Override
        public LicenseDetails[] newArray(int size) {
            return new LicenseDetails[size];
        }
    };
}
