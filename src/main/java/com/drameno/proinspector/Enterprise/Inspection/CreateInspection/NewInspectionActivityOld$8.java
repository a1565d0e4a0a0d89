/*
 * Click handler that creates the inspection with the flag false after checking the form held by
 * the activity. It requires a non-zero parent id and checklist id, and unlike the neighbouring
 * handlers it does not copy the parent id into the object id. It then applies the approver check
 * against the activity entries and the date-count check, showing the mandatory-details toast on
 * the first failure.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.R;

import java.util.ArrayList;

class NewInspectionActivityOld$8 implements View.OnClickListener {
    public final NewInspectionActivityOld activity;

    public NewInspectionActivityOld$8(NewInspectionActivityOld activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String translated = BaseFunction.translateMessages(NewInspectionActivityOld.getActivityContext(this.activity), "SC007_msg_MandatoryDetails");
        String message = translated;
        // An empty translation falls back to the bundled string resource for the toast text.
        if (translated.equals("")) {
            message = this.activity.getString(R.string.SC008_msg_MandatoryDetails);
        }

        // A parent id of 0 or a checklist id of 0 stops here with a short toast.
        if (NewInspectionActivityOld.getParentId(this.activity) == 0) {
            CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_SHORT);
        } else if (NewInspectionActivityOld.getChecklistId3(this.activity) == 0) {
            CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_SHORT);
        } else {
            ArrayList phaseActivities = new ArrayList();
            phaseActivities.addAll(NewInspectionActivityOld.getPhaseActivities(this.activity));

            int i;
            // keep only the activity entries
            for(i = phaseActivities.size() - 1; i >= 0; --i) {
                if (((PhaseActivity)phaseActivities.get(i)).getPhase() != null) {
                    phaseActivities.remove(i);
                }
            }

            // Approver i pairs with the i-th activity entry; an approver of 0 passes only when
            // cancelling is enabled and that activity is cancelled.
            for(i = 0; i < NewInspectionActivityOld.getApprover(this.activity).size(); ++i) {
                if ((Integer)NewInspectionActivityOld.getApprover(this.activity).get(i) == 0 && (!NewInspectionActivityOld.isCancelEnable(this.activity) || !((PhaseActivity)phaseActivities.get(i)).getActivity().isCancel())) {
                    CompleteScreenHelper.showOldActivityToast(this.activity, message, Toast.LENGTH_LONG);
                    return;
                }
            }

            // With cancelling on, an empty phase-activity list needs no dates; otherwise the date
            // list must match the approver list in size.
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

    }
}
