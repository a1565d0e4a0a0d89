/*
 * Handles the execution details fetched for one inspection of a list and passes them to
 * saveInspection. Before saving, it marks the inspection as parallel when the list holds more than
 * one entry, forces its download and stamps it with the local schedule ID. Its package-visible
 * fields are the shared state that SaveInspectionCallback and DownloadProjectDocumentCallback read
 * later to go on to the next index.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;

import java.util.List;

class ExecutionDetailsCallback implements InspectionCommonHelper.InspectionCommonHelperCommunicator {

    final int index;
    final List inspections;
    final Inspection inspection;
    final ProgressDialog dialog;
    final InspectionSyncHelper helper;
    final CommonCompletionListener listener;
    final List pendingList;
    final long localScheduleId;

    public ExecutionDetailsCallback(InspectionSyncHelper inspectionSyncHelper, Inspection inspection, List inspections, long localScheduleId, List pendingList, int index, CommonCompletionListener listener1, ProgressDialog dialog) {
        this.helper = inspectionSyncHelper;
        this.inspection = inspection;
        this.inspections = inspections;
        this.index = index;
        listener = listener1;
        this.localScheduleId = localScheduleId;
        this.pendingList = pendingList;
        this.dialog = dialog;


    }

    @Override
    public void onGetChecklistReturned(List<Levels> checklist) {

    }

    @Override
    public void onGetExecutionDetailsRetrieved(List<ExecutionDetails> executionDetails) {
        // A null result goes to the failure handler for the inspection's project, and no save
        // follows; an empty list is still saved.
        if (executionDetails == null) {

            InspectionSyncHelper.handleExecutionDetailsFailure(helper, inspection.getProjectId());

        } else {
            // A list of size 1 means sequential execution; two or more entries set parallel
            // execution to true.
            if (inspections.size() == 1) {
                inspection.setParallelExecution(false);
            } else {
                inspection.setParallelExecution(true);
            }

            inspection.setForceDownload(true);
            inspection.setLocalScheduleId(localScheduleId);
            // SaveInspectionCallback keeps this object so the later steps can use its index, list,
            // listener and dialog.
            InspectionSyncHelper.saveInspection(helper, inspection, pendingList, executionDetails, new SaveInspectionCallback(this,executionDetails) );

        }

    }


    @Override
    public void onGetWorkFlowExecutionRetrieved(List<WorkflowExecutionDetails> workflowExecutionList) {

    }
}
