/*
 * Click handler that runs the same approver and date checks as the other create handlers and
 * starts inspection creation with the flag false, with no schedule-date dialog. It checks the
 * object before the checklist, each with a short toast, and then approvers and dates, whose
 * failures use a long toast.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.R;

import java.util.ArrayList;

class NewInspectionActivity$3 implements View.OnClickListener {
	public final NewInspectionActivity activity;

	public NewInspectionActivity$3(NewInspectionActivity newInspectionActivity) {
		this.activity = newInspectionActivity;
	}

	@Override
	public void onClick(View v) {
		// An empty translation falls back to the bundled string resource.
		String sc007_msg_SelectUser = BaseFunction.translateMessages(NewInspectionActivity.getContext(this.activity), "SC007_msg_SelectUser");
		if (sc007_msg_SelectUser.equals("")) {
			sc007_msg_SelectUser = this.activity.getString(R.string.SC007_msg_SelectUser);
		}
		if (NewInspectionActivity.getObjectId(this.activity) == 0) {
			CompleteScreenHelper.showActivityToast(this.activity, sc007_msg_SelectUser, Toast.LENGTH_SHORT);
		} else if (NewInspectionActivity.getChecklistId(this.activity) == 0) {
			CompleteScreenHelper.showActivityToast(this.activity, sc007_msg_SelectUser, Toast.LENGTH_SHORT);
		} else {
			// Filtered copy that keeps only entries whose phase is null, so each approver position
			// matches a plain activity.
			ArrayList localIds = new ArrayList(NewInspectionActivity.getPhaseActivities(this.activity));
			for (int i = 0; i < localIds.size(); i++) {
				if (((PhaseActivity) localIds.get(i)).getPhase() != null) {
					localIds.remove(i);
					// stay on this index, the next entry has moved into it
					i--;
				}
			}
			for (int j = 0; j < NewInspectionActivity.getApprover(this.activity).size(); j++) {
				// A zero approver passes only when cancel is enabled and the matched activity is a
				// cancel activity.
				if (NewInspectionActivity.getApprover(this.activity).get(j).intValue() == 0 && (!NewInspectionActivity.isCancelEnable(this.activity) || !((PhaseActivity) localIds.get(j)).getActivity().isCancel())) {
					CompleteScreenHelper.showActivityToast(this.activity, sc007_msg_SelectUser, Toast.LENGTH_LONG);
					return;
				}
			}
			// The date count must equal the approver count unless cancel is enabled and there are
			// no phase activities; e.g. 2 dates and 3 approvers shows the toast.
			if (NewInspectionActivity.isCancelEnable(this.activity)) {
				if (NewInspectionActivity.getPhaseActivities(this.activity).size() == 0) {
					NewInspectionActivity.startCreateInspection(this.activity, false);
				} else if (NewInspectionActivity.getDates(this.activity).size() == NewInspectionActivity.getApprover(this.activity).size()) {
					NewInspectionActivity.startCreateInspection(this.activity, false);
				} else {
					CompleteScreenHelper.showActivityToast(this.activity, sc007_msg_SelectUser, Toast.LENGTH_LONG);
				}
			} else if (NewInspectionActivity.getDates(this.activity).size() == NewInspectionActivity.getApprover(this.activity).size()) {
				NewInspectionActivity.startCreateInspection(this.activity, false);
			} else {
				CompleteScreenHelper.showActivityToast(this.activity, sc007_msg_SelectUser, Toast.LENGTH_LONG);
			}
		}
	}
}
