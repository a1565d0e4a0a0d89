/*
 * Holds one re-inspection record as a set of mutable fields and moves it between Android
 * components through a Parcel. Each getter and setter reads or writes a single field with no
 * checks, so any value is accepted, including null strings. writeToParcel writes every field in a
 * fixed sequence, and the Parcel constructor reads them back in that same sequence. CREATOR calls
 * that constructor when the system rebuilds an instance. Keeping the two sequences identical is
 * the rule that holds the format together.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.os.Parcel;
import android.os.Parcelable;

public class ReInspection implements Parcelable {

    /**
     * String fields may be null; Parcel.writeString and readString carry null through a round
     * trip, so an unset string comes back as null rather than empty.
     */
    private String Address;
    private long AgendamentorId;
    private int CheckListId;
    private String ChecklistName;
    private String ClosedDate;
    private String Code;
    private boolean DistributorRequired;
    private String EmployeeName;
    private String StartTime;
    private String EndTime;
    private long EntityId;
    private String EntityName;
    private long ObjectId;
    private String ObjectName;
    private String ExecutionDate;
    private int ID_PI_RequestType;
    private int ID_PI_Entity_Distributor;
    /**
     * Price is the only boxed number, so unlike the primitive fields it can be null, meaning no
     * value; callers that unbox getPrice() must check for null first.
     */
    private Double Price;
    private long ProductId;
    private int ProjectId;
    private int ProjectObjectId;
    private long ProjectServiceId;
    private String RequestTypeDesc;
    private int RowNo;
    private boolean ScheduleChanged;
    private String ScheduleDate;
    private int TechnicoId;
    private long ServiceTypeId;
    private int StatusInformation;
    /**
     * These primitive amounts default to 0.0 and cannot express absence, so an unset value looks
     * the same as a real zero, both here and after a parcel round trip.
     */
    private double PriceWithVAT;
    private double PriceWithoutVAT;
    private double VATPercent;


    // Default constructor
    public ReInspection() {
    }

    // Getters
    public String getAddress() {
        return Address;
    }

    public long getAgendamentorId() {
        return AgendamentorId;
    }

    public int getCheckListId() {
        return CheckListId;
    }

    public String getChecklistName() {
        return ChecklistName;
    }

    public String getClosedDate() {
        return ClosedDate;
    }

    public String getCode() {
        return Code;
    }

    public boolean isDistributorRequired() {
        return DistributorRequired;
    }

    public String getEmployeeName() {
        return EmployeeName;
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

    public String getExecutionDate() {
        return ExecutionDate;
    }

    public int getID_PI_Entity_Distributor() {
        return ID_PI_Entity_Distributor;
    }

    public int getID_PI_RequestType() {
        return ID_PI_RequestType;
    }

    public long getObjectId() {
        return ObjectId;
    }

    public String getObjectName() {
        return ObjectName;
    }

    /**
     * Returns null when no Price was set, or when the parcel carried a zero presence byte for it.
     */
    public Double getPrice() {
        return Price;
    }

    public double getPriceWithVAT() {
        return PriceWithVAT;
    }

    public double getPriceWithoutVAT() {
        return PriceWithoutVAT;
    }

    public long getProductId() {
        return ProductId;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public int getProjectObjectId() {
        return ProjectObjectId;
    }

    public long getProjectServiceId() {
        return ProjectServiceId;
    }

    public String getRequestTypeDesc() {
        return RequestTypeDesc;
    }

    public int getRowNo() {
        return RowNo;
    }

    public String getScheduleDate() {
        return ScheduleDate;
    }

    public long getServiceTypeId() {
        return ServiceTypeId;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getStatusInformation() {
        return StatusInformation;
    }

    public int getTechnicoId() {
        return TechnicoId;
    }

    public double getVATPercent() {
        return VATPercent;
    }

    public boolean isScheduleChanged() {
        return ScheduleChanged;
    }

    // Setters
    public void setAddress(String address) {
        Address = address;
    }

    public void setAgendamentorId(long agendamentorId) {
        AgendamentorId = agendamentorId;
    }

    public void setCheckListId(int checkListId) {
        CheckListId = checkListId;
    }

    public void setChecklistName(String checklistName) {
        ChecklistName = checklistName;
    }

    public void setClosedDate(String closedDate) {
        ClosedDate = closedDate;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setDistributorRequired(boolean distributorRequired) {
        DistributorRequired = distributorRequired;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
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

    public void setExecutionDate(String executionDate) {
        ExecutionDate = executionDate;
    }

    public void setID_PI_Entity_Distributor(int ID_PI_Entity_Distributor) {
        this.ID_PI_Entity_Distributor = ID_PI_Entity_Distributor;
    }

    public void setID_PI_RequestType(int ID_PI_RequestType) {
        this.ID_PI_RequestType = ID_PI_RequestType;
    }

    public void setObjectId(long objectId) {
        ObjectId = objectId;
    }

    public void setObjectName(String objectName) {
        ObjectName = objectName;
    }

    /**
     * Passing null clears the price, and writeToParcel then emits only the zero presence byte for
     * it.
     */
    public void setPrice(Double price) {
        Price = price;
    }

    public void setPriceWithVAT(double priceWithVAT) {
        PriceWithVAT = priceWithVAT;
    }

    public void setPriceWithoutVAT(double priceWithoutVAT) {
        PriceWithoutVAT = priceWithoutVAT;
    }

    public void setProductId(long productId) {
        ProductId = productId;
    }

    public void setProjectId(int projectId) {
        ProjectId = projectId;
    }

    public void setProjectObjectId(int projectObjectId) {
        ProjectObjectId = projectObjectId;
    }

    public void setProjectServiceId(long projectServiceId) {
        ProjectServiceId = projectServiceId;
    }

    public void setRequestTypeDesc(String requestTypeDesc) {
        RequestTypeDesc = requestTypeDesc;
    }

    public void setRowNo(int rowNo) {
        RowNo = rowNo;
    }

    public void setScheduleChanged(boolean scheduleChanged) {
        ScheduleChanged = scheduleChanged;
    }

    public void setScheduleDate(String scheduleDate) {
        ScheduleDate = scheduleDate;
    }

    public void setServiceTypeId(long serviceTypeId) {
        ServiceTypeId = serviceTypeId;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setStatusInformation(int statusInformation) {
        StatusInformation = statusInformation;
    }

    public void setTechnicoId(int technicoId) {
        TechnicoId = technicoId;
    }

    public void setVATPercent(double VATPercent) {
        this.VATPercent = VATPercent;
    }

    // Parcelable implementation
    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special objects such as file descriptors, which
        // matches the strings, numbers and bytes written below.
        return 0;
    }

    /**
     * Field order here is the wire format. The Parcel constructor must consume the same types in
     * the same order, so a field added, removed or moved here must change there too, or every
     * later read is shifted. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Address);
        dest.writeLong(this.AgendamentorId);
        dest.writeInt(this.CheckListId);
        dest.writeString(this.ChecklistName);
        dest.writeString(this.ClosedDate);
        dest.writeString(this.Code);
        // Booleans go out as a single byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.DistributorRequired ? (byte) 1 : (byte) 0);
        dest.writeString(this.EmployeeName);
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeLong(this.EntityId);
        dest.writeString(this.EntityName);
        dest.writeLong(this.ObjectId);
        dest.writeString(this.ObjectName);
        dest.writeString(this.ExecutionDate);
        dest.writeInt(this.ID_PI_RequestType);
        dest.writeInt(this.ID_PI_Entity_Distributor);
        // writeDouble takes a primitive, so a presence byte goes first and the boxed Price is
        // unboxed only when it is set.
        dest.writeByte(this.Price != null ? (byte) 1 : (byte) 0);
        if (this.Price != null) dest.writeDouble(this.Price);
        dest.writeLong(this.ProductId);
        dest.writeInt(this.ProjectId);
        dest.writeInt(this.ProjectObjectId);
        dest.writeLong(this.ProjectServiceId);
        dest.writeString(this.RequestTypeDesc);
        dest.writeInt(this.RowNo);
        dest.writeByte(this.ScheduleChanged ? (byte) 1 : (byte) 0);
        dest.writeString(this.ScheduleDate);
        dest.writeInt(this.TechnicoId);
        dest.writeLong(this.ServiceTypeId);
        dest.writeInt(this.StatusInformation);
        // The three primitive doubles are written bare with no presence byte, since they cannot be
        // null.
        dest.writeDouble(this.PriceWithVAT);
        dest.writeDouble(this.PriceWithoutVAT);
        dest.writeDouble(this.VATPercent);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, and the types must line up too,
     * because a Parcel carries no field names. For example, reading CheckListId with readLong
     * instead of readInt would consume extra bytes and misread ChecklistName and every field after
     * it.
     */
    public ReInspection(Parcel in) {
        this.Address = in.readString();
        this.AgendamentorId = in.readLong();
        this.CheckListId = in.readInt();
        this.ChecklistName = in.readString();
        this.ClosedDate = in.readString();
        this.Code = in.readString();
        // Mirrors the byte written for DistributorRequired; any non-zero value maps to true.
        this.DistributorRequired = in.readByte() != 0;
        this.EmployeeName = in.readString();
        this.StartTime = in.readString();
        this.EndTime = in.readString();
        this.EntityId = in.readLong();
        this.EntityName = in.readString();
        this.ObjectId = in.readLong();
        this.ObjectName = in.readString();
        this.ExecutionDate = in.readString();
        this.ID_PI_RequestType = in.readInt();
        this.ID_PI_Entity_Distributor = in.readInt();
        // The presence byte tells whether a Price follows; the primitive that is read is boxed
        // again, and an unset Price stays null.
        this.Price = in.readByte() != 0 ? in.readDouble() : null;
        this.ProductId = in.readLong();
        this.ProjectId = in.readInt();
        this.ProjectObjectId = in.readInt();
        this.ProjectServiceId = in.readLong();
        this.RequestTypeDesc = in.readString();
        this.RowNo = in.readInt();
        // Same byte-to-boolean decoding as DistributorRequired, here for ScheduleChanged.
        this.ScheduleChanged = in.readByte() != 0;
        this.ScheduleDate = in.readString();
        this.TechnicoId = in.readInt();
        this.ServiceTypeId = in.readLong();
        this.StatusInformation = in.readInt();
        this.PriceWithVAT = in.readDouble();
        this.PriceWithoutVAT = in.readDouble();
        this.VATPercent = in.readDouble();
    }

    /**
     * Android looks up this public static field named CREATOR by reflection when unparceling, so
     * renaming it or making it non-static stops ReInspection values from being read back.
     */
    public static final Parcelable.Creator<ReInspection> CREATOR = new Parcelable.Creator<ReInspection>() {
        @Override
        public ReInspection createFromParcel(Parcel source) {
            // Delegates all decoding to the Parcel constructor, so the read order lives in one
            // place.
            return new ReInspection(source);
        }

        @Override
        public ReInspection[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the system fills the
            // slots when it unparcels an array of ReInspection.
            return new ReInspection[size];
        }
    };
}
