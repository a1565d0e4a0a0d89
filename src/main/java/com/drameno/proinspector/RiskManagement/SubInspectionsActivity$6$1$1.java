/*
 * Reacts to the upload and sync callbacks of InspectionSyncHelper for a SubInspectionsActivity,
 * which it reaches through parent.this$0.activity. Only the execution-details-returned callback
 * does anything. It dismisses the activity's shared progress dialog and opens
 * InspectionCompleteActivityNew for result with request code 203, passing the returned
 * InspectionCompleteInfo and identifiers read from the activity. All other overrides have empty
 * bodies, so those events have no effect here. SubInspectionsActivity$6$1 creates an instance and
 * hands it to InspectionCompletedNew after the sub inspections are retrieved successfully.
 */
package com.drameno.proinspector.RiskManagement;

import android.app.ProgressDialog;
import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.List;
import java.util.Objects;

class SubInspectionsActivity$6$1$1 implements InspectionSyncHelper.InspectionUploadSyncCommunicator {
    /**
     * Every activity value read in the callbacks goes through parent.this$0.activity, so this
     * reference must stay set for the lifetime of the listener.
     */
    public final SubInspectionsActivity$6$1 parent;

    public SubInspectionsActivity$6$1$1(SubInspectionsActivity$6$1 parent) {
        this.parent = parent;
    }

    /**
     * The empty overrides here and below make the events they report no-ops for this listener;
     * only onUploadExecutionDetailsReturned changes any state.
     */
    @Override
    public void onCreateInspectionResult(String serverInspectionId) {
    }

    @Override
    public void onInspectionDetailResult(List<Inspection> inspection) {
    }

    @Override
    public void onDeletedExecutionDetailsList(boolean isDeleted) {
    }

