/*
 * Picks the next upload step for one locally stored inspection after an online sync, checking
 * pending local records in a fixed priority. Deleted tasks are checked first. Only when none
 * remain are offline tasks, deleted BOM executions and BOM executions read from the local SQL
 * adapter, and the first non-empty list goes through the matching InspectionSyncHelper call. With
 * nothing pending, the inspection is committed through the execution web service only if finalStep
 * is set; otherwise the outer communicator is told at once with a null result. All ids and flags
 * come from the constructor and are passed on unchanged with the outer communicator.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper.InspectionUploadSyncCommunicator;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.List;

/**
 * Communicator for the inspection upload chain.
 * Uploads the first pending item in the order deleted tasks, offline tasks,
 * deleted BOMs, BOMs; when nothing is pending, commits the inspection
 * if this is the final step.
 */
class InspectionUploadChainCommunicatorThree implements InspectionUploadSyncCommunicator {

    /**
     * Outer receiver: it is handed to each helper and web-service call, and it receives the
     * forwarded or null completion result.
     */
    private InspectionUploadSyncCommunicator communicator;
    private String remarks;
    /**
     * localId selects the local rows read in onUploadOnlineSyncResult; the other ids are only
     * forwarded.
     */
    private long localId,executionId,extraId,inspectionRef;
    private InspectionSyncHelper helper;
    private ProgressDialog progressDialog;
    private boolean silent;
    /**
     * When no records are pending, this decides between committing the inspection and returning
     * null straight away.
     */
    private boolean finalStep;
    private boolean confirmed,autoCommit;

    public InspectionUploadChainCommunicatorThree(long localId, long executionId, long extraId, long inspectionRef, ProgressDialog progressDialog,
                                                  InspectionUploadSyncCommunicator communicator, InspectionSyncHelper helper,
                                                  String remarks, boolean silently, boolean confirmed, boolean autoCommit, boolean finalStep){
        this.helper = helper;
        this.communicator = communicator;
        this.localId = localId;
        this.executionId = executionId;
        this.remarks = remarks;
        this.progressDialog = progressDialog;
        this.silent = silently;
        this.extraId = extraId;
        this.confirmed = confirmed;
        this.autoCommit = autoCommit;
        this.inspectionRef = inspectionRef;
        this.finalStep = finalStep;
    }

    /**
     * Passes the info through unchanged, so a null here reaches the outer communicator as null.
     */
    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo info) {
        communicator.onUploadExecutionDetailsReturned(info);
    }



    /**
     * Callbacks with empty bodies, this one and those below, do nothing at this step.
     */
    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflows) {

    }

    @Override
    public void onCreateInspectionResult(String wNo) {

    }

    /**
     * The boolean argument is not read. Example: with 2 deleted tasks and 5 offline tasks pending,
     * only the deleted-task call is made here, and this call sends no offline tasks.
     */
    @Override
    public void onUploadOnlineSyncResult(boolean b) {


        List<Long> deleteExecutionTasks = InspectionSyncHelper.getSQLAdapter(helper).getDeletedTasksList(localId);
        // Null and empty both mean no deleted tasks are pending.
        if(deleteExecutionTasks!=null&&deleteExecutionTasks.size()>0){

            // This helper takes localId before executionId, unlike the upload calls below, so keep
            // each call's argument order as it stands.
            InspectionSyncHelper.deleteExecutionTasks(localId,executionId,extraId, inspectionRef, progressDialog, communicator, helper, remarks,  deleteExecutionTasks, silent,confirmed,autoCommit,finalStep);
        }else{

            // All three lists are read before branching, although at most one of them is sent.
            List<Task> offlineTasks = InspectionSyncHelper.getSQLAdapter(helper).getOfflineTasks(localId);
            List<BillOfMaterials> deletedBoms = InspectionSyncHelper.getSQLAdapter(helper).getDeletedBOMExecutionList(localId);
            List<BillOfMaterials> boms = InspectionSyncHelper.getSQLAdapter(helper).getUploadBOMExecutionListByLocalID(localId);
            // After deleted tasks the priority is offline tasks, then deleted BOMs, then BOMs; the
            // first non-null, non-empty list is used.
            if(offlineTasks!=null&&offlineTasks.size()>0){

                InspectionSyncHelper.uploadOfflineTasks(executionId, localId,extraId, inspectionRef, progressDialog, communicator, helper, remarks,  offlineTasks, silent,confirmed,autoCommit,finalStep);
            }else if(deletedBoms!=null&&deletedBoms.size()>0){

                InspectionSyncHelper.uploadDeletedBOMs(executionId, localId,extraId, inspectionRef, progressDialog, communicator, helper, remarks,  deletedBoms, silent,confirmed,autoCommit,finalStep);
            }
            else if(boms!=null&&boms.size()>0) {
                InspectionSyncHelper.uploadBOMExecutionList(executionId, localId,extraId, inspectionRef, progressDialog, communicator, helper, remarks,  boms, silent,confirmed,autoCommit,finalStep);
            }else if(finalStep){
                // Dialog text changes only when a dialog exists and the run is not silent;
                // progress resets to 0 and the style becomes a spinner during the commit.
                if(progressDialog!=null&&!silent) {
                    progressDialog.setProgress(0);
                    String message = BaseFunction.translateMessages(InspectionSyncHelper.getContext(helper),"SC012_msg_CommittingInspection");
                    // Uses the bundled string resource when the translation lookup returns an
                    // empty string.
                    progressDialog.setMessage(message.isEmpty() ? InspectionSyncHelper.getContext(helper).getResources().getString(R.string.SC012_msg_CommittingInspection) : message);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }

                // Commits under the active user id, passing the outer communicator rather than
                // this object.
                InspectionSyncHelper.getExecutionWebServices(helper).InspectionCompletedNew(MainActivity.ACTIVE_USER_ID, executionId,  remarks, progressDialog, false,silent,extraId,confirmed, autoCommit, inspectionRef,
                        communicator);

            }else{
                //means no final step to do so dont wait for it to succeed.
                communicator.onUploadExecutionDetailsReturned(null);
            }

        }


    }



    @Override
    public void onInspectionDetailResult(List<Inspection> inspections) {

    }

    @Override
    public void onDeletedExecutionDetailsList(boolean b) {

    }

    @Override
    public void onUploadBOMExecutionList(long executionId, long localId, List<BillOfMaterials> inspectionOrderTransfers, String location, ProgressDialog progressDialog, boolean silent, long extraId, boolean finalStep, InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onDeleteBOMExecutionList(long executionId, long localId, List<BillOfMaterials> inspectionOrderTransfers, String location, ProgressDialog progressDialog, boolean silent, long extraId, boolean finalStep, InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onUploadExecutionTasks(List<Task> offlineTasks, long localId, long executionId, String remarks, ProgressDialog progressDialog, boolean silently, long extraId, boolean finalStep, InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onDeleteExecutionTasks(List<Long> deletedTasksList, long localId, long executionId, String remarks, ProgressDialog progressDialog, boolean silently, long extraId, boolean finalStep, InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> videos, long localId, long executionId, String remarks, ProgressDialog progressDialog, boolean silently, long extraId, boolean finalStep, InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onUploadExecutionImages(List<ExecutionImages> images, long localId, long executionId, String remarks, ProgressDialog progressDialog, boolean silently, long extraId, boolean finalStep, InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onDeleteExecutionImages(List<ExecutionImages> deletedExecutionImages, long localId, long executionId, String remarks, ProgressDialog progressDialog, boolean silently, long extraId, boolean finalStep, InspectionUploadSyncCommunicator communicator) {

    }
}
