/*
 * Carries one signature entry for ticket printing: inspector name, image URL, an image data
 * string, code, position and a mandatory flag. It can pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order
 * and with the same types. The Bitmap field is not written, so a copy rebuilt from a parcel has a
 * null imageBitmap and only the string fields to work from.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class TicketPrintingSignature implements Parcelable {

    private String inspecterName;
    private String url;
    private boolean IsMandatory;
    private String imageBitmapHexData;
    private String code;
    private Bitmap imageBitmap;
    private int pos;

    public TicketPrintingSignature() {
    }

    public TicketPrintingSignature (Parcel in) {
        // read back in the same order as writeToParcel
        this.inspecterName = in.readString() ;
        this.url = in.readString();
        this.imageBitmapHexData = in.readString();
        this.code = in.readString();
        this.pos = in.readInt();
        // The boolean travels as one byte, and any nonzero value reads back as true.
        this.IsMandatory = in.readByte() != 0;
    }
    /**
     * Parcelable requires this field; Android uses it to rebuild single instances and typed arrays
     * when unparceling.
     */
    public static final Creator<TicketPrintingSignature> CREATOR = new Creator<TicketPrintingSignature>() {
        @Override
        public TicketPrintingSignature createFromParcel(Parcel in) {
            return new TicketPrintingSignature(in);
        }

        @Override
        public TicketPrintingSignature[] newArray(int size) {
            return new TicketPrintingSignature[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(inspecterName);
        dest.writeString(url);
        dest.writeString(imageBitmapHexData);

        dest.writeString(code);
        dest.writeInt(pos);
        // A field added here must also be read at the same position in the Parcel constructor, or
        // every later read is shifted.
        dest.writeByte((byte) (isMandatory() ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public String getCode() {
        return code;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getImageBitmapHexData() {
        return imageBitmapHexData;
    }

    public String getInspecterName() {
        return inspecterName;
    }

    public int getPos() {
        return pos;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMandatory() {
        return IsMandatory;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public void setImageBitmapHexData(String imageBitmapHexData) {
        this.imageBitmapHexData = imageBitmapHexData;
    }

    public void setInspecterName(String inspecterName) {
        this.inspecterName = inspecterName;
    }

    public void setMandatory(boolean mandatory) {
        IsMandatory = mandatory;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
