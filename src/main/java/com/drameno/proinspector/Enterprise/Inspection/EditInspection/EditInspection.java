/*
 * Carries the data of one inspection record (ids, contact details, schedule strings, prices and
 * result codes) as a mutable bean that Android can pass between components as a Parcelable.
 * writeToParcel writes all 46 fields in declaration order. The Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order and with the same widths. Getters and setters
 * touch one field each and do no validation, so nothing keeps related values such as the three
 * price fields consistent.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class EditInspection implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild objects from a Parcel;
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<EditInspection> CREATOR = new Creator<EditInspection>() {
        @Override
        public EditInspection createFromParcel(Parcel in) {
            return new EditInspection(in);
        }

        @Override
        public EditInspection[] newArray(int size) {
            return new EditInspection[size];
        }
    };
    /**
     * The fields are ints, strings, four longs (EntityId, ExecutionId, AgendamentorId,
     * InvoiceEntityId), three doubles and three booleans; each type has its own Parcel call, so
     * changing a field's type means changing both its read and its write.
     */
    private long EntityId;
    private int ProjectId;
    /**
     * The declaration runs over two lines but is a single int field, parcelled third after
     * ProjectId.
     */
    private int ProjectObjectId
            ;
    private long ExecutionId;
    private int ProjectServiceId;
    private long AgendamentorId;//agenda
    private int ClientId;
    private String ClientName;
    private boolean DistributorRequired;
    private String StartTime;
    private String EndTime;
    private int GasTypeId;
    private int InspectionTypeId;
    private String PrefernceDate;
    private int ProductId;
    private String ProjectCode;
    private String ScheduleDate;
    private boolean ChangeInvoiceAddress;
    private int CheckListId;
    private String ContactEmail;
    private String ContactName;
    private String ContactRemarks;
    private String ContactTelephone;
    private String ConsumerNo;
    private String DistributorVisitDate;
    private int ID_PI_Entity_Distributor;
    private int ObjectId;
    private int ObjectTypeId;
    /**
     * The three price fields are stored independently: no code here computes PriceWithVAT from
     * PriceWithoutVAT and VATPercent, so a caller changing one must set the others itself.
     */
    private double PriceWithVAT;
    private double PriceWithoutVAT;
    private double VATPercent;
    private String SupplierNo;
    private int TechnicoId;
    private int TradingComapnyId;
    private String ServiceNo;
    private String ProjectShortName;
    private long InvoiceEntityId;
    private int InvoiceObjectId;
    private String EntityName;
    private String ObjectName;
    private String ScheduleCode;
    private String InspectionResult;
    private String InspectionResultDisplayText;
    private String InspectionStatusCode;
    private boolean IsInvoiceGenerated;
    private int IdEmployeeBasicSalesman;

    /**
     * Leaves every field at its Java default (0, 0.0, false, null) until setters run; an object
     * written straight after this constructor parcels those defaults.
     */
    public EditInspection() {

    }

    /**
     * Must mirror writeToParcel call for call: the Parcel keeps no field names, only positions, so
     * reading one field out of order or with the wrong width makes every later field take bytes
     * meant for another.
     */
    public EditInspection(Parcel in) {
        // EntityId is read with readLong because it was written with writeLong; readInt here would
        // consume 4 of its 8 bytes and shift ProjectId and everything after.
        EntityId = in.readLong();
        ProjectId = in.readInt();
        ProjectObjectId = in.readInt();
        ExecutionId = in.readLong();
        ProjectServiceId = in.readInt();
        AgendamentorId = in.readLong();
        ClientId = in.readInt();
        // readString returns null when null was written, so ClientName and every other string
        // field keep null across a round trip.
        ClientName = in.readString();
        // Booleans travel as one byte: true is written as 1 and any nonzero byte reads back as
        // true, so 1 != 0 restores true and 0 restores false.
        DistributorRequired = in.readByte() != 0;
        StartTime = in.readString();
        EndTime = in.readString();
        GasTypeId = in.readInt();
        InspectionTypeId = in.readInt();
        PrefernceDate = in.readString();
        ProductId = in.readInt();
        ProjectCode = in.readString();
        ScheduleDate = in.readString();
        ChangeInvoiceAddress = in.readByte() != 0;
        CheckListId = in.readInt();
        ContactEmail = in.readString();
        ContactName = in.readString();
        ContactRemarks = in.readString();
        ContactTelephone = in.readString();
        ConsumerNo = in.readString();
        DistributorVisitDate = in.readString();
        ID_PI_Entity_Distributor = in.readInt();
        ObjectId = in.readInt();
        ObjectTypeId = in.readInt();
        // The three doubles are read in the order PriceWithVAT, PriceWithoutVAT, VATPercent;
        // swapping two reads would silently exchange the values, since both have the same width.
        PriceWithVAT = in.readDouble();
        PriceWithoutVAT = in.readDouble();
        VATPercent = in.readDouble();
        SupplierNo = in.readString();
        TechnicoId = in.readInt();
        TradingComapnyId = in.readInt();
        ServiceNo = in.readString();
        ProjectShortName = in.readString();
        // InvoiceEntityId is a long like EntityId, while the next field, InvoiceObjectId, is an
        // int, so neighbouring reads use different widths.
        InvoiceEntityId = in.readLong();
        InvoiceObjectId = in.readInt();
        EntityName = in.readString();
        ObjectName = in.readString();
        ScheduleCode = in.readString();
        InspectionResult = in.readString();
        InspectionResultDisplayText = in.readString();
        InspectionStatusCode = in.readString();
        IsInvoiceGenerated = in.readByte() != 0;
        // IdEmployeeBasicSalesman is the last value in the format; a new field needs a read
        // appended after it and a write appended after the last write in writeToParcel.
        IdEmployeeBasicSalesman = in.readInt();
    }

    /**
     * The getters below return the stored field as is; string getters return null for any string
     * never set, including after a round trip through a Parcel.
     */
    public long getAgendamentorId() {
        return AgendamentorId;
    }

    public int getCheckListId() {
        return CheckListId;
    }

    public int getClientId() {
        return ClientId;
    }

    public String getClientName() {
        return ClientName;
    }

    public String getConsumerNo() {
        return ConsumerNo;
    }

    public String getContactEmail() {
        return ContactEmail;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getContactRemarks() {
        return ContactRemarks;
    }

    public String getContactTelephone() {
        return ContactTelephone;
    }

    public String getDistributorVisitDate() {
        return DistributorVisitDate;
    }

    public String getEndTime() {
        return EndTime;
    }

    public long getEntityId() {
        return EntityId;
    }

    public String getEntityName() {
        return EntityName;
    }

    public long getExecutionId() {
        return ExecutionId;
    }

    public int getGasTypeId() {
        return GasTypeId;
    }

    public int getID_PI_Entity_Distributor() {
        return ID_PI_Entity_Distributor;
    }

    public int getIdEmployeeBasicSalesman() {
        return IdEmployeeBasicSalesman;
    }

    public String getInspectionResult() {
        return InspectionResult;
    }

    public String getInspectionResultDisplayText() {
        return InspectionResultDisplayText;
    }

    public String getInspectionStatusCode() {
        return InspectionStatusCode;
    }

    public int getInspectionTypeId() {
        return InspectionTypeId;
    }

    public long getInvoiceEntityId() {
        return InvoiceEntityId;
    }

    public int getInvoiceObjectId() {
        return InvoiceObjectId;
    }

    public int getObjectId() {
        return ObjectId;
    }

    public String getObjectName() {
        return ObjectName;
    }

    public int getObjectTypeId() {
        return ObjectTypeId;
    }

    public String getPrefernceDate() {
        return PrefernceDate;
    }

    public double getPriceWithVAT() {
        return PriceWithVAT;
    }

    public double getPriceWithoutVAT() {
        return PriceWithoutVAT;
    }

    public int getProductId() {
        return ProductId;
    }

    public String getProjectCode() {
        return ProjectCode;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public int getProjectObjectId() {
        return ProjectObjectId;
    }

    public int getProjectServiceId() {
        return ProjectServiceId;
    }

    public String getProjectShortName() {
        return ProjectShortName;
    }

    public String getScheduleCode() {
        return ScheduleCode;
    }

    public String getScheduleDate() {
        return ScheduleDate;
    }

    public String getServiceNo() {
        return ServiceNo;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getSupplierNo() {
        return SupplierNo;
    }

    public int getTechnicoId() {
        return TechnicoId;
    }

    public int getTradingComapnyId() {
        return TradingComapnyId;
    }

    public double getVATPercent() {
        return VATPercent;
    }

    public boolean isChangeInvoiceAddress() {
        return ChangeInvoiceAddress;
    }

    public boolean isDistributorRequired() {
        return DistributorRequired;
    }

    public boolean isInvoiceGenerated() {
        return IsInvoiceGenerated;
    }

    /**
     * The setters below assign one field each with no checks; an object already written to a
     * Parcel keeps its old values there, since changes reach a Parcel only on the next
     * writeToParcel.
     */
    public void setAgendamentorId(long agendamentorId) {
        AgendamentorId = agendamentorId;
    }

    public void setChangeInvoiceAddress(boolean changeInvoiceAddress) {
        ChangeInvoiceAddress = changeInvoiceAddress;
    }

    public void setCheckListId(int checkListId) {
        CheckListId = checkListId;
    }

    public void setClientId(int clientId) {
        ClientId = clientId;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public void setConsumerNo(String consumerNo) {
        ConsumerNo = consumerNo;
    }

    public void setContactEmail(String contactEmail) {
        ContactEmail = contactEmail;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public void setContactRemarks(String contactRemarks) {
        ContactRemarks = contactRemarks;
    }

    public void setContactTelephone(String contactTelephone) {
        ContactTelephone = contactTelephone;
    }

    public void setDistributorRequired(boolean distributorRequired) {
        DistributorRequired = distributorRequired;
    }

    public void setDistributorVisitDate(String distributorVisitDate) {
        DistributorVisitDate = distributorVisitDate;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setEntityId(long entityId) {
        EntityId = entityId;
    }

    public void setEntityName(String entityName) {
        EntityName = entityName;
    }

    public void setExecutionId(long executionId) {
        ExecutionId = executionId;
    }

    public void setGasTypeId(int gasTypeId) {
        GasTypeId = gasTypeId;
    }

    public void setID_PI_Entity_Distributor(int ID_PI_Entity_Distributor) {
        this.ID_PI_Entity_Distributor = ID_PI_Entity_Distributor;
    }

    public void setIdEmployeeBasicSalesman(int idEmployeeBasicSalesman) {
        IdEmployeeBasicSalesman = idEmployeeBasicSalesman;
    }

    public void setInspectionResult(String inspectionResult) {
        InspectionResult = inspectionResult;
    }

    public void setInspectionResultDisplayText(String inspectionResultDisplayText) {
        InspectionResultDisplayText = inspectionResultDisplayText;
    }

    public void setInspectionStatusCode(String inspectionStatusCode) {
        InspectionStatusCode = inspectionStatusCode;
    }

    public void setInspectionTypeId(int inspectionTypeId) {
        InspectionTypeId = inspectionTypeId;
    }

    public void setInvoiceEntityId(long invoiceEntityId) {
        InvoiceEntityId = invoiceEntityId;
    }

    /**
     * Sets IsInvoiceGenerated, the flag that isInvoiceGenerated returns.
     */
    public void setInvoiceGenerated(boolean invoiceGenerated) {
        IsInvoiceGenerated = invoiceGenerated;
    }

    public void setInvoiceObjectId(int invoiceObjectId) {
        InvoiceObjectId = invoiceObjectId;
    }

    public void setObjectId(int objectId) {
        ObjectId = objectId;
    }

    public void setObjectName(String objectName) {
        ObjectName = objectName;
    }

    public void setObjectTypeId(int objectTypeId) {
        ObjectTypeId = objectTypeId;
    }

    public void setPrefernceDate(String prefernceDate) {
        PrefernceDate = prefernceDate;
    }

    public void setPriceWithVAT(double priceWithVAT) {
        PriceWithVAT = priceWithVAT;
    }

    public void setPriceWithoutVAT(double priceWithoutVAT) {
        PriceWithoutVAT = priceWithoutVAT;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }

    public void setProjectId(int projectId) {
        ProjectId = projectId;
    }

    public void setProjectObjectId(int projectObjectId) {
        ProjectObjectId = projectObjectId;
    }

    public void setProjectServiceId(int projectServiceId) {
        ProjectServiceId = projectServiceId;
    }

    public void setProjectShortName(String projectShortName) {
        ProjectShortName = projectShortName;
    }

    public void setScheduleCode(String scheduleCode) {
        ScheduleCode = scheduleCode;
    }

    public void setScheduleDate(String scheduleDate) {
        ScheduleDate = scheduleDate;
    }

    public void setServiceNo(String serviceNo) {
        ServiceNo = serviceNo;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setSupplierNo(String supplierNo) {
        SupplierNo = supplierNo;
    }

    public void setTechnicoId(int technicoId) {
        TechnicoId = technicoId;
    }

    public void setTradingComapnyId(int tradingComapnyId) {
        TradingComapnyId = tradingComapnyId;
    }

    public void setVATPercent(double VATPercent) {
        this.VATPercent = VATPercent;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor; every value is a primitive or a
     * String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 46 fields in declaration order with a Parcel call matched to each type; the
     * constructor reads them back in the same order, so the two lists must change together.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(EntityId);
        dest.writeInt(ProjectId);
        dest.writeInt(ProjectObjectId);
        dest.writeLong(ExecutionId);
        dest.writeInt(ProjectServiceId);
        dest.writeLong(AgendamentorId);
        dest.writeInt(ClientId);
        dest.writeString(ClientName);
        dest.writeByte((byte) (DistributorRequired ? 1 : 0));
        dest.writeString(StartTime);
        dest.writeString(EndTime);
        dest.writeInt(GasTypeId);
        dest.writeInt(InspectionTypeId);
        dest.writeString(PrefernceDate);
        dest.writeInt(ProductId);
        dest.writeString(ProjectCode);
        dest.writeString(ScheduleDate);
        dest.writeByte((byte) (ChangeInvoiceAddress ? 1 : 0));
        dest.writeInt(CheckListId);
        dest.writeString(ContactEmail);
        dest.writeString(ContactName);
        dest.writeString(ContactRemarks);
        dest.writeString(ContactTelephone);
        dest.writeString(ConsumerNo);
        dest.writeString(DistributorVisitDate);
        dest.writeInt(ID_PI_Entity_Distributor);
        dest.writeInt(ObjectId);
        dest.writeInt(ObjectTypeId);
        // Doubles go out through writeDouble and come back through readDouble at the same
        // positions, keeping full double precision.
        dest.writeDouble(PriceWithVAT);
        dest.writeDouble(PriceWithoutVAT);
        dest.writeDouble(VATPercent);
        dest.writeString(SupplierNo);
        dest.writeInt(TechnicoId);
        dest.writeInt(TradingComapnyId);
        dest.writeString(ServiceNo);
        dest.writeString(ProjectShortName);
        dest.writeLong(InvoiceEntityId);
        dest.writeInt(InvoiceObjectId);
        dest.writeString(EntityName);
        dest.writeString(ObjectName);
        dest.writeString(ScheduleCode);
        dest.writeString(InspectionResult);
        dest.writeString(InspectionResultDisplayText);
        dest.writeString(InspectionStatusCode);
        // IsInvoiceGenerated is written as 1 or 0, and the constructor reads it back with
        // readByte() != 0.
        dest.writeByte((byte) (IsInvoiceGenerated ? 1 : 0));
        // This is the last write of the format and matches the last read in the constructor.
        dest.writeInt(IdEmployeeBasicSalesman);
    }
}
