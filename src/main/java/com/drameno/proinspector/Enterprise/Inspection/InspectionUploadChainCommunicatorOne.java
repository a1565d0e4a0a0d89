/*
 * Decides the next upload step for one locally stored inspection once an online sync has finished.
 * When onUploadOnlineSyncResult fires, it reads the pending BOM execution rows for localId from
 * the local SQL adapter. If any exist, it hands them to the helper's BOM upload; otherwise it
 * updates the progress dialog and asks the execution web service to complete the inspection. Every
 * downstream call receives the outer communicator, not this object, along with the same ids and
 * flags captured at construction. Apart from that, the only callback with a body forwards
 * completion info unchanged.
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
 * Uploads the pending BOM execution list if there is one,
 * otherwise commits the inspection.
 */
class InspectionUploadChainCommunicatorOne implements InspectionUploadSyncCommunicator  {

    /**
     * Outer receiver, passed to both the BOM upload and the commit call, and the target of every
     * forwarded completion result.
     */
    private InspectionUploadSyncCommunicator communicator;
    private String remarks;
    /**
     * localId keys the local SQL lookup, while executionId, extraId and inspectionRef are only
     * passed through to the helper and the web service.
     */
    private long localId,executionId,extraId,inspectionRef;
    private InspectionSyncHelper helper;
    private ProgressDialog progressDialog;
    /**
     * When true, the progress dialog is left untouched; the flag is also forwarded to the
     * downstream calls.
     */
    private boolean silent;
    private boolean finalStep;
    private boolean confirmed,autoCommit;

    public InspectionUploadChainCommunicatorOne(long localId, long executionId, long extraId, long inspectionRef, ProgressDialog progressDialog,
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
     * Passes the info on as is, so the outer communicator sees the same value this method
     * received, null included.
     */
    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo info) {
        communicator.onUploadExecutionDetailsReturned(info);
    }



    /**
     * This and the other empty callbacks below do nothing at this step of the chain.
     */
    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflows) {

    }

    @Override
    public void onCreateInspectionResult(String wNo) {

    }

    /**
     * The boolean argument is not read; the next step depends only on whether BOM rows are still
     * pending for localId.
     */
    @Override
    public void onUploadOnlineSyncResult(boolean b) {

        List<BillOfMaterials> boms = InspectionSyncHelper.getSQLAdapter(helper).getUploadBOMExecutionListByLocalID(localId);
        // A null list and an empty list both count as nothing pending, so either one falls through
        // to the commit.
        if(boms!=null&&boms.size()>0){

            // Argument order here is executionId, then localId; confirmed, autoCommit and
            // finalStep are forwarded unchanged with the outer communicator.
            InspectionSyncHelper.uploadBOMExecutionList(executionId,localId,extraId, inspectionRef, progressDialog, communicator, helper, remarks,  boms, silent,confirmed,autoCommit,finalStep);
        }else{


            // Dialog text is changed only when a dialog exists and the run is not silent; progress
            // resets to 0 and the style becomes a spinner while the commit call runs.
            if(progressDialog!=null&&!silent) {
                progressDialog.setProgress(0);
                String message = BaseFunction.translateMessages(InspectionSyncHelper.getContext(helper),"SC012_msg_CommittingInspection");
                // Falls back to the bundled string resource when the translation lookup yields an
                // empty string, so an empty result shows the R.string text instead of a blank
                // message.
                progressDialog.setMessage(message.isEmpty() ? InspectionSyncHelper.getContext(helper).getResources().getString(R.string.SC012_msg_CommittingInspection) : message);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }

            // Commits under the active user id, handing the web service the outer communicator
            // rather than this object.
            InspectionSyncHelper.getExecutionWebServices(helper).InspectionCompletedNew(MainActivity.ACTIVE_USER_ID, executionId,  remarks, progressDialog, false,silent,extraId,confirmed, autoCommit, inspectionRef,
                    communicator);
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
