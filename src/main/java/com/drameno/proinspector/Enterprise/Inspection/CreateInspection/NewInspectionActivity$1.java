/*
 * Click handler that validates the new-inspection form and, if every check passes, starts
 * inspection creation with the flag set to true. It checks in order that a checklist and an object
 * are chosen, that each approver slot tied to a plain activity has a user, and that dates and
 * approvers line up. Any failure shows the same select-user toast and stops.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.R;

import java.util.ArrayList;

class NewInspectionActivity$1 implements View.OnClickListener {
	public final NewInspectionActivity activity;

	public NewInspectionActivity$1(NewInspectionActivity newInspectionActivity) {
		this.activity = newInspectionActivity;
	}

	@Override
	public void onClick(View v) {
		// Fixed at true. It is passed to startCreateInspection, and in the toasts below it becomes
		// duration 1, which is Toast.LENGTH_LONG.
		final boolean isCancel = true;
		// translateMessages gives an empty string when there is no translation, so the bundled
		// string resource is used instead.
		String sc007_msg_SelectUser = BaseFunction.translateMessages(NewInspectionActivity.getContext(this.activity), "SC007_msg_SelectUser");
		if (sc007_msg_SelectUser.equals("")) {
			sc007_msg_SelectUser = this.activity.getString(R.string.SC007_msg_SelectUser);
		}
		ArrayList localIds;
		int index;
		if (NewInspectionActivity.getChecklistId(this.activity) == 0) {
			CompleteScreenHelper.showActivityToast(this.activity, sc007_msg_SelectUser, Toast.LENGTH_SHORT);
		} else if (NewInspectionActivity.getObjectId(this.activity) == 0) {
			CompleteScreenHelper.showActivityToast(this.activity, sc007_msg_SelectUser, Toast.LENGTH_SHORT);
		} else {
			// Filters a copy, so the activity's own list is untouched; only entries with a null
			// phase remain, e.g. [A(null), B(phase), C(null)] becomes [A, C].
			localIds = new ArrayList(NewInspectionActivity.getPhaseActivities(this.activity));
			for (index = 0; index < localIds.size(); index++) {
				if (((PhaseActivity) localIds.get(index)).getPhase() != null) {
					localIds.remove(index);
					// stay on this index, the next entry has moved into it
					index--;
				}
			}
			for (int i = 0; i < NewInspectionActivity.getApprover(this.activity).size(); i++) {
				// Approver i is matched by position to filtered entry i. A zero approver passes
				// only when cancel is enabled and that entry's activity is a cancel activity;
				// short-circuit evaluation reads the filtered list only in that case.
				if (NewInspectionActivity.getApprover(this.activity).get(i).intValue() == 0 && (!NewInspectionActivity.isCancelEnable(this.activity) || !((PhaseActivity) localIds.get(i)).getActivity().isCancel())) {
					CompleteScreenHelper.showActivityToast(this.activity, sc007_msg_SelectUser, isCancel ? 1 : 0);
					return;
				}
			}
			// With cancel enabled and no phase activities, creation skips the date check;
			// otherwise the number of dates must equal the number of approvers.
			if (NewInspectionActivity.isCancelEnable(this.activity)) {
				if (NewInspectionActivity.getPhaseActivities(this.activity).size() == 0) {
					NewInspectionActivity.startCreateInspection(this.activity, isCancel);
				} else if (NewInspectionActivity.getDates(this.activity).size() == NewInspectionActivity.getApprover(this.activity).size()) {
					NewInspectionActivity.startCreateInspection(this.activity, isCancel);
				} else {
					CompleteScreenHelper.showActivityToast(this.activity, sc007_msg_SelectUser, isCancel ? 1 : 0);
				}
			} else if (NewInspectionActivity.getDates(this.activity).size() == NewInspectionActivity.getApprover(this.activity).size()) {
				NewInspectionActivity.startCreateInspection(this.activity, isCancel);
			} else {
				CompleteScreenHelper.showActivityToast(this.activity, sc007_msg_SelectUser, isCancel ? 1 : 0);
			}
		}
	}
}
