/*
 * Receives the upload-sync callbacks after the inspection is marked completed, and only the
 * returned completion details lead to any action. That action refreshes the fragment's completion
 * info and validity flag, shows a translated confirmation and closes the dialog held by an earlier
 * link. Both the fragment and the dialog are reached through the chain of communicators that led
 * here, so every link in that chain must still be set when the callback arrives.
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

/**
 * Last link of the validity-date commit chain: the inspection was marked completed. The returned
 * completion info replaces the fragment's, validity submission becomes mandatory unless the
 * interval is -1, a toast confirms the update and the validity dialog closes.
 */
class InspectionCompletedCommunicator implements InspectionSyncHelper.InspectionUploadSyncCommunicator {

    /**
     * The previous link of the chain: through updateCommunicator and saveCommunicator it reaches
     * the validity dialog, and one step further through scheduleCommunicator and clickListener it
     * reaches the fragment.
     */
    final CommitUploadCommunicator commitCommunicator;

    InspectionCompletedCommunicator(CommitUploadCommunicator commitCommunicator) {
        this.commitCommunicator = commitCommunicator;
    }

    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {
        // The fragment is found by walking back to the click listener that started the chain, not
        // stored here, so it is always the one that opened the dialog.
        InspectionCompleteResultFragment fragment = commitCommunicator.updateCommunicator.saveCommunicator.scheduleCommunicator.clickListener.fragment;
        // A null result keeps whatever completion info the fragment already held instead of
        // clearing it.
        if (inspectionCompleteInfo != null) {
            InspectionCompleteResultFragment.setObjInspectionCompleteInfo(fragment, inspectionCompleteInfo);
        }
        // Computed after any replacement, from whichever info the fragment now holds: an interval
        // of 30 gives true (validity must be submitted), while -1 gives false.
        InspectionCompleteResultFragment.setMandatoryValiditySubmission(fragment,
                InspectionCompleteResultFragment.getObjInspectionCompleteInfo(fragment).getValidityInterval() != -1);
        // The translated text is tried first; an empty result falls back to the bundled string
        // resource with the same name.
        String message = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "SC009_msg_UpdatedSuccessfully");
        if (message.isEmpty()) {
            message = fragment.getResources().getString(R.string.SC009_msg_UpdatedSuccessfully);
        }
        CompleteScreenHelper.showFragmentToast(fragment, message, Toast.LENGTH_SHORT);
        // The dialog closes only after the toast is queued, as the last step of the commit.
        commitCommunicator.updateCommunicator.saveCommunicator.dialog.dismiss();
    }

    /**
     * This and every callback below are empty, because this step of the chain only waits for the
     * completion details.
     */
    @Override
    public void onUploadOnlineSyncResult(boolean status) {
    }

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
