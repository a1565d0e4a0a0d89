/*
 * Holds one checklist record as read from JSON through Gson's serialized-name mapping, and carries
 * it between Android components as a Parcelable. The private constructor path (Parcel in) and
 * writeToParcel form a pair: both handle the twelve fields in the same fixed order, so the two
 * must always change together. Identity is reduced to the checklist id alone: equals and hashCode
 * ignore every other field. toString yields the checklist name, so any code that renders the
 * object as text shows that name.
 */
package com.drameno.proinspector.checklist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Checklist implements Parcelable{

    @SerializedName("PIServiceTypeId")
    private int productId;
    @SerializedName("Description")
    private String productName;
    @SerializedName("ServiceTypeId")
    private int checklistId;
    @SerializedName("ServiceType")
    private String checklistName;
    @SerializedName("ID_PI_BPMDefinition")
    private int bpmId;
    @SerializedName("ActivityChecklist")
    private String activityChecklistId;
    /**
     * Unlike most fields here, this one carries no serialized-name annotation. The same holds for
     * additionalSignature and cargaValue, so a JSON key given through an annotation does not apply
     * to them.
     */
    private int synced;
    @SerializedName("hdn_ShowQuestionAlternateText")
    private boolean isShowAlternateText;
    @SerializedName("hdn_AllowClone")
    private boolean isAllowClone;
    @SerializedName("EmployeeName")
    private String createdUserName;
    private String additionalSignature;
    private String cargaValue;

    public Checklist() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If one read or write is
     * added, removed or moved without its partner, every later field receives another field's
     * bytes.
     */
    public Checklist(Parcel in) {
        productId = in.readInt();
        productName = in.readString();
        checklistId = in.readInt();
        checklistName = in.readString();
        bpmId = in.readInt();
        activityChecklistId = in.readString();
        synced = in.readInt();
        // Each boolean travels as one byte: any nonzero byte reads as true, so the 1 written for
        // true and the 0 for false round-trip.
        isShowAlternateText = in.readByte() != 0;
        isAllowClone = in.readByte() != 0;
        createdUserName = in.readString();
        additionalSignature = in.readString();
        cargaValue = in.readString();
    }

    /**
     * Android uses this factory to rebuild Checklist objects and arrays from a Parcel; it
     * delegates to the Parcel constructor above.
     */
    public static final Creator<Checklist> CREATOR = new Creator<Checklist>() {
        @Override
        public Checklist createFromParcel(Parcel in) {
            return new Checklist(in);
        }

        @Override
        public Checklist[] newArray(int size) {
            return new Checklist[size];
        }
    };

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getChecklistId() {
        return checklistId;
    }

    public String getChecklistName() {
        return checklistName;
    }

    public int getBpmId() {
        return bpmId;
    }

    public String getActivityChecklistId() {
        return activityChecklistId;
    }

    public int getSynced() {
        return synced;
    }

    public boolean isShowAlternateText() {
        return isShowAlternateText;
    }

    public boolean isAllowClone() {
        return isAllowClone;
    }

    public void setAllowClone(boolean allowClone) {
        isAllowClone = allowClone;
    }

    public String getCreatedUserName() {
        return createdUserName;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setChecklistId(int checklistId) {
        this.checklistId = checklistId;
    }

    public void setChecklistName(String checklistName) {
        this.checklistName = checklistName;
    }

    public void setBpmId(int bpmId) {
        this.bpmId = bpmId;
    }

    public void setActivityChecklistId(String activityChecklistId) {
        this.activityChecklistId = activityChecklistId;
    }

    public void setSynced(int synced) {
        this.synced = synced;
    }

    public void setShowAlternateText(boolean showAlternateText) {
        isShowAlternateText = showAlternateText;
    }

    public void setCreatedUserName(String createdUserName) {
        this.createdUserName = createdUserName;
    }



    public String getAdditionalSignature() {
        return additionalSignature;
    }

    public void setAdditionalSignature(String additionalSignature) {
        this.additionalSignature = additionalSignature;
    }

    public String getCargaValue() {
        return cargaValue;
    }

    public void setCargaValue(String cargaValue) {
        this.cargaValue = cargaValue;
    }



    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // This write order is the contract the Parcel constructor reads back. The int flags
        // argument is not used.
        parcel.writeInt(productId);
        parcel.writeString(productName);
        parcel.writeInt(checklistId);
        parcel.writeString(checklistName);
        parcel.writeInt(bpmId);
        parcel.writeString(activityChecklistId);
        parcel.writeInt(synced);
        parcel.writeByte((byte) (isShowAlternateText ? 1 : 0));
        parcel.writeByte((byte) (isAllowClone ? 1 : 0));
        parcel.writeString(createdUserName);
        parcel.writeString(additionalSignature);
        parcel.writeString(cargaValue);
    }

    /**
     * Two checklists are equal when their checklistId values match, even if names, product or sync
     * state differ. For example, ids 7 and 7 with different names compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        Checklist that = (Checklist) obj;
        return checklistId == that.checklistId;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps hashing consistent with equals: equal ids always give
        // equal hashes.
        return checklistId;
    }

    @Override
    public String toString() {
        // Returns the name as stored, so it is null when no name was set or parsed.
        return checklistName;
    }

}
