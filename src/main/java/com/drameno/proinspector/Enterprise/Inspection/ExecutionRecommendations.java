/*
 * Holds one corrective action and its group, each as a text label plus an int id, together with a
 * long dbID. It is made parcelable by writing and reading those five fields in one matching order.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

public class ExecutionRecommendations implements Parcelable {

    public static final Creator<ExecutionRecommendations> CREATOR = new Creator<ExecutionRecommendations>() {
        @Override
        public ExecutionRecommendations createFromParcel(Parcel in) {
            return new ExecutionRecommendations(in);
        }

        @Override
        public ExecutionRecommendations[] newArray(int size) {
            return new ExecutionRecommendations[size];
        }
    };
    private String correctiveAction;
    /**
     * Several accessors are named differently from their fields. getCorrectiveActionGroup and
     * setCorrectiveActionGroup reach dbCorrectiveActionGroup, and the
     * ID_PI_tblCorrectiveActionsGroup pair reaches ID_PI_CorrectiveActionsGroup. A search for a
     * field's uses must therefore also cover the accessor names.
     */
    private int ID_PI_tblCorrectiveActions;
    private String dbCorrectiveActionGroup;
    private int ID_PI_CorrectiveActionsGroup;
    private long dbID;

    /**
     * Reads string, int, string, int, long, the same sequence writeToParcel writes. Changing the
     * order on only one side mixes up the values.
     */
    public ExecutionRecommendations(Parcel in) {
        correctiveAction = in.readString();
        ID_PI_tblCorrectiveActions = in.readInt();
        dbCorrectiveActionGroup = in.readString();
        ID_PI_CorrectiveActionsGroup = in.readInt();
        dbID = in.readLong();
    }

    /**
     * Leaves both strings null and the ids and dbID at 0 until the setters are called.
     */
    public ExecutionRecommendations() {
    }

    public String getCorrectiveAction() {
        return correctiveAction;
    }

    public String getCorrectiveActionGroup() {
        return dbCorrectiveActionGroup;
    }

    public long getDbID() {
        return dbID;
    }

    public int getID_PI_tblCorrectiveActions() {
        return ID_PI_tblCorrectiveActions;
    }

    public int getID_PI_tblCorrectiveActionsGroup() {
        return ID_PI_CorrectiveActionsGroup;
    }

    public void setCorrectiveActionGroup(String correctiveActionGroup) {
        this.dbCorrectiveActionGroup = correctiveActionGroup;
    }

    public void setDbID(long dbID) {
        this.dbID = dbID;
    }

    public void setID_PI_tblCorrectiveActions(int ID_PI_tblCorrectiveActions) {
        this.ID_PI_tblCorrectiveActions = ID_PI_tblCorrectiveActions;
    }

    public void setID_PI_tblCorrectiveActionsGroup(int correctiveActions) {
        this.ID_PI_CorrectiveActionsGroup = correctiveActions;
    }

    public void setcorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the constructor's read order exactly. flags is unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(correctiveAction);
        dest.writeInt(ID_PI_tblCorrectiveActions);
        dest.writeString(dbCorrectiveActionGroup);
        dest.writeInt(ID_PI_CorrectiveActionsGroup);
        dest.writeLong(dbID);
    }
}
