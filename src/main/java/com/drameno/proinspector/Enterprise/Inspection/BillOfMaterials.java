/*
 * Carries one bill-of-materials line and passes it between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel use one fixed field order, so any field added to one must
 * be added to the other at the same place. Equality and hashing use BOM_ID alone, and toString
 * builds a display label from description, UNSPSC code and short description. url and
 * billOfMaterialFileName are not parcelled.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class BillOfMaterials implements Parcelable {
	private String UNSPSCCode;
	private String section;
	private String length;
	private String usage;
	private String price;
	private long ID_PI_BPMActivitiesExecution;
	private long ID_PI_CheckListExecutionDetails;
	private String componentDescription;
	private String shortDescription;
	private long BOM_ID;
	private String description;
	private double bookingQty;
	/**
	 * Stored as an int rather than a boolean and parcelled with writeInt.
	 */
	private int isDeleted;
	private int id;
	private boolean isNew;
	private boolean isImportData;
	private boolean isOffline;
	private long ID_PI_BPMActivitiesExecutionBOM;
	private String creationDate;
	private long recordCount;
	private long localScheduleId;
	private long localId;
	/** Address and name of a BOM attachment file; the BOM services send none, so both stay empty. */
	private String url = "";
	private String billOfMaterialFileName = "";

	/**
	 * Leaves numbers at 0, strings at null and flags false, except url and billOfMaterialFileName,
	 * which start as "".
	 */
	public BillOfMaterials() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a mismatch would put values
	 * into the wrong fields or fail the read.
	 */
	public BillOfMaterials(Parcel in) {
		this.id = in.readInt();
		this.BOM_ID = in.readLong();
		this.localScheduleId = in.readLong();
		this.ID_PI_BPMActivitiesExecution = in.readLong();
		this.UNSPSCCode = in.readString();
		this.section = in.readString();
		this.length = in.readString();
		this.usage = in.readString();
		this.componentDescription = in.readString();
		this.price = in.readString();
		this.shortDescription = in.readString();
		this.description= in.readString();
		this.bookingQty = in.readDouble();
		this.isDeleted = in.readInt();
		this.ID_PI_CheckListExecutionDetails= in.readLong();
		this.ID_PI_BPMActivitiesExecutionBOM = in.readLong();
		// Each boolean comes back from one byte, with any non-zero value meaning true.
		this.isNew = in.readByte() != 0;
		this.isImportData = in.readByte() != 0;
		this.isOffline = in.readByte() != 0;
		this.creationDate=in.readString();
		this.recordCount=in.readLong();
		this.localId = in.readLong();
	}

	/**
	 * Used by Parcel and Intent extras to rebuild BillOfMaterials instances and arrays.
	 */
	public static final Creator<BillOfMaterials> CREATOR = new Creator<BillOfMaterials>() {
		@Override
		public BillOfMaterials createFromParcel(Parcel in) {
			return new BillOfMaterials(in);
		}

		@Override
		public BillOfMaterials[] newArray(int size) {
			return new BillOfMaterials[size];
		}
	};

	/**
	 * Two items are equal whenever their BOM_IDs match, whatever their other fields; e.g. two new
	 * items that both still hold BOM_ID 0 count as equal in contains, remove or a set.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BillOfMaterials that = (BillOfMaterials) o;

		return BOM_ID == that.BOM_ID;

	}

	public long getBOM_ID() {
		return BOM_ID;
	}

	public double getBookingQty() {
		return bookingQty;
	}

	public String getComponentDescription() {
		return componentDescription;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public String getDescription() {
		return description;
	}

	public long getID_PI_BPMActivitiesExecution() {
		return ID_PI_BPMActivitiesExecution;
	}

	public long getID_PI_BPMActivitiesExecutionBOM() {
		return ID_PI_BPMActivitiesExecutionBOM;
	}

	public long getID_PI_CheckListExecutionDetails() {
		return ID_PI_CheckListExecutionDetails;
	}

	public int getId() {
		return id;
	}

	public int getIsDeleted() {
		return isDeleted;
	}

	public String getLength() {
		return length;
	}

	public long getLocalId() {
		return localId;
	}

	public long getLocalScheduleId() {
		return localScheduleId;
	}

	public String getPrice() {
		return price;
	}

	public long getRecordCount() {
		return recordCount;
	}

	public String getSection() {
		return section;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getUNSPSCCode() {
		return UNSPSCCode;
	}

	public String getUsage() {
		return usage;
	}

	/**
	 * Folds the 64-bit id into 32 bits by XORing its high half into its low half, the same way
	 * Long.hashCode does, so equal BOM_IDs hash alike; e.g. BOM_ID 5 gives 5.
	 */
	@Override
	public int hashCode() {
		return (int) (BOM_ID  ^ (BOM_ID >>> 32));
	}

	public boolean isImportData() {
		return isImportData;
	}

	public boolean isNew() {
		return isNew;
	}

	public boolean isOffline() {
		return isOffline;
	}

	public void setBOM_ID(long BOM_ID) {
		this.BOM_ID = BOM_ID;
	}

	public void setBookingQty(double bookingQty) {
		this.bookingQty = bookingQty;
	}

	public void setComponentDescription(String componentDescription) {
		this.componentDescription = componentDescription;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setID_PI_BPMActivitiesExecution(long ID_PI_BPMActivitiesExecution) {
		this.ID_PI_BPMActivitiesExecution = ID_PI_BPMActivitiesExecution;
	}

	public void setID_PI_BPMActivitiesExecutionBOM(long ID_PI_BPMActivitiesExecutionBOM) {
		this.ID_PI_BPMActivitiesExecutionBOM = ID_PI_BPMActivitiesExecutionBOM;
	}

	public void setID_PI_CheckListExecutionDetails(long ID_PI_CheckListExecutionDetails) {
		this.ID_PI_CheckListExecutionDetails = ID_PI_CheckListExecutionDetails;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImportData(boolean importData) {
		isImportData = importData;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}

	public void setLocalScheduleId(long localScheduleId) {
		this.localScheduleId = localScheduleId;
	}

	public void setNew(boolean aNew) {
		isNew = aNew;
	}

	public void setOffline(boolean offline) {
		isOffline = offline;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRecordCount(long recordCount) {
		this.recordCount = recordCount;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public void setUNSPSCCode(String UNSPSCCode) {
		this.UNSPSCCode = UNSPSCCode;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	/**
	 * Prefers a non-empty description, then "code - short description", then whichever of the two
	 * is non-null, then ""; e.g. an empty description with code "123" and short description "Pipe"
	 * gives "123 - Pipe". An empty code is not skipped the way an empty description is.
	 */
	@NonNull
	@Override
	public String toString() {
		if(description != null && !description.equals("")){
			return description;
		}else if(UNSPSCCode != null && shortDescription != null){
			return UNSPSCCode +" - "+ shortDescription;
		}else if(UNSPSCCode != null){
			return UNSPSCCode;
		}else if(shortDescription != null){
			return shortDescription;
		}else {
			return "";
		}
	}

	/**
	 * Returns 0 because no file descriptors are written to the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	// Written in the same order as the Parcel constructor reads.
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeLong(this.BOM_ID);
		dest.writeLong(this.localScheduleId);
		dest.writeLong(this.ID_PI_BPMActivitiesExecution);
		dest.writeString(this.UNSPSCCode);
		dest.writeString(this.section);
		dest.writeString(this.length);
		dest.writeString(this.usage);
		dest.writeString(this.componentDescription);
		dest.writeString(this.price);
		dest.writeString(this.shortDescription);
		dest.writeString(this.description);
		dest.writeDouble(this.bookingQty);
		dest.writeInt(this.isDeleted);
		dest.writeLong(this.ID_PI_CheckListExecutionDetails);
		dest.writeLong(this.ID_PI_BPMActivitiesExecutionBOM);
		// Each boolean is written as one byte, 1 or 0, to match the byte reads in the Parcel
		// constructor.
		dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isImportData ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isOffline ? (byte) 1 : (byte) 0);
		dest.writeString(this.creationDate);
		dest.writeLong(this.recordCount);
		dest.writeLong(this.localId);
	}

	/**
	 * url is never written to the Parcel, so a copy rebuilt from one returns "" here.
	 */
	public String getUrl() {
		return url;
	}

	public String getBillOfMaterialFileName() {
		return billOfMaterialFileName;
	}
}
