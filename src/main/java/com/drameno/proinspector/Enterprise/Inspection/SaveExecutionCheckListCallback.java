/*
 * Drives the upload of one inspection execution. It is invoked after each checklist save attempt
 * and either restarts the checklist sync for the next item or, once the shared counter reaches
 * completedCount, moves on to attachments. The progress state lives in counter and completedCount
 * on the ExecutionWebServices instance, which this callback reads and finally resets to zero.
 * After a 100 ms delay it queries the local database for pending deletions and uploads and hands
 * exactly one stage to the communicator. When nothing is pending it either commits the inspection
 * through the services or reports a null result.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.List;

/**
 * Holds every argument of the startExecutionListSync call so that the sync can be restarted for
 * the next item with identical settings.
 */
class SaveExecutionCheckListCallback implements ExecutionWebServices.SaveExecutionCheckList {
    private final ExecutionWebServices services;
    private final ProgressDialog dialog;
    private final String serverTag;
    private final List executionList;
    private final long recordId;
    private final long inspectionId;
    /**
     * Local execution detail id that keys every database query and stage call below.
     */
    private final long executionDetailId;
    private final String inspectionName;
    /**
     * When true, the commit step leaves the dialog's message and style unchanged.
     */
    private final boolean silent;
    private final long extraId;
    private final boolean commitFlag;
    private final boolean completeFlag;
    private final long timestamp;
    private final boolean commitInspection;
    private final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator;

    SaveExecutionCheckListCallback(
            ExecutionWebServices services,
            ProgressDialog dialog,
            String serverTag,
            List executionList,
            long recordId,
            long inspectionId,
            long executionDetailId,
            String inspectionName,
            boolean silent,
            long extraId,
            boolean commitFlag,
            boolean completeFlag,
            long timestamp,
            boolean commitInspection,
            InspectionSyncHelper.InspectionUploadSyncCommunicator communicator
    ) {
        this.services = services;
        this.dialog = dialog;
        this.serverTag = serverTag;
        this.executionList = executionList;
        this.recordId = recordId;
        this.inspectionId = inspectionId;
        this.executionDetailId = executionDetailId;
        this.inspectionName = inspectionName;
        this.silent = silent;
        this.extraId = extraId;
        this.commitFlag = commitFlag;
        this.completeFlag = completeFlag;
        this.timestamp = timestamp;
        this.commitInspection = commitInspection;
        this.communicator = communicator;
    }

