/*
 * Click handler that checks the inspection form held by the activity and, when every check passes,
 * asks the activity to create the inspection with the flag true. It reads and writes all state
 * through static accessors on the activity. On the first failed check it shows a toast with the
 * mandatory-details message and stops. Approver entries are matched by index with the non-phase
 * entries of the phase-activity list.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.R;

import java.util.ArrayList;

class NewInspectionActivityOld$6 implements View.OnClickListener {
    public final NewInspectionActivityOld activity;

    public NewInspectionActivityOld$6(NewInspectionActivityOld activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The translated text is used when it is non-empty; an empty translation falls back to the
        // bundled string resource for the toast text.
        String translated = BaseFunction.translateMessages(NewInspectionActivityOld.getActivityContext(this.activity), "SC007_msg_MandatoryDetails");
        String message = translated;
        if (translated.equals("")) {
            message = this.activity.getString(R.string.SC008_msg_MandatoryDetails);
        }

        // A positive parent id is copied into the object id before the checks below read the form.
        if (NewInspectionActivityOld.getParentId(this.activity) > 0) {
            NewInspectionActivityOld.setObjectId(this.activity, NewInspectionActivityOld.getParentId(this.activity));
        }

        if (NewInspectionActivityOld.getChecklistId3(this.activity) == 0) {
            CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_SHORT);
        } else if (NewInspectionActivityOld.getObjectId3(this.activity) == 0) {
            CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_SHORT);
        } else {
            // The work is done on a copy, so removing phase rows leaves the activity's own list
            // unchanged.
            ArrayList phaseActivities = new ArrayList();
            phaseActivities.addAll(NewInspectionActivityOld.getPhaseActivities(this.activity));

            int index;
            // keep only the activity entries
            for(int i = 0; i < phaseActivities.size(); ++i) {
                if (((PhaseActivity)phaseActivities.get(i)).getPhase() != null) {
                    phaseActivities.remove(i);
                    // Stepping back after a removal makes the next pass re-read the element that
                    // shifted into slot i, so adjacent phase rows are all removed.
                    --i;
                }
            }

            // An approver of 0 fails the form unless cancelling is enabled and the matching
            // activity is cancelled; e.g. approvers [7, 0] pass only when cancelling is on and the
            // second activity entry is cancelled.
            for(index = 0; index < NewInspectionActivityOld.getApprover(this.activity).size(); ++index) {
                if ((Integer)NewInspectionActivityOld.getApprover(this.activity).get(index) == 0 && (!NewInspectionActivityOld.isCancelEnable(this.activity) || !((PhaseActivity)phaseActivities.get(index)).getActivity().isCancel())) {
                    CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_LONG);
                    return;
                }
            }

            // With cancelling on, an empty phase-activity list skips the date check; otherwise
            // there must be one date per approver, judged only by equal list sizes.
            if (NewInspectionActivityOld.isCancelEnable(this.activity)) {
                if (NewInspectionActivityOld.getPhaseActivities(this.activity).size() == 0) {
                    NewInspectionActivityOld.callCreateInspection(this.activity, true);
                } else if (NewInspectionActivityOld.getDates(this.activity).size() == NewInspectionActivityOld.getApprover(this.activity).size()) {
                    NewInspectionActivityOld.callCreateInspection(this.activity, true);
                } else {
                    CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_LONG);
                }
            } else if (NewInspectionActivityOld.getDates(this.activity).size() == NewInspectionActivityOld.getApprover(this.activity).size()) {
                NewInspectionActivityOld.callCreateInspection(this.activity, true);
            } else {
                CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_LONG);
            }
        }

    }
}
