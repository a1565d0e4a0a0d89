/*
 * Mutable row model for the create-inspection list, holding an activity, a phase, flags for parent
 * rows and a phase-cancel flag. The click listeners treat an entry with a non-null phase as a
 * phase row and drop it when pairing approvers with activity entries.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.Phase;

public class PhaseActivity {

    private Activity activity;

    private boolean parentActivity;

    private Phase phase;

    /**
     * Marks a parent phase; PhaseHolder1 then makes its checkbox unclickable.
     */
    private boolean parentPhase;
    private boolean isPhaseCancel;

    public Activity getActivity() {
        return activity;
    }

    public Phase getPhase() {
        return phase;
    }

    public boolean isParentActivity() {
        return parentActivity;
    }

    public boolean isParentPhase() {
        return parentPhase;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setParentActivity(boolean parentActivity) {
        this.parentActivity = parentActivity;
    }

    public void setParentPhase(boolean parentPhase) {
        this.parentPhase = parentPhase;
    }

    public void setPhase(Phase phase) {
        this.phase = phase;
    }

    public boolean isPhaseCancel() {
        return isPhaseCancel;
    }

    public void setPhaseCancel(boolean phaseCancel) {
        isPhaseCancel = phaseCancel;
    }
}
