/*
 * Callback that runs once an inspection's checklist levels have been fetched: it closes the
 * progress dialog, makes sure the inspection has a local record and starts the execution screen
 * with the inspection and its levels. Only onGetChecklistReturned does any work; the workflow and
 * execution-detail callbacks are empty. The dialog and the inspection come from the enclosing
 * web-service callback, which shows the dialog and starts the checklist request before this object
 * is called.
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

class NewInspectionActivityOld$17$1 implements InspectionCommonHelper.InspectionCommonHelperCommunicator {
    public final NewInspectionActivityOld$17 this$1;
    /**
     * Progress dialog shown while the checklist loads; it is cancelled as soon as the levels
     * arrive.
     */
    public final ProgressDialog val$dialog;
    public final Inspection val$inspection;

    public NewInspectionActivityOld$17$1(NewInspectionActivityOld$17 this$1, ProgressDialog progressDialog, Inspection inspection) {
        this.this$1 = this$1;
        this.val$dialog = progressDialog;
        this.val$inspection = inspection;
    }

    @Override
    public void onGetWorkFlowExecutionRetrieved(List<WorkflowExecutionDetails> list) {
    }

    @Override
    public void onGetChecklistReturned(List<Levels> list) {
        this.val$dialog.cancel();
        // Looks up the inspection by its local schedule id to decide whether it already has a
        // local row.
        Inspection inspection = NewInspectionActivityOld.getInspectionSqlAdapter(this.this$1.this$0).getInspectionDetails(this.val$inspection.getLocalScheduleId());
        Intent intent = new Intent(this.this$1.this$0.getApplicationContext(), ExecutionScreenActivity.class);
        // Store the inspection locally under a new schedule id if it is not saved yet
        if (inspection == null) {
            // The new local id is one past the current maximum: a maximum of 41 gives 42. It is
            // set before the save, so the intent below carries the same id that was stored.
            this.val$inspection.setLocalScheduleId(NewInspectionActivityOld.getInspectionSqlAdapter(this.this$1.this$0).getMaxScheduleIdValue() + 1);
            NewInspectionActivityOld.getInspectionDetailsAdapter(this.this$1.this$0).UpdateInspectionDetails(this.val$inspection);
        }
        intent.putExtra("InspectionID", this.val$inspection.getLocalScheduleId());
        intent.putExtra("ExecutionId", this.val$inspection.getExecutionID());
        intent.putExtra("EntityId", String.valueOf(NewInspectionActivityOld.getEntityId(this.this$1.this$0)));
        intent.putExtra("InspectionCode", this.val$inspection.getInspectionCode());
        intent.putExtra("ObjectID", this.val$inspection.getObjectID());
        intent.putExtra("ProductID", NewInspectionActivityOld.getProductId(this.this$1.this$0));
        intent.putExtra("ChecklistId", Integer.valueOf(this.val$inspection.getChecklistID()));
        intent.putExtra("ProjectId", Long.valueOf(this.val$inspection.getProjectId()));
        intent.putExtra("IsShowAlternateText", this.val$inspection.isShowAlternateText());
        // The raw cast requires the helper to return an ArrayList; any other List implementation
        // throws ClassCastException here.
        intent.putParcelableArrayListExtra("LevelsList", (ArrayList) list);
        intent.putExtra("INSPECTION", this.val$inspection);
        intent.putExtra("IsShowInspResult", this.val$inspection.isShowResult());
        // The same code 101 is also passed to startActivityForResult below.
        intent.putExtra("RequestCode", 101);
        intent.putExtra("TabPos", NewInspectionActivityOld.getTabPosition(this.this$1.this$0));
        intent.putExtra("ObjectNameInspectioon", this.val$inspection.getInspLabel6());
        intent.putExtra("ParentWbsName", this.val$inspection.getParentWBSName());
        intent.putExtra("checklistName", this.val$inspection.getChecklistName());
        intent.putExtra("objectAddress", this.val$inspection.getObjectAddress());
        intent.putExtra("assertNumber", this.val$inspection.getAssertNumber());
        intent.putExtra("IsShowRecommendation", this.val$inspection.getIsShowRecomendation());
        intent.putExtra("IsShowTimeSummary", this.val$inspection.getIsShowTimeSummary());
        intent.putExtra("IsShowInspectionSummary", this.val$inspection.getIsShowInspectionSummary());
        intent.putExtra("ProductName", NewInspectionActivityOld.getProductName(this.this$1.this$0));
        intent.putExtra("EntityName", this.val$inspection.getEntityName());
        // This extra's key is read from the activity's constants object instead of being written
        // as a literal.
        intent.putExtra(NewInspectionActivityOld.getConstants(this.this$1.this$0).ShowInspectionDetails, this.val$inspection.getShowInspectionDetails());
        this.this$1.this$0.startActivityForResult(intent, 101);
        // Slides the new screen in from the right while this one slides out to the left.
        this.this$1.this$0.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onGetExecutionDetailsRetrieved(List<ExecutionDetails> list) {
    }
}
