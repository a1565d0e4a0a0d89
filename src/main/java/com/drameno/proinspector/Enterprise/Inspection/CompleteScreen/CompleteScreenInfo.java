/*
 * Holds the state of an inspection's completion screen as plain getter/setter properties: switches
 * for the summary sections, distributor visit details, VAT amounts, payment, invoice and
 * certificate data. It also flattens that state into an Android Parcel so it can be passed between
 * components. writeToParcel and the Parcel constructor are a matched pair that write and read the
 * fields in one fixed order, and CREATOR routes unparcelling to that constructor. Primitive
 * booleans travel as one byte of 0 or 1. The three Boolean wrapper fields use a three-valued byte
 * so that an unset value comes back as null.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CompleteScreenInfo implements Parcelable {
    /**
     * Stored as an int rather than a flag; nothing here limits it to 0 or 1, and the no-arg
     * constructor leaves it 0.
     */
    private int inspectionClosed;
    /**
     * Display switches; all four are false after the no-arg constructor and are parcelled as
     * single bytes.
     */
    private boolean showTimeSummary;
    private boolean showResult;
    private boolean showInspectionSummary;
    private boolean showRecomendation;

    /**
     * The distributor flags are primitive, so they cannot represent an unknown state and default
     * to false.
     */
    private boolean IsValidDistributor;
    private boolean DistributorVisited;
    /**
     * The visit date-time is kept as a String; this class does no parsing or format check on it.
     */
    private String DistributorvisitedDateTime;
    private String ID_Establishment_InvoiceAddress;
    private String DistributorEmail;

    /**
     * ID_PI_Entity and ID_Entity_Invoice are ints, so 0 is their unset value and is parcelled as
     * is.
     */
    private int ID_PI_Entity;
    /**
     * The three amounts are stored independently: setting VATPercent does not recompute the other
     * two, so callers must keep them consistent.
     */
    private double VATPercent;
    private double WithoutVATValue;
    private double WithVATValue;
    private boolean IsReadOnly;

    /**
     * Payment and mailing values are plain Strings, with no check of e-mail or number formats in
     * this class.
     */
    private String ID_PI_PaymentMethod;
    private String PaymentMethodReference;
    private String InvoiceNumber;
    private String TOEmail;
    private String CCEmail;
    private String InvoiceTOEMail;
    private String InvoiceCCEmail;

    private String TransactionCode;
    private String TransactionDate;
    /**
     * A plain counter field; nothing in this class increments it.
     */
    private int PrintCount;

    private String InvoiceObjectName;
    private String InvoiceObjectAddress;
    private String InvoiceObjectLocation;


    private String InvoiceObjectNIF;
    /**
     * Unlike the primitive flags, these boxed Booleans can be null, meaning never set, and the
     * parcel format keeps that third state.
     */
    private Boolean EnableInvoice;
    private Boolean RequiredCertificate;
    private String GenerateCertificate;

    private int ID_Entity_Invoice;
    /**
     * Also three-state; its accessors drop the is prefix and are named getInvoiceGenerated and
     * setInvoiceGenerated.
     */
    private Boolean isInvoiceGenerated;

    /**
     * Leaves every String and Boolean field null, every int and double 0 and every boolean false;
     * the object is then filled through the setters.
     */
    public CompleteScreenInfo() {
    }

    public String getCCEmail() {
        return CCEmail;
    }

    public String getDistributorEmail() {
        return DistributorEmail;
    }

    public String getDistributorvisitedDateTime() {
        return DistributorvisitedDateTime;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it directly, as in if
     * (getEnableInvoice()), throws NullPointerException when it is unset.
     */
    public Boolean getEnableInvoice() {
        return EnableInvoice;
    }

    public String getGenerateCertificate() {
        return GenerateCertificate;
    }

    public int getID_Entity_Invoice() {
        return ID_Entity_Invoice;
    }

    public String getID_Establishment_InvoiceAddress() {
        return ID_Establishment_InvoiceAddress;
    }

    public int getID_PI_Entity() {
        return ID_PI_Entity;
    }

    public String getID_PI_PaymentMethod() {
        return ID_PI_PaymentMethod;
    }

    public int getInspectionClosed() {
        return inspectionClosed;
    }

    public String getInvoiceCCEmail() {
        return InvoiceCCEmail;
    }

    /**
     * Can return null like getEnableInvoice, so the same unboxing rule applies.
     */
    public Boolean getInvoiceGenerated() {
        return isInvoiceGenerated;
    }

    public String getInvoiceNumber() {
        return InvoiceNumber;
    }

    public String getInvoiceObjectAddress() {
        return InvoiceObjectAddress;
    }

    public String getInvoiceObjectLocation() {
        return InvoiceObjectLocation;
    }

    public String getInvoiceObjectNIF() {
        return InvoiceObjectNIF;
    }

    public String getInvoiceObjectName() {
        return InvoiceObjectName;
    }

    public String getInvoiceTOEMail() {
        return InvoiceTOEMail;
    }

    public String getPaymentMethodReference() {
        return PaymentMethodReference;
    }

    public int getPrintCount() {
        return PrintCount;
    }

    /**
     * May be null when never set; see getEnableInvoice.
     */
    public Boolean getRequiredCertificate() {
        return RequiredCertificate;
    }

    public String getTOEmail() {
        return TOEmail;
    }

    public String getTransactionCode() {
        return TransactionCode;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public double getVATPercent() {
        return VATPercent;
    }

    public double getWithVATValue() {
        return WithVATValue;
    }

    public double getWithoutVATValue() {
        return WithoutVATValue;
    }

    public boolean isDistributorVisited() {
        return DistributorVisited;
    }

    public boolean isReadOnly() {
        return IsReadOnly;
    }

    public boolean isShowInspectionSummary() {
        return showInspectionSummary;
    }

    public boolean isShowRecomendation() {
        return showRecomendation;
    }

    public boolean isShowResult() {
        return showResult;
    }

    public boolean isShowTimeSummary() {
        return showTimeSummary;
    }

    public boolean isValidDistributor() {
        return IsValidDistributor;
    }

    public void setCCEmail(String cCEmail) {
        CCEmail = cCEmail;
    }

    public void setDistributorEmail(String distributorEmail) {
        DistributorEmail = distributorEmail;
    }

    public void setDistributorVisited(boolean distributorVisited) {
        DistributorVisited = distributorVisited;
    }

    public void setDistributorvisitedDateTime(String distributorvisitedDateTime) {
        DistributorvisitedDateTime = distributorvisitedDateTime;
    }

    public void setEnableInvoice(Boolean enableInvoice) {
        EnableInvoice = enableInvoice;
    }

    public void setGenerateCertificate(String generateCertificate) {
        GenerateCertificate = generateCertificate;
    }

    public void setID_Entity_Invoice(int iD_Entity_Invoice) {
        ID_Entity_Invoice = iD_Entity_Invoice;
    }

    public void setID_Establishment_InvoiceAddress(String iD_Establishment_InvoiceAddress) {
        ID_Establishment_InvoiceAddress = iD_Establishment_InvoiceAddress;
    }

    public void setID_PI_Entity(int iD_PI_Entity) {
        ID_PI_Entity = iD_PI_Entity;
    }

    public void setID_PI_PaymentMethod(String iD_PI_PaymentMethod) {
        ID_PI_PaymentMethod = iD_PI_PaymentMethod;
    }

    public void setInspectionClosed(int inspectionClosed) {
        this.inspectionClosed = inspectionClosed;
    }

    public void setInvoiceCCEmail(String invoiceCCEmail) {
        InvoiceCCEmail = invoiceCCEmail;
    }

    public void setInvoiceGenerated(Boolean invoiceGenerated) {
        isInvoiceGenerated = invoiceGenerated;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        InvoiceNumber = invoiceNumber;
    }

    public void setInvoiceObjectAddress(String invoiceObjectAddress) {
        InvoiceObjectAddress = invoiceObjectAddress;
    }

    public void setInvoiceObjectLocation(String invoiceObjectLocation) {
        InvoiceObjectLocation = invoiceObjectLocation;
    }

    public void setInvoiceObjectNIF(String invoiceObjectNIF) {
        InvoiceObjectNIF = invoiceObjectNIF;
    }

    public void setInvoiceObjectName(String invoiceObjectName) {
        InvoiceObjectName = invoiceObjectName;
    }

    public void setInvoiceTOEMail(String invoiceTOEMail) {
        InvoiceTOEMail = invoiceTOEMail;
    }

    public void setPaymentMethodReference(String paymentMethodReference) {
        PaymentMethodReference = paymentMethodReference;
    }

    public void setPrintCount(int printCount) {
        PrintCount = printCount;
    }

    public void setReadOnly(boolean readOnly) {
        IsReadOnly = readOnly;
    }

    public void setRequiredCertificate(Boolean requiredCertificate) {
        RequiredCertificate = requiredCertificate;
    }

    public void setShowInspectionSummary(boolean showInspectionSummary) {
        this.showInspectionSummary = showInspectionSummary;
    }

    public void setShowRecomendation(boolean showRecomendation) {
        this.showRecomendation = showRecomendation;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public void setShowTimeSummary(boolean showTimeSummary) {
        this.showTimeSummary = showTimeSummary;
    }

    public void setTOEmail(String tOEmail) {
        TOEmail = tOEmail;
    }

    public void setTransactionCode(String transactionCode) {
        TransactionCode = transactionCode;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public void setVATPercent(double vATPercent) {
        VATPercent = vATPercent;
    }

    public void setValidDistributor(boolean isValidDistributor) {
        IsValidDistributor = isValidDistributor;
    }

    public void setWithVATValue(double withVATValue) {
        WithVATValue = withVATValue;
    }

    public void setWithoutVATValue(double withoutVATValue) {
        WithoutVATValue = withoutVATValue;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents bitmask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The write order is the wire format: the Parcel constructor reads exactly this sequence.
        // Inserting, removing or reordering a write here without the same change there misaligns
        // every later read.
        parcel.writeInt(inspectionClosed);
        // Each primitive flag is written as one byte; the reader treats any nonzero byte as true.
        parcel.writeByte((byte) (showTimeSummary?1:0));     //if myBoolean == true, byte == 1
        parcel.writeByte((byte) (showResult?1:0));     //if myBoolean == true, byte == 1
        parcel.writeByte((byte) (showInspectionSummary?1:0));     //if myBoolean == true, byte == 1
        parcel.writeByte((byte) (showRecomendation?1:0));     //if myBoolean == true, byte == 1

        parcel.writeByte((byte) (IsValidDistributor?1:0));     //if myBoolean == true, byte == 1
        parcel.writeByte((byte) (DistributorVisited?1:0));     //if myBoolean == true, byte == 1
        // writeString accepts null and readString returns null for it, so unset Strings round-trip
        // unchanged.
        parcel.writeString(DistributorvisitedDateTime);
        parcel.writeString(ID_Establishment_InvoiceAddress);
        parcel.writeString(DistributorEmail);

        parcel.writeInt(ID_PI_Entity);
        // Doubles are written at full precision, so the amounts come back identical.
        parcel.writeDouble(VATPercent);
        parcel.writeDouble(WithoutVATValue);
        parcel.writeDouble(WithVATValue);
        parcel.writeByte((byte) (IsReadOnly?1:0));     //if myBoolean == true, byte == 1

        parcel.writeString(ID_PI_PaymentMethod);
        parcel.writeString(PaymentMethodReference);
        parcel.writeString(InvoiceNumber);
        parcel.writeString(TOEmail);
        parcel.writeString(CCEmail);
        parcel.writeString(InvoiceTOEMail);
        parcel.writeString(InvoiceCCEmail);
        parcel.writeString(TransactionCode);
        parcel.writeString(TransactionDate);
        parcel.writeInt(PrintCount);
        parcel.writeString(InvoiceObjectName);
        parcel.writeString(InvoiceObjectAddress);
        parcel.writeString(InvoiceObjectLocation);
        parcel.writeString(InvoiceObjectNIF);
        // The three-state byte is null → 0, true → 1 and false → 2. Writing false as 0 would make
        // it indistinguishable from null.
        parcel.writeByte((byte) (EnableInvoice == null ? 0 : EnableInvoice ? 1 : 2));     //if myBoolean == true, byte == 1
        parcel.writeByte((byte) (RequiredCertificate == null ? 0 : RequiredCertificate ? 1 : 2));     //if myBoolean == true, byte == 1
        parcel.writeString(GenerateCertificate);
        parcel.writeInt(ID_Entity_Invoice);

        // This is the last value written; any new field appended here must also be read after
        // booleanValue3 in the Parcel constructor.
        parcel.writeByte((byte) (isInvoiceGenerated == null ? 0 : isInvoiceGenerated ? 1 : 2));     //if myBoolean == true, byte == 1



    }

    /**
     * Android's unparcelling looks up this public static CREATOR. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of nulls for the framework to fill.
     */
    public static final Creator<CompleteScreenInfo> CREATOR = new Creator<CompleteScreenInfo>() {
        @Override
        public CompleteScreenInfo createFromParcel(Parcel in) {
            return new CompleteScreenInfo(in);
        }

        @Override
        public CompleteScreenInfo[] newArray(int size) {
            return new CompleteScreenInfo[size];
        }
    };
    /**
     * The Parcel must hold data produced by this class's writeToParcel, with its read position at
     * the start of that data, since the fields are read back in write order.
     */
    public CompleteScreenInfo(Parcel in) {
        inspectionClosed = in.readInt();
        // Any nonzero byte counts as true.
        showTimeSummary = in.readByte() != 0;
        showResult = in.readByte() != 0;
        showInspectionSummary = in.readByte() != 0;
        showRecomendation = in.readByte() != 0;

        IsValidDistributor = in.readByte() != 0;
        DistributorVisited = in.readByte() != 0;
        DistributorvisitedDateTime = in.readString();
        ID_Establishment_InvoiceAddress = in.readString();
        DistributorEmail = in.readString();

        ID_PI_Entity = in.readInt();
        VATPercent = in.readDouble();
        WithoutVATValue = in.readDouble();
        WithVATValue = in.readDouble();
        IsReadOnly = in.readByte() != 0;

        ID_PI_PaymentMethod = in.readString();
        PaymentMethodReference = in.readString();
        InvoiceNumber = in.readString();
        TOEmail = in.readString();
        CCEmail = in.readString();
        InvoiceTOEMail = in.readString();
        InvoiceCCEmail = in.readString();
        TransactionCode = in.readString();
        TransactionDate = in.readString();
        PrintCount = in.readInt();
        InvoiceObjectName = in.readString();
        InvoiceObjectAddress = in.readString();
        InvoiceObjectLocation = in.readString();
        InvoiceObjectNIF = in.readString();

        // Decodes the three-state byte: 0 gives null, 1 gives true and any other value (2 as
        // written) gives false. For example, a null EnableInvoice was written as 0, so
        // booleanValue is 0 and the field is restored to null rather than false.
        byte booleanValue = in.readByte();
        EnableInvoice = (booleanValue == 0) ? null : booleanValue == 1;

        byte booleanValue2 = in.readByte();
        // For example, RequiredCertificate false was written as 2; 2 is neither 0 nor 1, so it
        // reads back as false.
        RequiredCertificate = (booleanValue2 == 0) ? null : booleanValue2 == 1;

        GenerateCertificate = in.readString();
        ID_Entity_Invoice = in.readInt();

        byte booleanValue3 = in.readByte();
        isInvoiceGenerated = (booleanValue3 == 0) ? null : booleanValue3 == 1;

    }
}
