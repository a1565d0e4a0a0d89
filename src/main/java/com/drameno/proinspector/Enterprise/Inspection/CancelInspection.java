/*
 * Carries the details for cancelling an inspection: names of the project, entity, product,
 * checklist and establishment, group code and description, activity progress, two integer ids and
 * two lists of CorrectiveActions. It moves between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel handle the fields in one fixed order, with the two lists last, so
 * any change to one must be copied into the other at the same place.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CancelInspection implements Parcelable {
	private int projectId;
	private String projectName;
	private String entityName;
	private String productName;
	private String checklistName;
	private String establishmentName;
	private String groupCode;
	private String groupDescription;
	private String activityProgress;
	private int creatorUserId;
	private int piServiceTypeId;
	/**
	 * Both lists are parcelled as typed lists through CorrectiveActions.CREATOR, so
	 * CorrectiveActions must itself be Parcelable.
	 */
	private List<CorrectiveActions> correctiveActionsList;
	private List<CorrectiveActions> correctiveActionsGroupList;

	/**
	 * Leaves both corrective-action lists null until their setters are called.
	 */
	public CancelInspection() {
	}

	/**
	 * Reads in the same order writeToParcel writes; the typed-list reads build new ArrayLists of
	 * new CorrectiveActions objects, and a list written as null comes back as null.
	 */
	public CancelInspection(Parcel in) {
		this.projectId = in.readInt();
		this.projectName = in.readString();
		this.entityName = in.readString();
		this.productName = in.readString();
		this.checklistName = in.readString();
		this.establishmentName = in.readString();
		this.groupCode = in.readString();
		this.groupDescription = in.readString();
		this.activityProgress = in.readString();
		this.creatorUserId = in.readInt();
		this.piServiceTypeId = in.readInt();
		this.correctiveActionsList = in.createTypedArrayList(CorrectiveActions.CREATOR);
		this.correctiveActionsGroupList = in.createTypedArrayList(CorrectiveActions.CREATOR);
	}

	/**
	 * Used by Parcel and Intent extras to rebuild CancelInspection instances and arrays.
	 */
	public static final Creator<CancelInspection> CREATOR = new Creator<CancelInspection>() {
		@Override
		public CancelInspection createFromParcel(Parcel in) {
			return new CancelInspection(in);
		}

		@Override
		public CancelInspection[] newArray(int size) {
			return new CancelInspection[size];
		}
	};

	public String getActivityProgress() {
		return activityProgress;
	}

	public String getChecklistName() {
		return checklistName;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in this object.
	 */
	public List<CorrectiveActions> getCorrectiveActionsGroupList() {
		return correctiveActionsGroupList;
	}

	public List<CorrectiveActions> getCorrectiveActionsList() {
		return correctiveActionsList;
	}

	public int getCreatorUserId() {
		return creatorUserId;
	}

	public String getEntityName() {
		return entityName;
	}

	public String getEstablishmentName() {
		return establishmentName;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public String getGroupDescription() {
		return groupDescription;
	}

	public int getPiServiceTypeId() {
		return piServiceTypeId;
	}

	public String getProductName() {
		return productName;
	}

	public int getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setActivityProgress(String activityProgress) {
		this.activityProgress = activityProgress;
	}

	public void setChecklistName(String checklistName) {
		this.checklistName = checklistName;
	}

	/**
	 * Stores the given list by reference without copying it.
	 */
	public void setCorrectiveActionsGroupList(List<CorrectiveActions> correctiveActionsGroupList) {
		this.correctiveActionsGroupList = correctiveActionsGroupList;
	}

	public void setCorrectiveActionsList(List<CorrectiveActions> correctiveActionsList) {
		this.correctiveActionsList = correctiveActionsList;
	}

	public void setCreatorUserId(int creatorUserId) {
		this.creatorUserId = creatorUserId;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public void setEstablishmentName(String establishmentName) {
		this.establishmentName = establishmentName;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}

	public void setPiServiceTypeId(int piServiceTypeId) {
		this.piServiceTypeId = piServiceTypeId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must keep the constructor's read order: projectId first, then the eight strings, the two
	 * ids, and the two lists.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.projectId);
		dest.writeString(this.projectName);
		dest.writeString(this.entityName);
		dest.writeString(this.productName);
		dest.writeString(this.checklistName);
		dest.writeString(this.establishmentName);
		dest.writeString(this.groupCode);
		dest.writeString(this.groupDescription);
		dest.writeString(this.activityProgress);
		dest.writeInt(this.creatorUserId);
		dest.writeInt(this.piServiceTypeId);
		// The plain list is written before the group list, and the constructor reads them back in
		// that order.
		dest.writeTypedList(this.correctiveActionsList);
		dest.writeTypedList(this.correctiveActionsGroupList);
	}
}