    @Override
    public void onSaveExecutionProgressUpdate() {
        if (this.dialog != null) {
            dialog.setProgress(services.counter);
        }
        // Example: with completedCount 3, a counter of 1 or 2 restarts the sync with the same
        // arguments, while 3 moves on to the attachment stages; this method never changes counter
        // itself, so the loop ends only when services advances it.
        if (services.counter < services.completedCount) {
            services.startExecutionListSync(
                    this.dialog,
                    this.serverTag,
                    this.executionList,
                    this.recordId,
                    this.inspectionId,
                    this.executionDetailId,
                    this.inspectionName,
                    this.silent,
                    this.extraId,
                    this.commitFlag,
                    this.completeFlag,
                    this.timestamp,
                    this.commitInspection,
                    this.communicator
            );
        } else {
            if (this.dialog != null) {
                dialog.setProgress(services.counter);
                // The message key is translated first, and the bundled string resource is used
                // when the translation comes back empty.
                String updateAttributeStatusMessage = "SC012_msg_UploadingAttachmentDetails";
                updateAttributeStatusMessage = BaseFunction.translateMessages(services.context, updateAttributeStatusMessage);
                updateAttributeStatusMessage = updateAttributeStatusMessage.isEmpty() ? services.context.getResources().getString(R.string.SC012_msg_UploadingAttachmentDetails) : updateAttributeStatusMessage;
                dialog.setMessage(updateAttributeStatusMessage);
            }
            // The rest of the work runs after 100 ms on a Handler bound to the calling thread's
            // Looper, so this method must be called on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Counters are reset before any next stage so that a later checklist sync
                    // starts from zero.
                    services.completedCount = 0;
                    services.counter = 0;
                    Log.i("UploadAnswer", "Completed");
                    services.inspectionDatabase.updateExecutionDetailId(executionDetailId);

                    boolean readyToCommit;
                    // Each query is keyed by the local execution detail id; any list may be null,
                    // and every check below treats null as nothing pending.
                    List<ExecutionImages> deleteExecutionImages = services.inspectionDatabase.getDeletedExecutionImages(executionDetailId);
                    List<ExecutionImages> uploadExecutionImages = services.inspectionDatabase.getNewExecutionImages(executionDetailId);
                    List<ExecutionImages> uploadExecutionVideo = services.inspectionDatabase.getNewExecutionVideo(executionDetailId);
                    List<Long> deletetasks = services.inspectionDatabase.getDeletedTasksList(executionDetailId);
                    List<Task> uploadTasks = services.inspectionDatabase.getOfflineTasks(executionDetailId);
                    List<BillOfMaterials> deleteBOM = services.inspectionDatabase.getDeletedBOMExecutionList(executionDetailId);
                    List<BillOfMaterials> uploadBOM = services.inspectionDatabase.getUploadBOMExecutionListByLocalID(executionDetailId);

                    // readyToCommit is false only when all four upload lists are non-null and
                    // empty; deletions do not count, and a null upload list makes it true. E.g. no
                    // tasks, images, BOM items or video to upload gives false, while one new image
                    // gives true.
                    if (uploadTasks != null && uploadTasks.size() == 0 &&
                            uploadExecutionImages != null && uploadExecutionImages.size() == 0 &&
                            uploadBOM != null && uploadBOM.size() == 0 &&
                            uploadExecutionVideo != null && uploadExecutionVideo.size() == 0) {
                        readyToCommit = false;
                    } else {
                        readyToCommit = true;
                    }
                    // Only the first non-empty stage runs, in this order: deleted images, new
                    // images, new video, deleted tasks, offline tasks, deleted BOM, BOM uploads;
                    // the communicator is also passed as an argument to each stage call.
                    if (deleteExecutionImages != null && deleteExecutionImages.size() > 0) {
                        communicator.onDeleteExecutionImages(
                                deleteExecutionImages,
                                executionDetailId,
                                inspectionId,
                                inspectionName,
                                dialog,
                                silent,
                                extraId,
                                commitFlag,
                                communicator
                        );
                    } else if (uploadExecutionImages != null && uploadExecutionImages.size() > 0) {
                        communicator.onUploadExecutionImages(
                                uploadExecutionImages,
                                executionDetailId,
                                inspectionId,
                                inspectionName,
                                dialog,
                                silent,
                                extraId,
                                commitFlag,
                                communicator
                        );
                    } else if (uploadExecutionVideo != null && uploadExecutionVideo.size() > 0) {
                        communicator.onUploadExecutionVideo(
                                uploadExecutionVideo,
                                executionDetailId,
                                inspectionId,
                                inspectionName,
                                dialog,
                                silent,
                                extraId,
                                commitFlag,
                                communicator
                        );
                    } else if (deletetasks != null && deletetasks.size() > 0) {
                        communicator.onDeleteExecutionTasks(
                                deletetasks,
                                executionDetailId,
                                inspectionId,
                                inspectionName,
                                dialog,
                                silent,
                                extraId,
                                commitFlag,
                                communicator
                        );
                    } else if (uploadTasks != null && uploadTasks.size() > 0) {
                        // In this call and the two BOM calls, inspectionId comes before
                        // executionDetailId, unlike in the image, video and task-deletion calls.
                        communicator.onUploadExecutionTasks(
                                uploadTasks,
                                inspectionId,
                                executionDetailId,
                                inspectionName,
                                dialog,
                                silent,
                                extraId,
                                commitFlag,
                                communicator
                        );
                    } else if (deleteBOM != null && deleteBOM.size() > 0) {
                        communicator.onDeleteBOMExecutionList(
                                inspectionId,
                                executionDetailId,
                                deleteBOM,
                                inspectionName,
                                dialog,
                                silent,
                                extraId,
                                commitFlag,
                                communicator);
                    } else if (uploadBOM != null && uploadBOM.size() > 0) {
                        communicator.onUploadBOMExecutionList(
                                inspectionId,
                                executionDetailId,
                                uploadBOM,
                                inspectionName,
                                dialog,
                                silent,
                                extraId,
                                commitFlag,
                                communicator);
                    } else {
                        // With nothing left to sync, commitInspection chooses between completing
                        // the inspection through the services and simply reporting a null result.
                        if (commitInspection) {
                            // A silent run keeps the existing dialog text and style; otherwise the
                            // dialog switches to the spinner style and shows the commit message.
                            if (dialog != null && !silent) {
                                String commitInspectionMsg = "SC012_msg_CommittingInspection";
                                commitInspectionMsg = BaseFunction.translateMessages(services.context, commitInspectionMsg);
                                commitInspectionMsg = commitInspectionMsg.isEmpty() ? services.context.getResources().getString(R.string.SC012_msg_CommittingInspection) : commitInspectionMsg;
                                dialog.setMessage(commitInspectionMsg);
                                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            }
                            // Passes readyToCommit from the check above, together with the user id
                            // held in MainActivity.ACTIVE_USER_ID.
                            services.InspectionCompletedNew(
                                    MainActivity.ACTIVE_USER_ID,
                                    inspectionId,
                                    inspectionName,
                                    dialog,
                                    readyToCommit,
                                    silent,
                                    extraId,
                                    commitFlag,
                                    completeFlag,
                                    timestamp,
                                    communicator);
                        } else {
                            // Without a commit request the chain ends by reporting null to the
                            // communicator.
                            communicator.onUploadExecutionDetailsReturned(null);
                        }
                    }
                }
            }, 100);
        }
    }
}
