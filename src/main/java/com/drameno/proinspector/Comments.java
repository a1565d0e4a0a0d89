/*
 * Parcelable holder for an observation text with its activity name, employee name and id, project
 * id and a date string. Values are filled through setters after the no-argument constructor, or
 * rebuilt from a Parcel. The parcel order differs from the field declaration order: four strings,
 * then employeeId, then projectId. The reader and the writer must keep that same order.
 */
package com.drameno.proinspector;

import android.os.Parcel;
import android.os.Parcelable;

public class Comments implements Parcelable {
    private long projectId;
    private String activityName;
    private String employeeName;
    private String date;
    private String observation;
    private long employeeId;

    /**
     * Leaves every field at its default (null strings, zero ids) until the setters are called.
     */
    public Comments() {
    }

    public String getActivityName() {
        return activityName;
    }

    public String getDate() {
        return date;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getObservation() {
        return observation;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    /**
     * projectId is declared first but read last, matching where writeToParcel writes it.
     */
    public Comments(Parcel in) {
        activityName = in.readString();
        employeeName = in.readString();
        date = in.readString();
        observation = in.readString();
        employeeId = in.readLong();
        projectId = in.readLong();
    }

    public static final Creator<Comments> CREATOR = new Creator<Comments>() {
        @Override
        public Comments createFromParcel(Parcel in) {
            return new Comments(in);
        }

        @Override
        public Comments[] newArray(int size) {
            return new Comments[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field has to be added here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityName);
        dest.writeString(employeeName);
        dest.writeString(date);
        dest.writeString(observation);
        dest.writeLong(employeeId);
        dest.writeLong(projectId);
    }
}
