/*
 * Runs after an online sync result for one inspection execution and decides which upload comes
 * next, with newly recorded videos taking priority over every other kind of pending work. When no
 * videos remain, it checks deleted tasks, offline tasks, deleted BOM rows and new BOM rows, in
 * that order, and starts only the first step that has data. When nothing is pending, it either
 * sends the inspection completion request (commit) or returns a null result to the caller. Ids,
 * dialog, comment and flags are all fixed at construction and forwarded unchanged to whichever
 * step it starts.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.List;

class InspectionUploadVideosFirstCallback implements InspectionSyncHelper.InspectionUploadSyncCommunicator {
    /**
     * The caller's communicator. It is forwarded to every next step and to the completion request,
     * and it also receives relayed completion info.
     */
    private final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator;
    private final long executionId, inspectionId, scheduleId, lastId;
    private final String comment;
    private final ProgressDialog dialog;
    private final boolean hideProgress, isSubmitted, isDraft, commit;
    private final InspectionSyncHelper helper;

    InspectionUploadVideosFirstCallback(long executionId, long inspectionId, long scheduleId, long lastId, ProgressDialog dialog, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator, InspectionSyncHelper helper, String comment, boolean hideProgress, boolean isSubmitted, boolean isDraft, boolean commit) {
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

    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo info) {
        // Relays completion info, including null, to the caller without changes.
        this.communicator.onUploadExecutionDetailsReturned(info);
    }

    /**
     * The image and video upload callbacks are empty; the video upload is started through
     * InspectionSyncHelper in onUploadOnlineSyncResult instead.
     */
    @Override
    public void onUploadExecutionImages(List<ExecutionImages> executionImages, long executionId, long inspectionId, String comment, ProgressDialog dialog, boolean hideProgress, long scheduleId, boolean isSubmitted, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> executionVideos, long executionId, long inspectionId, String comment, ProgressDialog dialog, boolean hideProgress, long scheduleId, boolean isSubmitted, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onUploadOnlineSyncResult(boolean isSuccess) {
        // The isSuccess flag is not read; only the local store decides the next step.
        List<ExecutionImages> executionVideos = InspectionSyncHelper.getInspectionSqlAdapter(helper).getNewExecutionVideo(executionId); // Upload new videos
        if (executionVideos != null && executionVideos.size() > 0) {
            // This call passes executionId before inspectionId, the reverse of uploadOfflineTasks
            // and the BOM calls below, while deleteExecutionTasks uses the same order as this one.
            // Argument order must follow each helper's own signature.
            InspectionSyncHelper.uploadNewExecutionVideos(executionId, inspectionId, scheduleId, lastId, dialog, communicator, helper, comment, executionVideos, hideProgress, isSubmitted, isDraft, commit);
        } else {
            // All four lists are queried before branching, even though at most one is used. For
            // example, with no deleted tasks, 3 offline tasks and 1 deleted BOM row, only the 3
            // tasks are uploaded and the BOM row is not sent by this call.
            List<Long> deletedTaskList = InspectionSyncHelper.getInspectionSqlAdapter(helper).getDeletedTasksList(executionId);
            List<Task> taskList = InspectionSyncHelper.getInspectionSqlAdapter(helper).getOfflineTasks(executionId);
            List<BillOfMaterials> deletedBOMList = InspectionSyncHelper.getInspectionSqlAdapter(helper).getDeletedBOMExecutionList(executionId); // Delete BOM
            List<BillOfMaterials> newBomList = InspectionSyncHelper.getInspectionSqlAdapter(helper).getUploadBOMExecutionListByLocalID(executionId); // Upload BOM
            // Task deletions are sent before offline task uploads, and both before any BOM work;
            // for BOM rows too, deletions come before uploads.
            if (deletedTaskList != null && deletedTaskList.size() > 0) {
                InspectionSyncHelper.deleteExecutionTasks(executionId, inspectionId, scheduleId, lastId, dialog, communicator, helper, comment, deletedTaskList, hideProgress, isSubmitted, isDraft, commit);
            } else if (taskList != null && taskList.size() > 0) {
                InspectionSyncHelper.uploadOfflineTasks(inspectionId, executionId, scheduleId, lastId, dialog, communicator, helper, comment, taskList, hideProgress, isSubmitted, isDraft, commit);
            } else if (deletedBOMList != null && deletedBOMList.size() > 0) {
                InspectionSyncHelper.deleteBOMExecutions(inspectionId, executionId, scheduleId, lastId, dialog, communicator, helper, comment, deletedBOMList, hideProgress, isSubmitted, isDraft, commit);
            } else if (newBomList != null && newBomList.size() > 0) {
                InspectionSyncHelper.uploadBOMExecutions(inspectionId, executionId, scheduleId, lastId, dialog, communicator, helper, comment, newBomList, hideProgress, isSubmitted, isDraft, commit);
            } else {
                // Reached only when every list is null or empty. With commit, the dialog, if
                // shown, is reset to a zero-progress spinner with the committing message and the
                // completion request is sent. Without commit, the caller gets null and the dialog
                // is left untouched.
                if (commit) {
                    if (dialog != null && !hideProgress) {
                        dialog.setProgress(0);
                        String message = BaseFunction.translateMessages(InspectionSyncHelper.getContext(helper), "SC012_msg_CommittingInspection");
                        // The translated text is used when it is non-empty; an empty translation
                        // falls back to the bundled string resource.
                        dialog.setMessage(!message.isEmpty() ? message : InspectionSyncHelper.getContext(helper).getResources().getString(R.string.SC012_msg_CommittingInspection));
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    }
                    InspectionSyncHelper.getExecutionWebServices(helper).InspectionCompletedNew(MainActivity.ACTIVE_USER_ID, inspectionId, comment, dialog, false, hideProgress, scheduleId, isSubmitted, isDraft, lastId, communicator);
                } else
                    communicator.onUploadExecutionDetailsReturned(null);
            }
        }
    }

    /**
     * The remaining callbacks do nothing on this object.
     */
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
