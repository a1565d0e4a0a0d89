/*
 * Walks a list of inspections one checklist download at a time. Each checklist that comes back
 * either starts the download for the next index or, after the last one, finishes the sync. For an
 * inspection whose bpmDefId is 0, the final step downloads lookups and reports success. Otherwise
 * it requests workflow executions and restarts the execution-detail download from index 0 of the
 * selected list. Only the checklist callback acts; the other two callbacks have empty bodies.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Task.Task;

import java.util.ArrayList;
import java.util.List;

class ChecklistCallback implements InspectionCommonHelper.InspectionCommonHelperCommunicator {
    /**
     * Position in inspections whose checklist this callback answers; the next request uses index +
     * 1.
     */
    private final int index;
    private final List inspections;
    private final List selectedInspections;
    private final InspectionSyncHelper helper;
    private final CommonCompletionListener listener;
    private final List extraList;

    public ChecklistCallback(int index, CommonCompletionListener completionListener, InspectionSyncHelper inspectionSyncHelper, List inspections, List selectedInspections, List extraList) {
        helper = inspectionSyncHelper;
        this.index = index;
        this.inspections = inspections;
        this.selectedInspections = selectedInspections;
        this.extraList = extraList;
        listener = completionListener;

    }

    /**
     * Checklist result; after the last inspection downloads the lookups or continues with the execution details.
     */
    @Override
    public void onGetChecklistReturned(List<Levels> mCheckList) {

        // An empty checklist ends the chain at once with success, even when inspections remain
        // after this index.
        if (mCheckList.size() > 0) {

            // With 3 inspections and index 1, 2 > 1, so the checklist for index 2 is requested; at
            // index 2, 2 > 2 fails and the chain takes its final step.
            if (inspections.size() - 1 > index) {
                InspectionSyncHelper.downloadChecklist(index + 1, listener, helper, selectedInspections, inspections, extraList);
            } else {
                if (((Inspection) inspections.get(index)).getBpmDefId() == 0) {
                    if (inspections.get(index) != null) {
                        // On this path, parallel execution or not, the lookups are downloaded
                        // and the listener notified.
                        helper.downloadLookup(mCheckList);
                        listener.onComplete("Success");
                    }

                } else {
                    // Both lists start empty and go to getWorkflowExecutions together with the
                    // first selected inspection.
                    List<WorkflowExecutionDetails> mWorkFlowExecutionList = new ArrayList<>();
                    List<Task> tmptaskList = new ArrayList<>();
                    InspectionSyncHelper.getWorkflowExecutions(helper, (Inspection) selectedInspections.get(0), tmptaskList, extraList, mWorkFlowExecutionList);

                    // The execution-detail download starts again at index 0 of selectedInspections
                    // and reuses the helper's progress dialog.
                    InspectionSyncHelper.downloadExecutionDetails(helper, extraList, selectedInspections, 0, helper.progressDialog, listener);
                }
            }
        } else
            listener.onComplete("Success");

    }

    @Override
    public void onGetExecutionDetailsRetrieved(List<ExecutionDetails> mList) {

    }

    @Override
    public void onGetWorkFlowExecutionRetrieved(List<WorkflowExecutionDetails> arrWorkFlowExecution) {

    }
}
