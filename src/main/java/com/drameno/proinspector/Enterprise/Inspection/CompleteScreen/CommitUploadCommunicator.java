/*
 * Receives the outcome of committing inspection results in the validity-date flow and chooses the
 * next step. ValiditySaveUpdateCommunicator creates it and passes itself in, so the screen
 * fragment is reached back through the chain of communicators: update, save, schedule, click
 * listener. Of all the upload callbacks, only onUploadOnlineSyncResult has a body; the rest are
 * empty here. On success it calls InspectionCompletedNew on the fragment's sync helper. On failure
 * it closes the validity dialog and shows a translated error toast.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.List;

class CommitUploadCommunicator implements InspectionSyncHelper.InspectionUploadSyncCommunicator {

    /**
     * Link back to the step that issued the commit; its saveCommunicator holds the validity dialog
     * and, further down the chain, the fragment.
     */
    final ValiditySaveUpdateCommunicator updateCommunicator;

    CommitUploadCommunicator(ValiditySaveUpdateCommunicator updateCommunicator)
    {
        this.updateCommunicator = updateCommunicator;
    }

    /**
     * Left empty, like every callback except onUploadOnlineSyncResult.
     */
    @Override
    public void onInspectionDetailResult(List<Inspection> inspectionList) {

    }

    @Override
    public void onCreateInspectionResult(String info) {

    }

    @Override
    public void onDeletedExecutionDetailsList(boolean info) {

    }

    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {

    }

    @Override
    public void onUploadExecutionTasks(List<Task> tasks, long inspectionId, long inspDate, String CompletionDt, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onDeleteExecutionTasks(List<Long> inspectionIdList, long onLineInspId, long createdTime, String execUserName, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onUploadExecutionImages(List<ExecutionImages> executionImages, long inspectionId, long inspCreationDate, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onDeleteExecutionImages(List<ExecutionImages> executionImage, long inspectionId, long inspCreationDate, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onUploadOnlineSyncResult(boolean status) {
        // Walk the communicator chain back to the fragment that started the validity click,
        // because every lookup below reads state from it.
        InspectionCompleteResultFragment fragment = updateCommunicator.saveCommunicator.scheduleCommunicator.clickListener.fragment;
        // A true status goes on to mark the inspection completed, and false ends the flow with an
        // error.
        if (status) {
            // Passes the active user, the online inspection id, the workflow activity id and the
            // fragment's completion values, with an empty string, null and false for the other
            // arguments. The new InspectionCompletedCommunicator receives this object so it can
            // reach the same chain.
            InspectionCompleteResultFragment.getSyncHelper(fragment).InspectionCompletedNew(MainActivity.ACTIVE_USER_ID, InspectionCompleteResultFragment.getOnlineInspectionId(fragment), "", null, false, false, InspectionCompleteResultFragment.getWorkflowActivityId(fragment), false, InspectionCompleteResultFragment.getCompletionValue(fragment), InspectionCompleteResultFragment.getCompletionOptionValue(fragment), new InspectionCompletedCommunicator(this));
        } else {
            // The validity dialog was shown non-cancelable, so this failure path must dismiss it
            // or the user stays stuck on it.
            updateCommunicator.saveCommunicator.dialog.dismiss();

            String msgInspectionCommitFailed = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "SC009_msg_CommitInspectionFailed");
            // An empty translation falls back to the bundled string resource with the same key.
            if (msgInspectionCommitFailed.isEmpty()) {
                msgInspectionCommitFailed = fragment.getResources().getString(R.string.SC009_msg_CommitInspectionFailed);
            }

            CompleteScreenHelper.showFragmentToast(fragment,msgInspectionCommitFailed,Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> executionOfflineVideos, long inspectionId, long inspCreationDate, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onUploadBOMExecutionList(long inspectionId, long inspCreationDate, List<BillOfMaterials> billOfMaterialsExecutionList, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onDeleteBOMExecutionList(long inspectionId, long inspCreationDate, List<BillOfMaterials> billOfMaterialsExecutionList, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowExecutionDetails) {

    }
}
