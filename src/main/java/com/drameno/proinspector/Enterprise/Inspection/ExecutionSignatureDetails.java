/*
 * Holds a signature record's name, image type, creation and modified dates and sign file name. It
 * moves them through Parcel as five strings written and read in the same order.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

public class ExecutionSignatureDetails implements Parcelable {

    public static final Creator<ExecutionSignatureDetails> CREATOR = new Creator<ExecutionSignatureDetails>() {
        @Override
        public ExecutionSignatureDetails createFromParcel(Parcel in) {
            return new ExecutionSignatureDetails(in);
        }

        @Override
        public ExecutionSignatureDetails[] newArray(int size) {
            return new ExecutionSignatureDetails[size];
        }
    };
    private String Name;
    private String ImageType;
    /**
     * The dates are plain Strings and are never parsed here. Whatever text a caller sets comes
     * back unchanged and unchecked.
     */
    private String CreationDate;
    private String ModifiedDate;
    private String SignFileName;

    /**
     * Reads the five strings in the order writeToParcel writes them. A null written for any field
     * reads back as null.
     */
    public ExecutionSignatureDetails(Parcel in) {
        Name = in.readString();
        ImageType = in.readString();
        CreationDate = in.readString();
        ModifiedDate = in.readString();
        SignFileName = in.readString();
    }

    /**
     * Every field starts as null until its setter is called.
     */
    public ExecutionSignatureDetails() {

    }

    public String getCreationDate() {
        return CreationDate;
    }

    public String getImageType() {
        return ImageType;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public String getName() {
        return Name;
    }

    public String getSignFileName() {
        return SignFileName;
    }

    public void setCreationDate(String creationDate) {
        CreationDate = creationDate;
    }

    public void setImageType(String imageType) {
        ImageType = imageType;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSignFileName(String signFileName) {
        SignFileName = signFileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes Name, ImageType, CreationDate, ModifiedDate and SignFileName in that sequence. The
     * constructor depends on this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(ImageType);
        dest.writeString(CreationDate);
        dest.writeString(ModifiedDate);
        dest.writeString(SignFileName);
    }
}
