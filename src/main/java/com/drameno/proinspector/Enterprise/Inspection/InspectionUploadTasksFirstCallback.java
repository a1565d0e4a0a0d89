/*
 * Continues the upload chain for one inspection execution after the online sync result arrives,
 * moving on to offline tasks and then bill-of-materials rows before the inspection is completed.
 * Its one active entry point queries the local store for the execution and starts at most one next
 * step, passing along the ids, dialog, comment and flags captured in the constructor. Completion
 * info from further down the chain is relayed unchanged to the wrapped communicator.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.List;

class InspectionUploadTasksFirstCallback implements InspectionSyncHelper.InspectionUploadSyncCommunicator {
    private final ProgressDialog dialog;
    private final long lastId;
    private final String comment;
    /**
     * The caller's communicator, which receives relayed results and is also handed to each next
     * step so the chain reports back to the same place.
     */
    private final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator;
    private final long executionId, inspectionId, scheduleId;
    private final boolean isSubmitted, isDraft, commit;
    private final InspectionSyncHelper helper;
    private final boolean hideProgress;

    InspectionUploadTasksFirstCallback(long executionId, long inspectionId, long scheduleId, long lastId, ProgressDialog dialog, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator, InspectionSyncHelper helper, String comment, boolean hideProgress, boolean isSubmitted, boolean isDraft, boolean commit) {
        this.helper = helper;
        this.communicator = communicator;
        this.executionId = executionId;
        this.inspectionId = inspectionId;
        this.comment = comment;
        this.dialog = dialog;
        this.hideProgress = hideProgress;
        this.scheduleId = scheduleId;
        this.isSubmitted = isSubmitted;
        this.isDraft = isDraft;
        this.lastId = lastId;
        this.commit = commit;
    }

    /**
     * These callbacks, and the other empty ones below, have no effect on this object.
     */
    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> executionDetailsList) {

    }

    @Override
    public void onInspectionDetailResult(List<Inspection> inspectionList) {

    }

    @Override
    public void onDeletedExecutionDetailsList(boolean isSuccess) {

    }

    @Override
    public void onCreateInspectionResult(String inspectionId) {

    }

    /**
     * Pure pass-through, so the caller sees the same InspectionCompleteInfo, or null, that this
     * object receives.
     */
    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo info) {
        this.communicator.onUploadExecutionDetailsReturned(info);
    }

    @Override
    public void onUploadExecutionImages(List<ExecutionImages> executionImages, long executionId, long inspectionId, String comment, ProgressDialog dialog, boolean hideProgress, long scheduleId, boolean isSubmitted, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> executionVideos, long executionId, long inspectionId, String comment, ProgressDialog dialog, boolean hideProgress, long scheduleId, boolean isSubmitted, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    /**
     * The isSuccess flag is not read. Steps are tried in a fixed order: offline tasks, BOM
     * deletions, new BOM rows, then the end of the chain. Only the first one with data runs.
     */
    @Override
    public void onUploadOnlineSyncResult(boolean isSuccess) {
        List<Task> taskList = InspectionSyncHelper.getInspectionSqlAdapter(helper).getOfflineTasks(executionId); // Task upload
        // A null or empty task list is treated the same as nothing to send.
        if (taskList != null && taskList.size() > 0) {
            InspectionSyncHelper.uploadOfflineTasks(inspectionId, executionId, scheduleId, lastId, dialog, communicator, helper, comment, taskList, hideProgress, isSubmitted, isDraft, commit);
        } else {
            // Both BOM lists are read up front, but the upload list is used only when the deletion
            // list is null or empty. For example, 2 deleted rows and 5 new rows send just the 2
            // deletions in this call.
            List<BillOfMaterials> deletedBOMList = InspectionSyncHelper.getInspectionSqlAdapter(helper).getDeletedBOMExecutionList(executionId); // Delete BOM
            List<BillOfMaterials> newBomList = InspectionSyncHelper.getInspectionSqlAdapter(helper).getUploadBOMExecutionListByLocalID(executionId); // Upload BOM
            if (deletedBOMList != null && deletedBOMList.size() > 0) {
                InspectionSyncHelper.deleteBOMExecutions(inspectionId, executionId, scheduleId, lastId, dialog, communicator, helper, comment, deletedBOMList, hideProgress, isSubmitted, isDraft, commit);
            } else if (newBomList != null && newBomList.size() > 0) {
                InspectionSyncHelper.uploadBOMExecutions(inspectionId, executionId, scheduleId, lastId, dialog, communicator, helper, comment, newBomList, hideProgress, isSubmitted, isDraft, commit);
            } else {
                // Returning early skips the dialog changes, so a non-committing sync leaves the
                // progress dialog as the previous step left it.
                if (!commit) {
                    communicator.onUploadExecutionDetailsReturned(null);
                    return;
                }
                // Progress is reset to 0 and the style set to a spinner only when a dialog exists
                // and hideProgress is false. The message prefers the translated text for
                // SC012_msg_CommittingInspection and falls back to the string resource when
                // translation returns an empty string.
                if (dialog != null && !hideProgress) {
                    dialog.setProgress(0);
                    String message = BaseFunction.translateMessages(InspectionSyncHelper.getContext(helper), "SC012_msg_CommittingInspection");
                    dialog.setMessage(!message.isEmpty() ? message : InspectionSyncHelper.getContext(helper).getResources().getString(R.string.SC012_msg_CommittingInspection));
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                // This is reached only when commit holds. When commit is false, the null result is
                // sent above instead.
                InspectionSyncHelper.getExecutionWebServices(helper).InspectionCompletedNew(MainActivity.ACTIVE_USER_ID, inspectionId, comment, dialog, false, hideProgress, scheduleId, isSubmitted, isDraft, lastId, communicator);
            }
        }
    }

    @Override
    public void onDeleteExecutionImages(List<ExecutionImages> executionImages, long executionId, long inspectionId, String comment, ProgressDialog dialog, boolean hideProgress, long scheduleId, boolean isSubmitted, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onDeleteExecutionTasks(List<Long> deletedTaskIds, long executionId, long inspectionId, String comment, ProgressDialog dialog, boolean hideProgress, long scheduleId, boolean isSubmitted, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onUploadExecutionTasks(List<Task> tasks, long executionId, long inspectionId, String comment, ProgressDialog dialog, boolean hideProgress, long scheduleId, boolean isSubmitted, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onDeleteBOMExecutionList(long executionId, long inspectionId, List<BillOfMaterials> deletedBOMList, String comment, ProgressDialog dialog, boolean hideProgress, long scheduleId, boolean isSubmitted, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onUploadBOMExecutionList(long executionId, long inspectionId, List<BillOfMaterials> newBOMList, String comment, ProgressDialog dialog, boolean hideProgress, long scheduleId, boolean isSubmitted, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }
}
