/*
 * Web-service listener that reacts only to a returned inspection list; every other callback is
 * empty. It takes the first inspection, stamps it with the activity's entity id, and, if the
 * network is up, picks a path by its BPM definition id. Zero loads the checklist behind a progress
 * dialog and hands the result to the checklist callback; a positive id loads the inspection detail
 * instead.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.ProgressDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

class NewInspectionActivity$6 implements InspectionWebServices.InspectionWebServiceCommunicator {
	public final NewInspectionActivity activity;

	public NewInspectionActivity$6(NewInspectionActivity newInspectionActivity) {
		this.activity = newInspectionActivity;
	}

	@Override
	public void onActivityRetrieved(List<Phase> list) {
	}
	
	@Override 
	public void onCheckList(List<Checklist> list) {
	}

	@Override
	public void onChecklistRetrieved(List<Checklist> list) {
	}

	@Override
	public void onCommentsRetrieved(List<Comments> list) {
	}

	@Override
	public void onContactRetrieve() {
	}

	@Override
	public void onCreateInspectionSucess(String inspectionId) {
	}

	@Override
	public void onGetChecklistSyncTableValueReturned(String checklistName) {
	}

	@Override
	public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> list) {
	}

	@Override
	public void onInspectionListReturned(List<Inspection> list, List<InspectionActivityLists> count, int pageLimit) {
		long inspectionID;
		// A null or empty list does nothing, and entries after the first are ignored.
		if (list != null && list.size() > 0) {
			Inspection inspection = list.get(0);
			inspection.setEntityId(String.valueOf(NewInspectionActivity.getEntityId(this.activity)));
			// Holds the BPM definition id, which selects the branch below; a negative value
			// matches neither branch, so nothing happens.
			inspectionID = inspection.getBpmDefId();
			inspection.getProjectId();
			// Without a connection nothing is loaded and no message is shown.
			if (BaseFunction.checkNetworkConnection(NewInspectionActivity.getContext(this.activity))) {
				String loadingText;
				if (inspectionID == 0) {
					if (BaseFunction.checkNetworkConnection(NewInspectionActivity.getContext(this.activity))) {
						// The translated text is used if present; an empty translation falls back
						// to the bundled loading label.
						loadingText = BaseFunction.translateMessages(NewInspectionActivity.getContext(this.activity), "SC000_msg_Loading");
						if (loadingText.isEmpty()) {
							loadingText = NewInspectionActivity.getContext(this.activity).getResources().getString(R.string.SC010_lbl_Loading);
						}
						ProgressDialog progressDialog = new ProgressDialog(this.activity);
						progressDialog.setMessage(loadingText);
						// Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar from 0 to 100. The
						// dialog is not cancelable, so it stays up until the callback cancels it.
						progressDialog.setProgressStyle(1);
						progressDialog.setCancelable(false);
						progressDialog.setMax(100);
						progressDialog.setProgress(0);
						progressDialog.show();
						// The checklist id is parsed from its string form. The dialog goes both to
						// the helper and to the callback, which cancels it when the levels arrive.
						NewInspectionActivity.getInspectionCommonHelper(this.activity).getChecklist(Integer.parseInt(inspection.getChecklistID()), progressDialog, new NewInspectionActivity$6$1(this, progressDialog, inspection));
					}
				} else if (inspectionID > 0) {
					loadingText = BaseFunction.translateMessages(NewInspectionActivity.getContext(this.activity), "SC023_progress_GettingInspection");
					if (loadingText.isEmpty()) {
						loadingText = NewInspectionActivity.getContext(this.activity).getResources().getString(R.string.progress_GettingInspection);
					}
					// Receives the first inspection and the progress text to show while its detail
					// loads.
					NewInspectionActivity.loadInspectionDetail(this.activity, list.get(0), loadingText);
				}
			}
		}
	}

	@Override
	public void onMyTaskListReturned(List<MyTask> list, int count) {
	}

	@Override
	public void onWorkFlowRetrieved(List<WorkFlow> list) {
	}

	@Override
	public void onChecklistConfigurationListReturned(List<Levels> levelList, int i) {
	}

	@Override
	public void onChecklistConfigurationListReturned(List<Levels> levelList, int i, int count) {
	}

	@Override
	public void onInspectionretrieveDistanceAndDuration(List<Inspection> list, String distanceMatrix) {
	}
}
