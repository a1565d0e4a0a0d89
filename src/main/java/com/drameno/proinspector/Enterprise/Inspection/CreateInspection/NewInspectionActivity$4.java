/*
 * Click handler that opens the object and checklist picker, preloaded with the activity's current
 * product, object, checklist, names and selected WBS list. When the user confirms, the choices are
 * written back to the activity, the phase list is emptied, and the adapter and checklist are
 * rebuilt, so phases from the earlier choice do not carry over.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class NewInspectionActivity$4 implements View.OnClickListener {
	public final NewInspectionActivity activity;

	public NewInspectionActivity$4(NewInspectionActivity newInspectionActivity) {
		this.activity = newInspectionActivity;
	}

	@Override
	public void onClick(View v) {
		final ObjectChecklistSelectionDialog objectChecklistSelectionDialog = ObjectChecklistSelectionDialog.newInstance(this.activity);
		// The product id is narrowed with an int cast, which drops the high bits of any value
		// beyond the int range.
		objectChecklistSelectionDialog.setObjectChecklistDetails((int) NewInspectionActivity.getProductId(this.activity), NewInspectionActivity.getObjectId(this.activity), NewInspectionActivity.getChecklistId(this.activity), NewInspectionActivity.getObjectName(this.activity), NewInspectionActivity.getChecklistName(this.activity), NewInspectionActivity.getSelectedWBSList(this.activity));
		// Not cancelable, so back or an outside touch won't close it; onSuccess dismisses it.
		objectChecklistSelectionDialog.setCancelable(false);
		objectChecklistSelectionDialog.setCallBack(new ObjectChecklistSelectionDialog.ObjectChecklistCommunicator() {
			@Override
			public void onSuccess(int objectId, int checklistId, String objectName, String checklistName, List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList) {
				objectChecklistSelectionDialog.dismiss();
				NewInspectionActivity.setObjectId(NewInspectionActivity$4.this.activity, objectId);
				NewInspectionActivity.setChecklistId(NewInspectionActivity$4.this.activity, checklistId);
				NewInspectionActivity.setObjectName(NewInspectionActivity$4.this.activity, objectName);
				NewInspectionActivity.setChecklistName(NewInspectionActivity$4.this.activity, checklistName);
				NewInspectionActivity.setSelectedWBSList(NewInspectionActivity$4.this.activity, selectedWBSList);
				NewInspectionActivity.triggerObjectCheckListUpdate(NewInspectionActivity$4.this.activity);
				// The phase list is replaced with an empty one before the adapter is rebuilt, so
				// the new adapter starts with no phases.
				NewInspectionActivity.setPhasesList(NewInspectionActivity$4.this.activity, new ArrayList<>());
				NewInspectionActivity.invokeSetAdapter(NewInspectionActivity$4.this.activity, NewInspectionActivity.getPhasesList(NewInspectionActivity$4.this.activity), true, NewInspectionActivity.isCancelEnable(NewInspectionActivity$4.this.activity), true);
				NewInspectionActivity.invokeSetChecklist(NewInspectionActivity$4.this.activity);
			}

			@Override
			public void onDismiss() {
			}
		});
		objectChecklistSelectionDialog.show(this.activity.getSupportFragmentManager(), "ObjectChecklistSelectionDialog");
	}
}
