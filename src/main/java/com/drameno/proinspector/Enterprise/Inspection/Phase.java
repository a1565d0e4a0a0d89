/*
 * Holds one inspection phase, with its name, description, ids, sort order and flags, together with
 * its list of activities. It implements Parcelable so a phase and its activities can be packed
 * into a Parcel and rebuilt. writeToParcel and the Parcel constructor must handle the fields in
 * the same order. The activities list is written as a typed list and rebuilt through
 * Activity.CREATOR. The screen reads the name, activities and schedule-approval flag when drawing
 * a phase row.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Phase implements Parcelable {
    private String activityDescription;
    private String activityName;
    private long phaseId;
    private int allowParallel;
    private int idPiBpmDefinition;
    private String type;
    private List<Activity> activities;
    private long sortOrder;
    /**
     * Both flags travel through the Parcel as a single byte each.
     */
    private boolean isCancel, isScheduleApproval;
    /**
     * Leaves strings and the list null, numbers zero and flags false until the setters fill them.
     */
    public Phase() {
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getAllowParallel() {
        return allowParallel;
    }

    public int getIdPiBpmDefinition() {
        return idPiBpmDefinition;
    }

    public long getPhaseId() {
        return phaseId;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public String getType() {
        return type;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public boolean isScheduleApproval() {
        return isScheduleApproval;
    }

    /**
     * Stores the caller's list reference as given.
     */
    public void setActivities(List<Activity> activities) {
        this.activities = activities;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setAllowParallel(int allowParallel) {
        this.allowParallel = allowParallel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setIdPiBpmDefinition(int idPiBpmDefinition) {
        this.idPiBpmDefinition = idPiBpmDefinition;
    }

    public void setPhaseId(long phaseId) {
        this.phaseId = phaseId;
    }

    public void setScheduleApproval(boolean scheduleApproval) {
        isScheduleApproval = scheduleApproval;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Used by the Parcel machinery to rebuild phases and arrays of phases.
     */
    public static final Creator<Phase> CREATOR = new Creator<Phase>() {
        @Override
        public Phase createFromParcel(Parcel in) {
            return new Phase(in);
        }

        @Override
        public Phase[] newArray(int size) {
            return new Phase[size];
        }
    };

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityDescription);
        dest.writeString(activityName);
        dest.writeLong(phaseId);
        dest.writeInt(allowParallel);
        dest.writeInt(idPiBpmDefinition);
        dest.writeString(type);
        // A null list is written as a marker, and createTypedArrayList reads it back as null.
        dest.writeTypedList(activities);
        dest.writeLong(sortOrder);
        // True is written as 1 and false as 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (isCancel ? 1 : 0));
        dest.writeByte((byte) (isScheduleApproval ? 1 : 0));
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added in one place but not at the
     * same position in the other makes every later field read from the wrong data.
     */
    public Phase(Parcel in) {
        activityDescription = in.readString();
        activityName = in.readString();
        phaseId = in.readLong();
        allowParallel = in.readInt();
        idPiBpmDefinition = in.readInt();
        type = in.readString();
        activities = in.createTypedArrayList(Activity.CREATOR);
        sortOrder = in.readLong();
        isCancel = in.readByte() != 0;
        isScheduleApproval = in.readByte() != 0;
    }
}
