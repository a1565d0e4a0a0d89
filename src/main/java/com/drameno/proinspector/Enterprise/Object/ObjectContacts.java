/*
 * Models one contact entry: ids, name, phone, email, fax, role data, observations and several
 * flags. Instances travel through Android Parcels. writeToParcel and the Parcel constructor move
 * all sixteen fields in one fixed order, with the three booleans carried as single bytes, and
 * CREATOR rebuilds instances. No equals or hashCode is defined, so two contacts compare by
 * reference.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjectContacts implements Parcelable {
    /**
     * Rebuilds contacts from a Parcel through the Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<ObjectContacts> CREATOR = new Parcelable.Creator<ObjectContacts>() {

        @Override
        public ObjectContacts createFromParcel(Parcel source) {
            return new ObjectContacts(source);
        }

        @Override
        public ObjectContacts[] newArray(int size) {
            return new ObjectContacts[size];
        }
    };
    /**
     * The numeric ids id, contactRefId, parentId and roleId are longs that default to 0 when
     * unset, and each is written with writeLong.
     */
    private long id;
    /**
     * An int distinct from id, written second with writeInt.
     */
    private int value;
    private String contactName;
    private String telephone;
    private String email;
    private long contactRefId;
    private String type;
    private boolean isMainContact;
    /**
     * A string rather than a boolean, although it sits among the flags; it is written with
     * writeString between isMainContact and isObjectContact.
     */
    private String SendReportMail;
    private boolean isObjectContact;
    /**
     * Carried through parcels like the other flags, so a checked state survives a write and read
     * through a Parcel.
     */
    private boolean isChecked;
    private String fax;
    private long parentId;
    private long roleId;
    private String roleName;
    private String observations;

    public ObjectContacts() {
        // nothing to do
    }

    /**
     * Reads in exactly the writeToParcel order; any mismatch in order or type shifts all later
     * fields.
     */
    public ObjectContacts(Parcel parcel) {

        id = parcel.readLong();
        value = parcel.readInt();
        contactName = parcel.readString();
        telephone = parcel.readString();
        email = parcel.readString();
        contactRefId = parcel.readLong();
        type = parcel.readString();
        // Each boolean is rebuilt from a byte: any nonzero byte is true, matching the 1 or 0 that
        // writeToParcel writes.
        isMainContact = parcel.readByte() != 0;
        SendReportMail = parcel.readString();
        isObjectContact = parcel.readByte() != 0;
        isChecked = parcel.readByte() != 0;
        fax = parcel.readString();
        parentId = parcel.readLong();
        roleId = parcel.readLong();
        roleName = parcel.readString();
        observations = parcel.readString();

    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public long getContactRefId() {
        return contactRefId;
    }

    public void setContactRefId(long contactRefId) {
        this.contactRefId = contactRefId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getObservations() {
        return observations;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSendReportMail() {
        return SendReportMail;
    }

    public void setSendReportMail(String sendReportMail) {
        SendReportMail = sendReportMail;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns roleName rather than the contact name, so anything printing a contact through
     * toString shows its role, or null if no role was set.
     */
    @Override
    public String toString() {
        return roleName;
    }

    /**
     * Gets  is object contact.
     *
     * @return the is object contact
     */
    public boolean isObjectContact() {
        return isObjectContact;
    }

    /**
     * Sets  is object contact.
     *
     * @param objectContact the object contact
     */
    public void setObjectContact(boolean objectContact) {
        isObjectContact = objectContact;
    }

    /**
     * Gets  is main contact.
     *
     * @return the is main contact
     */
    public boolean isMainContact() {
        return isMainContact;
    }

    /**
     * Sets  is main contact.
     *
     * @param mainContact the main contact
     */
    public void setMainContact(boolean mainContact) {
        isMainContact = mainContact;
    }

    /**
     * Sixteen values in fixed order: long, int, three strings, long, string, byte, string, two
     * bytes, string, two longs, two strings. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeLong(id);
        parcel.writeInt(value);
        parcel.writeString(contactName);
        parcel.writeString(telephone);
        parcel.writeString(email);
        parcel.writeLong(contactRefId);
        parcel.writeString(type);
        // Each flag is stored as 1 for true and 0 for false.
        parcel.writeByte((byte) (isMainContact ? 1 : 0));
        parcel.writeString(SendReportMail);
        parcel.writeByte((byte) (isObjectContact ? 1 : 0));
        parcel.writeByte((byte) (isChecked ? 1 : 0));
        parcel.writeString(fax);
        parcel.writeLong(parentId);
        parcel.writeLong(roleId);
        parcel.writeString(roleName);
        parcel.writeString(observations);
    }
}
