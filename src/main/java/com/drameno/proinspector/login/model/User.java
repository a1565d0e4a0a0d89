/*
 * Holds a user profile that Gson fills from a JSON object and that can pass between Android
 * components as a Parcelable. Gson sets the annotated fields, including a nested list of
 * Enterprise objects. The userImage and Base64String fields carry no @SerializedName and are set
 * through their setters or the parcel. writeToParcel and the Parcel constructor handle a subset of
 * the fields in one shared order, storing booleans as bytes and the bitmap as a nested Parcelable.
 * CREATOR rebuilds instances from a parcel.
 */
package com.drameno.proinspector.login.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.drameno.proinspector.Enterprise.Enterprise;

import java.util.List;

public class User implements Parcelable {


    /**
     * Returns the same static CREATOR instance declared below, with no behaviour of its own.
     */
    public static Creator<User> getCREATOR() {
        return CREATOR;
    }

    /**
     * These keys are capitalised as in the JSON (IsActive, UserToken and so on). A missing key
     * leaves a boolean false, an int 0 or a String null.
     */
    @SerializedName("IsForceChangePassword")
   private boolean isForceChangePassword;
    @SerializedName("IsActive")
    private boolean isActive;
    @SerializedName("LanguageID")
    private int languageID;
    @SerializedName("AccessLevelId")
    private int accessLevelId;
    @SerializedName("DesignationId")
    private int designationID;
    @SerializedName("UID")
    private int uId;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("EmployeeName")
    private String employeeName;
    @SerializedName("EmailId")
    private String emailID;
    @SerializedName("UserID")
    private String userID;
    @SerializedName("UserToken")
    private String userToken;
    @SerializedName("Designation")
    private String Designation;
    @SerializedName("Sign_Image_Url")
    private String Sign_Image_Url;
    @SerializedName("EnableSSO")
    private boolean isEnableSSO;
    @SerializedName("IsMPINAvailable")
    private boolean isMpinAvailable;
    /**
     * A nested JSON array becomes this list of Enterprise objects, and the list stays null when
     * the key is absent.
     */
    @SerializedName("lstEnterprise")
    private List<Enterprise> enterpriseList;

    /**
     * userImage is the only field that crosses the parcel as a nested Parcelable, so reading it
     * depends on Bitmap's class loader.
     */
    private Bitmap userImage;

    private String Base64String;


    public User() {
    }

    public int getAccessLevelId() {
        return accessLevelId;
    }

    public String getBase64String() {
        return Base64String;
    }

    public String getDesignation() {
        return Designation;
    }

    public int getDesignationID() {
        return designationID;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public List<Enterprise> getEnterpriseList() {
        return enterpriseList;
    }

    public int getLanguageID() {
        return languageID;
    }

    public String getSign_Image_Url() {
        return Sign_Image_Url;

    }

    public int getUId() {
        return uId;
    }

    public String getUserID() {
        return userID;
    }

    public Bitmap getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isEnableSSO() {
        return isEnableSSO;
    }

    public boolean isForceChangePassword() {
        return isForceChangePassword;
    }

    public boolean isMpinAvailable() {
        return isMpinAvailable;
    }

    public void setAccessLevelId(int accessLevelId) {
        this.accessLevelId = accessLevelId;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setBase64String(String base64String) {
        Base64String = base64String;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public void setDesignationID(int designationID) {
        this.designationID = designationID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setEnableSSO(boolean enableSSO) {
        isEnableSSO = enableSSO;
    }

    public void setEnterpriseList(List<Enterprise> enterpriseList) {
        this.enterpriseList = enterpriseList;
    }

    public void setForceChangePassword(boolean forceChangePassword) {
        isForceChangePassword = forceChangePassword;
    }

    public void setLanguageID(int languageID) {
        this.languageID = languageID;
    }

    public void setMpinAvailable(boolean mpinAvailable) {
        isMpinAvailable = mpinAvailable;
    }

    public void setSign_Image_Url(String sign_Image_Url) {
        Sign_Image_Url = sign_Image_Url;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserImage(Bitmap userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        // Joins userName, userID and userToken with single spaces, and a null field prints as the
        // word null. For example, name "a", ID null and token "t" give "a null t".
        return userName+" "+userID+" "+userToken;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel flags no file descriptors.
        return 0;
    }

    /**
     * Only these fourteen values cross the parcel, in the order the User(Parcel) constructor reads
     * them back one for one. Any field not written here comes back with its Java default after
     * unparcelling.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userName);
        parcel.writeString(userID);
        parcel.writeString(userToken);
        parcel.writeInt(accessLevelId);
        parcel.writeInt(designationID);
        // Each boolean goes in as one byte, 1 for true and 0 for false, which matches the
        // readByte()!=0 checks on the read side.
        parcel.writeByte((byte) (isActive ? 1: 0));
        parcel.writeByte((byte) (isForceChangePassword ? 1: 0));
        parcel.writeInt(languageID);
       // writeParcelable records the bitmap's class before its data and writes a null marker when
       // userImage is null, so readParcelable returns null in that case.
       parcel.writeParcelable(userImage, i);
        parcel.writeString(emailID);
        parcel.writeString(Base64String);
        parcel.writeString(employeeName);
        parcel.writeString(Designation);
        parcel.writeString(Sign_Image_Url);


    }

    /**
     * Must read in exactly the order writeToParcel wrote: three strings, two ints, two bytes, one
     * int, the bitmap, then five strings. A mismatch shifts every later value.
     */
    public User(Parcel parcel)
    {
        userName = parcel.readString();
        userID =  parcel.readString();
        userToken =  parcel.readString();
        accessLevelId = parcel.readInt();
        designationID = parcel.readInt();
        // Any nonzero byte counts as true, so the 1 or 0 written earlier round-trips.
        isActive = parcel.readByte()!=0;
        isForceChangePassword = parcel.readByte()!=0;
        languageID = parcel.readInt();
        // Passing Bitmap's class loader lets readParcelable find the Bitmap creator, and the cast
        // holds because only a Bitmap or null was written at this position.
        userImage  =(Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
        emailID = parcel.readString();
        Base64String = parcel.readString();
        employeeName = parcel.readString();
        Designation = parcel.readString();
        Sign_Image_Url = parcel.readString();

    }

    /**
     * Android looks up this static field by name to unparcel a User. newArray returns an array of
     * the given size filled with nulls.
     */
    public static final Creator<User> CREATOR = new Creator<User>()
    {
        @Override
        public User createFromParcel(Parcel parcel) {
            return new User(parcel);
        }

        @Override
        public User[] newArray(int i) {
            return new User[i];
        }
    };
}
