/*
 * Plain Parcelable holding four nullable strings set through setters. It has no getters, and the
 * data is read back only by unparcelling. The order of the four fields is the whole parcel format:
 * writeToParcel writes name, email, telephone, observation, and the Parcel constructor must read
 * them back in exactly that sequence.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contact of the inspection being edited (name, email, telephone, remarks). Written for the edit
 * screen, which fills it from its contact fields and passes it to EntityObjectActivity as a
 * Parcelable extra.
 */
public class ContactDetails implements Parcelable {

    private String name;
    private String email;
    private String telephone;
    private String observation;

    public ContactDetails() {
    }

    /**
     * Reads in the same order writeToParcel writes; swapping any two lines would silently swap
     * those fields.
     */
    protected ContactDetails(Parcel in) {
        name = in.readString();
        email = in.readString();
        telephone = in.readString();
        observation = in.readString();
    }

    /**
     * Used by Android to rebuild the object from the intent extra; newArray only sizes an empty
     * array.
     */
    public static final Creator<ContactDetails> CREATOR = new Creator<ContactDetails>() {
        @Override
        public ContactDetails createFromParcel(Parcel in) {
            return new ContactDetails(in);
        }

        @Override
        public ContactDetails[] newArray(int size) {
            return new ContactDetails[size];
        }
    };

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields travel as null and come back null.
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(telephone);
        dest.writeString(observation);
    }
}
