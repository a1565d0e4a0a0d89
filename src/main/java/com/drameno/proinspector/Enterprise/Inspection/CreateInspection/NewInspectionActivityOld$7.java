/*
 * Click handler that checks the inspection form and creates the inspection with the flag false, by
 * one of two paths. When the activity's getActivities3 list is non-empty, it also requires a
 * parent id and checklist id, then runs the approver and date checks at once. When that list is
 * empty, it first opens ScheduleDateDialog, stores the chosen date and time on the activity, and
 * runs the same approver and date checks inside the dialog's callback. Each failed check shows the
 * mandatory-details toast and stops.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.R;

import java.util.ArrayList;

class NewInspectionActivityOld$7 implements View.OnClickListener {
    public final NewInspectionActivityOld activity;

    public NewInspectionActivityOld$7(NewInspectionActivityOld activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String translated = BaseFunction.translateMessages(NewInspectionActivityOld.getActivityContext(this.activity), "SC007_msg_MandatoryDetails");
        String message = translated;
        // An empty translation falls back to the bundled string resource, so the toast has text
        // either way.
        if (translated.equals("")) {
            message = this.activity.getString(R.string.SC008_msg_MandatoryDetails);
        }

        // A positive parent id is copied into the object id before any check reads it.
        if (NewInspectionActivityOld.getParentId(this.activity) > 0) {
            NewInspectionActivityOld.setObjectId(this.activity, NewInspectionActivityOld.getParentId(this.activity));
        }

        if (NewInspectionActivityOld.getChecklistId3(this.activity) == 0) {
            CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_SHORT);
        } else if (NewInspectionActivityOld.getObjectId3(this.activity) == 0) {
            CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_SHORT);
        } else if (NewInspectionActivityOld.getActivities3(this.activity).size() > 0) {
            // On this path a parent id is required too, so a parent id of 0 fails here even though
            // the object id check passed.
            if (NewInspectionActivityOld.getParentId(this.activity) == 0) {
                CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_SHORT);
            } else if (NewInspectionActivityOld.getChecklistId3(this.activity) == 0) {
                CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_SHORT);
            } else {
                // Filtering works on a copy, so the activity's own phase-activity list is left
                // intact.
                ArrayList phaseActivities = new ArrayList();
                phaseActivities.addAll(NewInspectionActivityOld.getPhaseActivities(this.activity));

                int i;
                // keep only the activity entries
                for(i = 0; i < phaseActivities.size(); ++i) {
                    if (((PhaseActivity)phaseActivities.get(i)).getPhase() != null) {
                        // The post-decrement removes at i and then steps back, so the element that
                        // shifts into slot i is checked on the next pass.
                        phaseActivities.remove(i--);
                    }
                }

                // Index i of the approver list is paired with the i-th remaining activity entry;
                // an approver of 0 is accepted only when cancelling is enabled and that activity
                // is cancelled.
                for(i = 0; i < NewInspectionActivityOld.getApprover(this.activity).size(); ++i) {
                    if ((Integer)NewInspectionActivityOld.getApprover(this.activity).get(i) == 0 && (!NewInspectionActivityOld.isCancelEnable(this.activity) || !((PhaseActivity)phaseActivities.get(i)).getActivity().isCancel())) {
                        CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_LONG);
                        return;
                    }
                }

                // With cancelling on and no phase-activity entries at all, the date count is not
                // compared; otherwise the date list and approver list must have the same size.
                if (NewInspectionActivityOld.isCancelEnable(this.activity)) {
                    if (NewInspectionActivityOld.getPhaseActivities(this.activity).size() == 0) {
                        NewInspectionActivityOld.callCreateInspection(this.activity, false);
                    } else if (NewInspectionActivityOld.getDates(this.activity).size() == NewInspectionActivityOld.getApprover(this.activity).size()) {
                        NewInspectionActivityOld.callCreateInspection(this.activity, false);
                    } else {
                        CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_LONG);
                    }
                } else if (NewInspectionActivityOld.getDates(this.activity).size() == NewInspectionActivityOld.getApprover(this.activity).size()) {
                    NewInspectionActivityOld.callCreateInspection(this.activity, false);
                } else {
                    CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_LONG);
                }
            }
        } else {
            // The anonymous class below can capture only effectively final locals, and message is
            // reassigned above, so a final copy is taken.
            final String mandatoryMessage = message;
            ScheduleDateDialog scheduleDateDialog = ScheduleDateDialog.newInstance();
            // An empty start date makes the dialog fill in today's date when its view is created.
            scheduleDateDialog.setScheduleDate("");
            // The communicator is set before showing so the confirm button has a receiver; without
            // one that button does nothing.
            scheduleDateDialog.setCommunicator(new ScheduleDateDialog.ScheduleDateCommunicator() {
                public void onScheduleDate(String scheduleDatestr, String scheduleTimestr) {
                    // The chosen date and time are stored on the activity before validation, so
                    // they stay set even if a check below fails.
                    NewInspectionActivityOld.setScheduleDate(NewInspectionActivityOld$7.this.activity, scheduleDatestr);
                    NewInspectionActivityOld.setScheduleTime(NewInspectionActivityOld$7.this.activity, scheduleTimestr);
                    ArrayList<PhaseActivity> phaseActivities = new ArrayList();
                    phaseActivities.addAll(NewInspectionActivityOld.getPhaseActivities(NewInspectionActivityOld$7.this.activity));

                    int i;
                    // keep only the activity entries
                    for(i = 0; i < phaseActivities.size(); ++i) {
                        if (((PhaseActivity)phaseActivities.get(i)).getPhase() != null) {
                            phaseActivities.remove(i--);
                        }
                    }

                    // Same approver rule as the direct path: an approver of 0 passes only for a
                    // cancelled activity while cancelling is enabled; the toast uses the captured
                    // message.
                    for(i = 0; i < NewInspectionActivityOld.getApprover(NewInspectionActivityOld$7.this.activity).size(); ++i) {
                        if ((Integer)NewInspectionActivityOld.getApprover(NewInspectionActivityOld$7.this.activity).get(i) == 0 && (!NewInspectionActivityOld.isCancelEnable(NewInspectionActivityOld$7.this.activity) || !((PhaseActivity)phaseActivities.get(i)).getActivity().isCancel())) {
                            CompleteScreenHelper.showOldActivityToast(NewInspectionActivityOld$7.this.activity, mandatoryMessage, Toast.LENGTH_LONG);
                            return;
                        }
                    }

                    // Same date rule: skipped when cancelling is on and the phase-activity list is
                    // empty, otherwise the date and approver lists must match in size.
                    if (NewInspectionActivityOld.isCancelEnable(NewInspectionActivityOld$7.this.activity)) {
                        if (NewInspectionActivityOld.getPhaseActivities(NewInspectionActivityOld$7.this.activity).size() == 0) {
                            NewInspectionActivityOld.callCreateInspection(NewInspectionActivityOld$7.this.activity, false);
                        } else if (NewInspectionActivityOld.getDates(NewInspectionActivityOld$7.this.activity).size() == NewInspectionActivityOld.getApprover(NewInspectionActivityOld$7.this.activity).size()) {
                            NewInspectionActivityOld.callCreateInspection(NewInspectionActivityOld$7.this.activity, false);
                        } else {
                            CompleteScreenHelper.showOldActivityToast(NewInspectionActivityOld$7.this.activity, mandatoryMessage, Toast.LENGTH_LONG);
                        }
                    } else if (NewInspectionActivityOld.getDates(NewInspectionActivityOld$7.this.activity).size() == NewInspectionActivityOld.getApprover(NewInspectionActivityOld$7.this.activity).size()) {
                        NewInspectionActivityOld.callCreateInspection(NewInspectionActivityOld$7.this.activity, false);
                    } else {
                        CompleteScreenHelper.showOldActivityToast(NewInspectionActivityOld$7.this.activity, mandatoryMessage, Toast.LENGTH_LONG);
                    }

                }
            });
            // The dialog is shown under the tag ScheduleDate through the activity's support
            // fragment manager; onClick returns before the user picks anything, so creation
            // happens only in the callback.
            scheduleDateDialog.show(this.activity.getSupportFragmentManager(), "ScheduleDate");
        }

    }
}
