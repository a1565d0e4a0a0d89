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
import android.content.Intent;

/**
 * Result of marking the inspection completed after its validity date was saved. On success the
 * validity dialog closes and the screen finishes with result 1; on failure a toast says so.
 */
class InspectionCompletedCommunicator implements InspectionSyncHelper.InspectionUploadSyncCommunicator {

    final CommitUploadCommunicator commitCommunicator;

    InspectionCompletedCommunicator(CommitUploadCommunicator commitCommunicator) {
        this.commitCommunicator = commitCommunicator;
    }

    @Override
    public void onUploadOnlineSyncResult(boolean status) {
        InspectionCompleteResultFragment fragment = commitCommunicator.updateCommunicator.saveCommunicator.scheduleCommunicator.clickListener.fragment;
        commitCommunicator.updateCommunicator.saveCommunicator.dialog.dismiss();
        if (status) {
            String message = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "msg_InspectionCommitSuccess");
            if (message.isEmpty()) {
                message = fragment.getResources().getString(R.string.msg_InspectionCommitSuccess);
            }
            CompleteScreenHelper.showFragmentToast(fragment, message, Toast.LENGTH_LONG);
            Intent intent = new Intent();
            intent.putExtra("TabDisplayPositions", InspectionCompleteResultFragment.getTabDisId(fragment));
            fragment.getActivity().setResult(1, intent);
            fragment.getActivity().finish();
        } else {
            String message = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "SC009_msg_CommitInspectionFailed");
            if (message.isEmpty()) {
                message = fragment.getResources().getString(R.string.SC009_msg_CommitInspectionFailed);
            }
            CompleteScreenHelper.showFragmentToast(fragment, message, Toast.LENGTH_SHORT);
        }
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
