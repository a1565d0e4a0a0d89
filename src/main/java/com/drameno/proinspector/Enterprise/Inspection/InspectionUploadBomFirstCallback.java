/*
 * Picks the next upload step for one inspection execution once a task upload reports back, reading
 * what the local store still holds for that execution. Pending BOM deletions go first, then new
 * BOM rows. When neither remains, it either hands a null result to the waiting communicator or,
 * when commit is set, asks the server to mark the inspection completed. Every value is fixed in
 * the constructor and passed on unchanged, so each later step in the chain sees the same ids,
 * dialog, comment and flags.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;

import java.util.List;

class InspectionUploadBomFirstCallback implements InspectionSyncHelper.InspectionSyncHelperCommunicator {
    private final InspectionSyncHelper.InspectionUploadSyncCommunicator communicator;
    private final ProgressDialog dialog;
    private final long lastId;
    private final String comment;
    private final long executionId, inspectionId, scheduleId;
    private final boolean isSubmitted, isDraft, commit;
    private final InspectionSyncHelper helper;
    private final boolean hideProgress;

    InspectionUploadBomFirstCallback(long executionId, long inspectionId, long scheduleId, long lastId, ProgressDialog dialog, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator, InspectionSyncHelper helper, String comment, boolean hideProgress, boolean isSubmitted, boolean isDraft, boolean commit) {
        this.helper = helper;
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
        this.communicator = communicator;
    }

    @Override
    public void onTaskUploadSync(boolean isSuccess) {
        // The isSuccess flag is not read; the next step depends only on the lists in the local
        // store.
        List<BillOfMaterials> deletedBOMList = InspectionSyncHelper.getInspectionSqlAdapter(helper).getDeletedBOMExecutionList(executionId); // Delete BOM
        List<BillOfMaterials> newBomList;
        // Deletions win over uploads: the new-BOM list is fetched only when no deleted rows
        // remain, so one call never starts both steps.
        if (deletedBOMList != null && deletedBOMList.size() > 0) {
            InspectionSyncHelper.deleteBOMExecutions(inspectionId, executionId, scheduleId, lastId, dialog, communicator, helper, comment, deletedBOMList, hideProgress, isSubmitted, isDraft, commit);
        } else {
            newBomList = InspectionSyncHelper.getInspectionSqlAdapter(helper).getUploadBOMExecutionListByLocalID(executionId);
            if (newBomList != null && newBomList.size() > 0) {
                InspectionSyncHelper.uploadBOMExecutions(inspectionId, executionId, scheduleId, lastId, dialog, communicator, helper, comment, newBomList, hideProgress, isSubmitted, isDraft, commit);
            } else if (!commit) {
                communicator.onUploadExecutionDetailsReturned(null);
            } else {
                // The dialog is reset to zero and switched to a spinner for the completion
                // request. A translated message is used when it is non-empty; otherwise the
                // bundled string resource is used.
                if (dialog != null && !hideProgress) {
                    dialog.setProgress(0);
                    String message = BaseFunction.translateMessages(InspectionSyncHelper.getContext(helper), "SC012_msg_CommittingInspection");
                    dialog.setMessage(!message.isEmpty() ? message : InspectionSyncHelper.getContext(helper).getResources().getString(R.string.SC012_msg_CommittingInspection));
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                InspectionSyncHelper.getExecutionWebServices(helper).InspectionCompletedNew(MainActivity.ACTIVE_USER_ID, inspectionId, comment, dialog, false, hideProgress, scheduleId, isSubmitted, isDraft, lastId, communicator);
            }
        }
    }

    @Override
    public void onImageDownloaded(List<ExecutionImages> executionImages, InspectionSyncHelper.InspectionSyncHelperCommunicator communicator, int index) {

    }

    @Override
    public void onTaskDownloaded(boolean isSuccess) {

    }
}
