/*
 * Holds a set of configuration values (labels, flags, numbers and strings) as a mutable bean that
 * Android can carry between components as a Parcelable. writeToParcel flattens all 22 fields into
 * a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence. That shared order, not the order the fields are declared in, is the wire format.
 * Getters and setters only read and write single fields, with no checks or derived values.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigurationParameter implements Parcelable {
    /**
     * Android finds this static field by its name when rebuilding objects; createFromParcel runs
     * the Parcel constructor and newArray returns an array of nulls of the given size.
     */
    public static final Creator<ConfigurationParameter> CREATOR = new Creator<ConfigurationParameter>() {
        @Override
        public ConfigurationParameter createFromParcel(Parcel in) {
            return new ConfigurationParameter(in);
        }

        @Override
        public ConfigurationParameter[] newArray(int size) {
            return new ConfigurationParameter[size];
        }
    };
    /**
     * Declaration order here differs from the parcel order: Carga is parcelled first, and
     * IsInvoicePriceRequired goes before the three VAT and country strings, so only the read and
     * write lists define the format.
     */
    private String DistributorLabel;
    private boolean DistributorMandatory;
    private int Carga;
    private boolean AssetNumberRequired;
    private boolean dbNIFValidation;
    private boolean dbNIFRequired;
    private boolean dbEnableInvoice;
    private boolean dbRequiredSalesman;
    private String dbDefaultNIF;
    private String dbEntityName;
    private String dbAddresses;
    private String dbPostalCode;
    private String dbID_PI_PostalCode;
    private String dbLocation;
    private int DefaultEntityTypeID;
    private boolean viewCertificateAccess;
    private int InvoicePrintingWaitTime;
    private boolean invoiceIsAsyncResponse;
    private String VATPrice;
    private String VATwithoutPrice;
    private String NIFCountryCode;
    private boolean IsInvoicePriceRequired;

    /**
     * Leaves every field at its Java default (0, false, null) until setters fill it in; parcelling
     * an object built this way carries those defaults.
     */
    public ConfigurationParameter() {

    }

    /**
     * Reads the values in exactly the sequence writeToParcel wrote them; the Parcel stores no
     * names, so a read out of place or with the wrong type shifts every later field onto the wrong
     * bytes.
     */
    public ConfigurationParameter(Parcel in) {
        // Carga comes first because writeToParcel writes it first, even though DistributorLabel is
        // declared before it.
        Carga = in.readInt();
        DistributorLabel = in.readString();
        // Booleans travel as one byte: true is written as 1 and any nonzero byte reads as true, so
        // 1 != 0 gives true and 0 gives false.
        DistributorMandatory = in.readByte() != 0;
        AssetNumberRequired = in.readByte() != 0;
        dbNIFValidation = in.readByte() != 0;
        dbNIFRequired = in.readByte() != 0;
        dbEnableInvoice = in.readByte() != 0;
        dbRequiredSalesman = in.readByte() != 0;
        // readString returns null when null was written, so unset strings stay null across a round
        // trip.
        dbDefaultNIF = in.readString();
        dbEntityName = in.readString();
        dbAddresses = in.readString();
        dbPostalCode = in.readString();
        dbID_PI_PostalCode = in.readString();
        dbLocation = in.readString();
        DefaultEntityTypeID = in.readInt();
        viewCertificateAccess = in.readByte() != 0;
        InvoicePrintingWaitTime = in.readInt();
        invoiceIsAsyncResponse = in.readByte() != 0;
        IsInvoicePriceRequired = in.readByte() != 0;
        // These are the last values in the format. A new field needs a read appended here and a
        // write appended at the end of writeToParcel.
        VATPrice = in.readString();
        VATwithoutPrice = in.readString();
        NIFCountryCode = in.readString();
    }

    /**
     * The getters below return fields as stored; boolean getters use the is prefix, and nothing is
     * computed or defaulted on read.
     */
    public int getCarga() {
        return Carga;
    }

    public String getDbAddresses() {
        return dbAddresses;
    }

    public String getDbDefaultNIF() {
        return dbDefaultNIF;
    }

    public String getDbEntityName() {
        return dbEntityName;
    }

    public String getDbID_PI_PostalCode() {
        return dbID_PI_PostalCode;
    }

    public String getDbLocation() {
        return dbLocation;
    }

    public String getDbPostalCode() {
        return dbPostalCode;
    }

    public int getDefaultEntityTypeID() {
        return DefaultEntityTypeID;
    }

    public String getDistributorLabel() {
        return DistributorLabel;
    }

    public int getInvoicePrintingWaitTime() {
        return InvoicePrintingWaitTime;
    }

    public String getNIFCountryCode() {
        return NIFCountryCode;
    }

    public String getVATPrice() {
        return VATPrice;
    }

    public String getVATwithoutPrice() {
        return VATwithoutPrice;
    }

    public boolean isAssetNumberRequired() {
        return AssetNumberRequired;
    }

    public boolean isDbEnableInvoice() {
        return dbEnableInvoice;
    }

    public boolean isDbNIFRequired() {
        return dbNIFRequired;
    }

    public boolean isDbNIFValidation() {
        return dbNIFValidation;
    }

    public boolean isDbRequiredSalesman() {
        return dbRequiredSalesman;
    }

    public boolean isDistributorMandatory() {
        return DistributorMandatory;
    }

    public boolean isInvoiceIsAsyncResponse() {
        return invoiceIsAsyncResponse;
    }

    public boolean isInvoicePriceRequired() {
        return IsInvoicePriceRequired;
    }

    public boolean isViewCertificateAccess() {
        return viewCertificateAccess;
    }

    /**
     * The setters below store values without checks; any int, including negatives, and any string,
     * including null or empty, is accepted.
     */
    public void setAssetNumberRequired(boolean assetNumberRequired) {
        AssetNumberRequired = assetNumberRequired;
    }

    public void setCarga(int carga) {
        this.Carga = carga;
    }

    public void setDbAddresses(String dbAddresses) {
        this.dbAddresses = dbAddresses;
    }

    public void setDbDefaultNIF(String dbDefaultNIF) {
        this.dbDefaultNIF = dbDefaultNIF;
    }

    public void setDbEnableInvoice(boolean dbEnableInvoice) {
        this.dbEnableInvoice = dbEnableInvoice;
    }

    public void setDbEntityName(String dbEntityName) {
        this.dbEntityName = dbEntityName;
    }

    public void setDbID_PI_PostalCode(String dbID_PI_PostalCode) {
        this.dbID_PI_PostalCode = dbID_PI_PostalCode;
    }

    public void setDbLocation(String dbLocation) {
        this.dbLocation = dbLocation;
    }

    public void setDbNIFRequired(boolean dbNIFRequired) {
        this.dbNIFRequired = dbNIFRequired;
    }

    public void setDbNIFValidation(boolean dbNIFValidation) {
        this.dbNIFValidation = dbNIFValidation;
    }

    public void setDbPostalCode(String dbPostalCode) {
        this.dbPostalCode = dbPostalCode;
    }

    public void setDbRequiredSalesman(boolean dbRequiredSalesman) {
        this.dbRequiredSalesman = dbRequiredSalesman;
    }

    public void setDefaultEntityTypeID(int defaultEntityTypeID) {
        DefaultEntityTypeID = defaultEntityTypeID;
    }

    public void setDistributorLabel(String distributorLabel) {
        DistributorLabel = distributorLabel;
    }

    public void setDistributorMandatory(boolean distributorMandatory) {
        DistributorMandatory = distributorMandatory;
    }

    public void setInvoiceIsAsyncResponse(boolean invoiceIsAsyncResponse) {
        this.invoiceIsAsyncResponse = invoiceIsAsyncResponse;
    }

    public void setInvoicePriceRequired(boolean invoicePriceRequired) {
        IsInvoicePriceRequired = invoicePriceRequired;
    }

    public void setInvoicePrintingWaitTime(int invoicePrintingWaitTime) {
        InvoicePrintingWaitTime = invoicePrintingWaitTime;
    }

    public void setNIFCountryCode(String NIFCountryCode) {
        this.NIFCountryCode = NIFCountryCode;
    }

    public void setVATPrice(String VATPrice) {
        this.VATPrice = VATPrice;
    }

    public void setVATwithoutPrice(String VATwithoutPrice) {
        this.VATwithoutPrice = VATwithoutPrice;
    }

    public void setViewCertificateAccess(boolean viewCertificateAccess) {
        this.viewCertificateAccess = viewCertificateAccess;
    }

    /**
     * Returns 0 since no field is a file descriptor; every value is a primitive or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 22 fields in the order the Parcel constructor reads them; the two lists form one
     * format and must be edited together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Carga);
        dest.writeString(DistributorLabel);
        // For example, DistributorMandatory true is written as byte 1, and the constructor turns
        // it back into true.
        dest.writeByte((byte) (DistributorMandatory ? 1 : 0));
        dest.writeByte((byte) (AssetNumberRequired ? 1 : 0));
        dest.writeByte((byte) (dbNIFValidation ? 1 : 0));
        dest.writeByte((byte) (dbNIFRequired ? 1 : 0));
        dest.writeByte((byte) (dbEnableInvoice ? 1 : 0));
        dest.writeByte((byte) (dbRequiredSalesman ? 1 : 0));
        dest.writeString(dbDefaultNIF);
        dest.writeString(dbEntityName);
        dest.writeString(dbAddresses);
        dest.writeString(dbPostalCode);
        dest.writeString(dbID_PI_PostalCode);
        dest.writeString(dbLocation);
        dest.writeInt(DefaultEntityTypeID);
        dest.writeByte((byte) (viewCertificateAccess ? 1 : 0));
        dest.writeInt(InvoicePrintingWaitTime);
        dest.writeByte((byte) (invoiceIsAsyncResponse ? 1 : 0));
        // This goes through the getter, which returns the same IsInvoicePriceRequired field read
        // at the same position in the constructor.
        dest.writeByte((byte) (isInvoicePriceRequired() ? 1 : 0));
        // These three strings are the last writes and pair with the three reads after the note in
        // the constructor.
        dest.writeString(VATPrice);
        dest.writeString(VATwithoutPrice);
        dest.writeString(NIFCountryCode);
    }
}
