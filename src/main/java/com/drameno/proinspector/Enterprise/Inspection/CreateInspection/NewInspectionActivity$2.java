/*
 * Click handler for the create path that starts inspection creation with the flag false. After the
 * checklist and object checks, if the activity list is non-empty it validates approvers and dates
 * at once. If that list is empty, it first asks for a schedule date and time in a dialog, stores
 * them on the activity, and only then runs the same validation inside the dialog callback.
 * Checklist and object failures use a short toast; approver and date failures use a long one.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.R;

import java.util.ArrayList;

class NewInspectionActivity$2 implements View.OnClickListener {
	public final NewInspectionActivity activity;

	public NewInspectionActivity$2(NewInspectionActivity newInspectionActivity) {
		this.activity = newInspectionActivity;
	}

	@Override
	public void onClick(View v) {
		// An empty translation falls back to the bundled string resource.
		String sc007_msg_SelectUser = BaseFunction.translateMessages(NewInspectionActivity.getContext(this.activity), "SC007_msg_SelectUser");
		if (sc007_msg_SelectUser.equals("")) {
			sc007_msg_SelectUser = this.activity.getString(R.string.SC007_msg_SelectUser);
		}
		if (NewInspectionActivity.getChecklistId(this.activity) == 0) {
			CompleteScreenHelper.showActivityToast(this.activity, sc007_msg_SelectUser, Toast.LENGTH_SHORT);
		} else if (NewInspectionActivity.getObjectId(this.activity) == 0) {
			CompleteScreenHelper.showActivityToast(this.activity, sc007_msg_SelectUser, Toast.LENGTH_SHORT);
		} else if (NewInspectionActivity.getActivities(this.activity).size() > 0) {
			// Filtered copy that keeps only entries with a null phase, so each approver position
			// lines up with a plain activity.
			ArrayList localIds = new ArrayList(NewInspectionActivity.getPhaseActivities(this.activity));
			for (int i = 0; i < localIds.size(); i++) {
				if (((PhaseActivity) localIds.get(i)).getPhase() != null) {
					localIds.remove(i);
					// stay on this index, the next entry has moved into it
					i--;
				}
			}
			for (int j = 0; j < NewInspectionActivity.getApprover(this.activity).size(); j++) {
				// A zero approver is accepted only when cancel is enabled and the activity at the
				// same position in the filtered list is a cancel activity.
				if (NewInspectionActivity.getApprover(this.activity).get(j).intValue() == 0 && (!NewInspectionActivity.isCancelEnable(this.activity) || !((PhaseActivity) localIds.get(j)).getActivity().isCancel())) {
					CompleteScreenHelper.showActivityToast(this.activity, sc007_msg_SelectUser, Toast.LENGTH_LONG);
					return;
				}
			}
			// Matching counts are waived only if cancel is enabled and there are no phase
			// activities; otherwise 3 dates against 3 approvers passes, and 2 against 3 shows the
			// toast.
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
		} else {
			// The message variable is reassigned above, so it is copied into a final local that
			// the anonymous callback can capture.
			final String selectUserMsg = sc007_msg_SelectUser;
			final ScheduleDateDialog scheduleDateDialog = ScheduleDateDialog.newInstance();
			// The dialog opens with no preset date.
			scheduleDateDialog.setScheduleDate("");
			scheduleDateDialog.setCommunicator(new ScheduleDateDialog.ScheduleDateCommunicator() {
				@Override
				public void onScheduleDate(String scheduleDate, String scheduleTime) {
					// Date and time are stored before validation, so they stay set on the activity
					// even if the checks below fail and the toast is shown.
					NewInspectionActivity.setScheduleDate(NewInspectionActivity$2.this.activity, scheduleDate);
					NewInspectionActivity.setScheduleTime(NewInspectionActivity$2.this.activity, scheduleTime);
					// The same filtering and checks as the direct branch, run against the
					// activity's state at the moment the dialog returns.
					ArrayList localIds = new ArrayList(NewInspectionActivity.getPhaseActivities(NewInspectionActivity$2.this.activity));
					for (int i = 0; i < localIds.size(); i++) {
						if (((PhaseActivity) localIds.get(i)).getPhase() != null) {
							localIds.remove(i);
							// stay on this index, the next entry has moved into it
							i--;
						}
					}
					for (int i2 = 0; i2 < NewInspectionActivity.getApprover(NewInspectionActivity$2.this.activity).size(); i2++) {
						if (NewInspectionActivity.getApprover(NewInspectionActivity$2.this.activity).get(i2).intValue() == 0 && (!NewInspectionActivity.isCancelEnable(NewInspectionActivity$2.this.activity) || !((PhaseActivity) localIds.get(i2)).getActivity().isCancel())) {
							CompleteScreenHelper.showActivityToast(NewInspectionActivity$2.this.activity, selectUserMsg, Toast.LENGTH_LONG);
							return;
						}
					}
					if (NewInspectionActivity.isCancelEnable(NewInspectionActivity$2.this.activity)) {
						if (NewInspectionActivity.getPhaseActivities(NewInspectionActivity$2.this.activity).size() == 0) {
							NewInspectionActivity.startCreateInspection(NewInspectionActivity$2.this.activity, false);
						} else if (NewInspectionActivity.getDates(NewInspectionActivity$2.this.activity).size() == NewInspectionActivity.getApprover(NewInspectionActivity$2.this.activity).size()) {
							NewInspectionActivity.startCreateInspection(NewInspectionActivity$2.this.activity, false);
						} else {
							CompleteScreenHelper.showActivityToast(NewInspectionActivity$2.this.activity, selectUserMsg, Toast.LENGTH_LONG);
						}
					} else if (NewInspectionActivity.getDates(NewInspectionActivity$2.this.activity).size() == NewInspectionActivity.getApprover(NewInspectionActivity$2.this.activity).size()) {
						NewInspectionActivity.startCreateInspection(NewInspectionActivity$2.this.activity, false);
					} else {
						CompleteScreenHelper.showActivityToast(NewInspectionActivity$2.this.activity, selectUserMsg, Toast.LENGTH_LONG);
					}
				}
			});
			// show only schedules the dialog; onClick returns at once, and creation happens later
			// in onScheduleDate.
			scheduleDateDialog.show(this.activity.getSupportFragmentManager(), "ScheduleDate");
		}
	}
}
