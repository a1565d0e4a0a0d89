/*
 * Callback that turns a freshly loaded checklist into a launch of the execution screen for one
 * inspection. Of its three callbacks only onGetChecklistReturned acts. It closes the progress
 * dialog the caller opened, and if no local record matches the inspection's schedule id, it gives
 * the inspection a new id and passes it to UpdateInspectionDetails. It then packs the inspection
 * and the checklist levels into an intent and starts the execution activity for result with
 * request code 101.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.ProgressDialog;
import android.content.Intent;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

class NewInspectionActivity$6$1 implements InspectionCommonHelper.InspectionCommonHelperCommunicator {
	/**
	 * The outer listener, used only to reach its activity.
	 */
	public final NewInspectionActivity$6 communicator;
	/**
	 * Opened by the caller before the checklist request; closed here once the levels arrive.
	 */
	public final ProgressDialog progressDialog;
	public final Inspection inspection;

	public NewInspectionActivity$6$1(NewInspectionActivity$6 newInspectionActivity$6, ProgressDialog progressDialog, Inspection inspection) {
		this.communicator = newInspectionActivity$6;
		this.progressDialog = progressDialog;
		this.inspection = inspection;
	}

	@Override 
	public void onGetExecutionDetailsRetrieved(List<ExecutionDetails> list) {
	}

	@Override
	public void onGetWorkFlowExecutionRetrieved(List<WorkflowExecutionDetails> list) {
	}

	@Override 
	public void onGetChecklistReturned(List<Levels> levelList) {
		// Cancelled first, so the dialog is gone before the next screen starts.
		this.progressDialog.cancel();
		Inspection inspectionDetails = NewInspectionActivity.getInspectionSQLAdapter(this.communicator.activity).getInspectionDetails(this.inspection.getLocalScheduleId());
		Intent executionIntent = new Intent(this.communicator.activity.getApplicationContext(), ExecutionScreenActivity.class);
		// With no local record, the inspection gets one more than the highest schedule id, e.g. 41
		// becomes 42. This happens before the extras are filled, so the intent carries the new id.
		if (inspectionDetails == null) {
			this.inspection.setLocalScheduleId(NewInspectionActivity.getInspectionSQLAdapter(this.communicator.activity).getMaxScheduleIdValue() + 1L);
			NewInspectionActivity.getInspectionWebServices(this.communicator.activity).UpdateInspectionDetails(this.inspection);
		}
		executionIntent.putExtra("InspectionID", this.inspection.getLocalScheduleId());
		executionIntent.putExtra("ExecutionId", this.inspection.getExecutionID());
		executionIntent.putExtra("EntityId", String.valueOf(NewInspectionActivity.getEntityId(this.communicator.activity)));
		executionIntent.putExtra("InspectionCode", this.inspection.getInspectionCode());
		executionIntent.putExtra("ObjectID", this.inspection.getObjectID());
		executionIntent.putExtra("ProductID", NewInspectionActivity.getProductId(this.communicator.activity));
		// getChecklistID yields a string, which Integer.valueOf parses into an Integer extra; a
		// non-numeric value throws NumberFormatException.
		executionIntent.putExtra("ChecklistId", Integer.valueOf(this.inspection.getChecklistID()));
		executionIntent.putExtra("ProjectId", Long.valueOf(this.inspection.getProjectId()));
		executionIntent.putExtra("IsShowAlternateText", this.inspection.isShowAlternateText());
		// Cast to ArrayList because putParcelableArrayListExtra takes that type; the cast throws
		// if the list passed in is a different List implementation.
		executionIntent.putParcelableArrayListExtra("LevelsList", (ArrayList) levelList);
		executionIntent.putExtra("INSPECTION", this.inspection);
		executionIntent.putExtra("IsShowInspResult", this.inspection.isShowResult());
		// Matches the request code given to startActivityForResult below, so the result comes back
		// to the activity's onActivityResult with 101.
		executionIntent.putExtra("RequestCode", 101);
		executionIntent.putExtra("TabPos", NewInspectionActivity.getTabId(this.communicator.activity));
		executionIntent.putExtra("ObjectNameInspectioon", this.inspection.getInspLabel6());
		executionIntent.putExtra("ParentWbsName", this.inspection.getParentWBSName());
		executionIntent.putExtra("checklistName", this.inspection.getChecklistName());
		executionIntent.putExtra("objectAddress", this.inspection.getObjectAddress());
		executionIntent.putExtra("assertNumber", this.inspection.getAssertNumber());
		executionIntent.putExtra("IsShowRecommendation", this.inspection.getIsShowRecomendation());
		executionIntent.putExtra("IsShowTimeSummary", this.inspection.getIsShowTimeSummary());
		executionIntent.putExtra("IsShowInspectionSummary", this.inspection.getIsShowInspectionSummary());
		executionIntent.putExtra("ProductName", NewInspectionActivity.getProductName(this.communicator.activity));
		executionIntent.putExtra("EntityName", this.inspection.getEntityName());
		executionIntent.putExtra(NewInspectionActivity.getStringConstants(this.communicator.activity).ShowInspectionDetails, this.inspection.getShowInspectionDetails());
		this.communicator.activity.startActivityForResult(executionIntent, 101);
		// Called right after starting, so the new screen slides in from the right.
		this.communicator.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
