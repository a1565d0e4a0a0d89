/*
 * Holds one user's account details and carries them between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order. CREATOR calls that constructor and builds the arrays. Outside parcelling, an
 * instance starts from the no-argument constructor and is filled field by field through the
 * setters.
 */
package com.drameno.proinspector.login.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account of a user who signs up or edits the profile: login and contact details, the
 * profile picture (Base64) and whether the e-mail address is verified.
 */
public class UserDetails implements Parcelable {

    /**
     * Android looks up this public static final field by the name CREATOR when it unparcels a
     * UserDetails; renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
        @Override
        public UserDetails createFromParcel(Parcel in) {
            return new UserDetails(in);
        }

        @Override
        public UserDetails[] newArray(int size) {
            return new UserDetails[size];
        }
    };

    private int id;
    private String userName;
    private String employeeName;
    private String companyName;
    private String email;
    private String mobile;
    private String password;
    private String designation;
    private String profileImage;
    private String guid;
    private int languageId;
    private boolean mailVerified;

    /**
     * Leaves id and languageId at 0, mailVerified false and every string null until the setters
     * fill them.
     */
    public UserDetails() {
    }

    /**
     * Reads must match writeToParcel exactly in order and type: one int, nine strings, one int,
     * then one byte. Reordering or adding a field on only one side shifts every later value onto
     * the wrong field.
     */
    protected UserDetails(Parcel in) {
        id = in.readInt();
        userName = in.readString();
        employeeName = in.readString();
        companyName = in.readString();
        email = in.readString();
        mobile = in.readString();
        password = in.readString();
        designation = in.readString();
        profileImage = in.readString();
        guid = in.readString();
        languageId = in.readInt();
        // The flag travels as a single byte; 1 and any other nonzero byte read as true, and 0
        // reads as false.
        mailVerified = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setMailVerified(boolean mailVerified) {
        this.mailVerified = mailVerified;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence in step with the Parcel constructor. For example, a string added here
        // but not read there would make the constructor read it into the following field, and
        // every value after it would be misaligned.
        dest.writeInt(id);
        dest.writeString(userName);
        dest.writeString(employeeName);
        dest.writeString(companyName);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(password);
        dest.writeString(designation);
        dest.writeString(profileImage);
        dest.writeString(guid);
        dest.writeInt(languageId);
        // The boolean is written as the byte 1 or 0, since it is read back by comparing the byte
        // with 0.
        dest.writeByte((byte) (mailVerified ? 1 : 0));
    }
}
