/*
 * Handles the list of inspection details the server returns for a local inspection. When the list
 * holds at least one entry, the first entry's id, project and code are copied onto the local
 * inspection, which is then marked offline and saved. It then sends a follow-up request for the
 * project's inspection details, with a $14$1 callback that finishes the sync and notifies the
 * listener. When the list is empty, it shows a created-inspection message with the local code and
 * the listener gets "fail". The other callbacks are empty.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.List;

class InspectionSyncHelper$14 implements InspectionSyncHelper.InspectionUploadSyncCommunicator {
    /**
     * Helper whose SQL adapter, web services and context are reached through static accessors.
     */
    public final InspectionSyncHelper this$0;
    /**
     * Passed on to $14$1, which updates sub-inspections only when this flag is set.
     */
    public final boolean val$updateChildren;
    public final Inspection val$inspection;
    /**
     * Receives "fail" from this class when the result is empty, or "success" later from $14$1.
     */
    public final CommonCompletionListener val$listener;
    /**
     * Raw list of workflow activities that $14$1 later casts to WorkflowExecutionDetails and
     * updates.
     */
    public final List val$workflowList;

    public InspectionSyncHelper$14(InspectionSyncHelper helper, Inspection inspection, boolean updateChildren, List workflowList, CommonCompletionListener commonCompletionListener) {
        this.this$0 = helper;
        this.val$inspection = inspection;
        this.val$updateChildren = updateChildren;
        this.val$workflowList = workflowList;
        this.val$listener = commonCompletionListener;
    }

    @Override
    public void onInspectionDetailResult(List<Inspection> inspections) {
        // Only the first returned entry is used; any further entries are ignored.
        if (inspections.size() > 0) {
            this.val$inspection.setInspectionID(inspections.get(0).getInspectionID());
            this.val$inspection.setProjectId(inspections.get(0).getProjectId());
            // Sub-inspections keep their offline-created flag, which $14$1 reads later.
            if(!this.val$inspection.isSubInsp())
                this.val$inspection.setIsOfflineCreated(0);
            this.val$inspection.setOffline(true);
            this.val$inspection.setInspectionCode(inspections.get(0).getInspectionCode());
            // The code is kept in a separate variable so $14$1 can stamp it on the related
            // inspections.
            String inspectionCode = inspections.get(0).getInspectionCode();
            InspectionSyncHelper.getInspectionSqlAdapter(this.this$0).updateInspectionDetails(this.val$inspection);
            // The enterprise, vertical and language ids pass through String.valueOf and
            // Long.parseLong, so each must print as a decimal integer or a NumberFormatException
            // is thrown. The page size comes from INSPECTION_DETAILS_SIZE, and 0, 0 and an empty
            // string fill the remaining arguments.
            InspectionSyncHelper.getInspectionWebServices(this.this$0).getInspectionsDetails(Long.parseLong(String.valueOf(MainActivity.ENTERPRISE_ID)), Long.parseLong(String.valueOf(MainActivity.VERTICAL_ID)), Long.parseLong(String.valueOf(MainActivity.LANGUAGE_ID)), inspections.get(0).getProjectId(), MainActivity.ACTIVE_USER_ID, PageSizeConstants.INSPECTION_DETAILS_SIZE, 0, 0, "", new InspectionSyncHelper$14$1(this, inspectionCode));

        } else {
            // Uses the translated label when one exists, and falls back to the bundled string
            // resource when the translation comes back empty.
            String messageInspCreated = BaseFunction.translateMessages(InspectionSyncHelper.getContext(this.this$0), "SC012_lbl_InspectionCreated");
            InspectionSyncHelper.showMessageWithCode(this.this$0, messageInspCreated.isEmpty() ? InspectionSyncHelper.getContext(this.this$0).getResources().getString(R.string.SC012_lbl_InspectionCreated) : messageInspCreated, this.val$inspection.getInspectionCode());
            // Ends the flow here with no follow-up request and no local update.
            this.val$listener.onComplete("fail");
        }
    }

    /**
     * The callbacks below are not part of this step and do nothing.
     */
    @Override
    public void onCreateInspectionResult(String inspectionCreateResult) {

    }

    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

    }

    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo complete) {

    }

    @Override
    public void onUploadExecutionTasks(List<Task> taskList, long inspectionId, long projectId, String inspectioncodes,
                                       ProgressDialog alertDialog, boolean reminder, long newScheduleId, boolean isNew,
                                       InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onDeleteExecutionTasks(List<Long> taskList, long inspectionId, long projectId, String inspectioncodes,
                                       ProgressDialog alertDialog, boolean reminder, long newScheduleId, boolean isNew,
                                       InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onDeletedExecutionDetailsList(boolean status) {

    }

    @Override
    public void onUploadBOMExecutionList(long inspectionId, long projectId, List<BillOfMaterials> billOfMaterialsList,
                                         String inspectioncodes, ProgressDialog alertDialog, boolean reminder,
                                         long newScheduleId, boolean isNew,
                                         InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onDeleteBOMExecutionList(long inspectionId, long projectId, List<BillOfMaterials> billOfMaterialsList,
                                         String inspectioncodes, ProgressDialog alertDialog, boolean reminder,
                                         long newScheduleId, boolean isNew,
                                         InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onUploadExecutionImages(List<ExecutionImages> executionImages, long inspectionId, long projectId,
                                        String inspectioncodes, ProgressDialog alertDialog, boolean reminder,
                                        long newScheduleId, boolean isNew,
                                        InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> executionVideos, long inspectionId, long projectId,
                                       String inspectioncodes, ProgressDialog alertDialog, boolean reminder,
                                       long newScheduleId, boolean isNew,
                                       InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onDeleteExecutionImages(List<ExecutionImages> executionImages, long inspectionId, long projectId,
                                        String inspectioncodes, ProgressDialog alertDialog, boolean reminder,
                                        long newScheduleId, boolean isNew,
                                        InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onUploadOnlineSyncResult(boolean status) {

    }

}