    /**
     * The upload and delete callbacks receive a communicator argument, but this listener ignores
     * it, so no further upload step is chained from here.
     */
    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> executionVideos, long ExecutionId, long BPMExecutionId, String fromDateTime, ProgressDialog mProgressDialog, boolean shouldSplit, long nextId, boolean isManualRecordAvailable, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
    }

    @Override
    public void onUploadExecutionImages(List<ExecutionImages> executionImages, long ExecutionId, long BPMExecutionId, String fromDateTime, ProgressDialog mProgressDialog, boolean shouldSplit, long nextId, boolean isManualRecordAvailable, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
    }

    @Override
    public void onDeleteExecutionImages(List<ExecutionImages> executionImages, long ExecutionId, long BPMExecutionId, String fromDateTime, ProgressDialog mProgressDialog, boolean shouldSplit, long nextId, boolean isManualRecordAvailable, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
    }

    @Override
    public void onUploadOnlineSyncResult(boolean isSynced) {
    }

    /**
     * Runs once the execution details upload reports back. It closes the progress dialog, builds
     * the completion-screen intent field by field from the activity's getters, then starts it. The
     * dialog getter is dereferenced without a null check, so the activity must hold a dialog by
     * this point.
     */
    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo objInspectionCompleteInfo) {
        if (SubInspectionsActivity.getProgressDialog(this.parent.this$0.activity).isShowing()) {
            SubInspectionsActivity.getProgressDialog(this.parent.this$0.activity).dismiss();
        }
        Intent obIntent = new Intent(SubInspectionsActivity.getContext(this.parent.this$0.activity), InspectionCompleteActivityNew.class);
        // Each requireNonNull call throws NullPointerException if the activity's string constants
        // object is null, before the next extra is added. The extra keys themselves are literals,
        // so the constants object is not otherwise read.
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("ExecutionId", SubInspectionsActivity.getExecutionId(this.parent.this$0.activity));
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("InspectionCode", SubInspectionsActivity.getInspectionCode(this.parent.this$0.activity));
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("ActivityId", SubInspectionsActivity.getBpmExecutionId(this.parent.this$0.activity));
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("ProjectId", SubInspectionsActivity.getProjectId(this.parent.this$0.activity));
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("INSPECTION", SubInspectionsActivity.getInspectionData(this.parent.this$0.activity));
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        // getInspectionData must return non-null here, because its getInspLabel5 value is sent as
        // ObjectName.
        obIntent.putExtra("ObjectName", SubInspectionsActivity.getInspectionData(this.parent.this$0.activity).getInspLabel5());
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        // This path forwards the InspectionCompleteInfo received from the upload. The launches in
        // SubInspectionsActivity$6 send an empty ArrayList under the same key instead.
        obIntent.putExtra("ObjInspectionCompleteInfo", objInspectionCompleteInfo);
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("Pos", SubInspectionsActivity.getPosition(this.parent.this$0.activity));
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("IsAllowClone", true);
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("ActType", SubInspectionsActivity.getActType(this.parent.this$0.activity));
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("TabDisplayPositions", SubInspectionsActivity.getTabDisId(this.parent.this$0.activity));
        // DisAgree comes from the trimmed accept/reject status: "A" gives false, "R" gives true,
        // and anything else falls back to the activity's disagree flag. For example, " R " trims
        // to "R" and yields true. "AR" matches neither pattern, because matches() needs the whole
        // string, so it uses the flag. The status must not be null.
        if (SubInspectionsActivity.getAcceptOrRejectStatus(this.parent.this$0.activity).trim().matches("A")) {
            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
            obIntent.putExtra("DisAgree", false);
        } else if (SubInspectionsActivity.getAcceptOrRejectStatus(this.parent.this$0.activity).trim().matches("R")) {
            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
            obIntent.putExtra("DisAgree", true);
        } else {
            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
            obIntent.putExtra("DisAgree", SubInspectionsActivity.isDisAgreeFlag(this.parent.this$0.activity));
        }
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("ReviewActivityId", SubInspectionsActivity.getReviewActivityId(this.parent.this$0.activity));
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("InspectionID", SubInspectionsActivity.getParentInspectionId(this.parent.this$0.activity));
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("IsSignRequired", SubInspectionsActivity.isSignNotRequired(this.parent.this$0.activity));
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("IsCommentRequired", SubInspectionsActivity.isCommentMandatory(this.parent.this$0.activity));
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("HasBPMId", SubInspectionsActivity.getHasBPMId(this.parent.this$0.activity));
        // ChecklistId is the one extra added without the constants null check in front of it.
        obIntent.putExtra("ChecklistId", SubInspectionsActivity.getChecklistId(this.parent.this$0.activity));
        Objects.requireNonNull(SubInspectionsActivity.getStringConstants(this.parent.this$0.activity));
        obIntent.putExtra("Approve", SubInspectionsActivity.isApproverMode(this.parent.this$0.activity));
        // Request code 203 sends the result back to the activity's onActivityResult. The two
        // launches in SubInspectionsActivity$6 use the same code. The slide animation is applied
        // right after the start call so it governs this transition.
        this.parent.this$0.activity.startActivityForResult(obIntent, 203);
        this.parent.this$0.activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
    }

    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowExecutionDetails) {
    }

    @Override
    public void onUploadExecutionTasks(List<Task> obArrTask, long taskId, long inspectionId, String activityId, ProgressDialog mProgressDialog, boolean isAutoSyncEnabled, long executionId, boolean isManualSyncEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
    }

    @Override
    public void onDeleteExecutionTasks(List<Long> obarrTaskLabel, long taskId, long inspectionId, String actId, ProgressDialog mProgressDialog, boolean isAutoSync, long scheduleId, boolean isIsrSync, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
    }

    @Override
    public void onUploadBOMExecutionList(long BPMExecID, long linkInspectionID, List<BillOfMaterials> lstBOMSync, String ActivityID, ProgressDialog mProgressDialog, boolean isManualSync, long ExecutionId, boolean isAutoSync, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
    }

    @Override
    public void onDeleteBOMExecutionList(long BPMExecID, long linkInspectionID, List<BillOfMaterials> lstBOMSync, String ActivityID, ProgressDialog mProgressDialog, boolean isManualSync, long ExecutionId, boolean isAutoSync, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
    }
}
