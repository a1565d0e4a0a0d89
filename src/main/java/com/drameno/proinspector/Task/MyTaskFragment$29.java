/*
 * Receives the outcome of uploading one inspection's execution details and reacts both on screen
 * and in the local database. Of all the sync callbacks, only onUploadExecutionDetailsReturned does
 * anything. It first dismisses the fragment's filter and cancels the progress dialog, then
 * branches on the returned info. Two known error codes show a toast. A result with no tasks left
 * locally clears the transaction history, updates or removes the local inspection rows, saves the
 * selected item and opens the completion screen. A null result reports an error and finishes the
 * host activity. Database work goes through the fragment's SQL adapter, except deleting a whole
 * project, which goes through its sync helper.
 */
package com.drameno.proinspector.Task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;

import java.util.List;

/**
 * The fields hold a snapshot of the inspection being submitted. The constructor fixes
 * subInspSubmit to true, parentInspectionId to 0, disagree to false and productName to an empty
 * string, so these four values are the same for every instance.
 */
class MyTaskFragment$29 implements InspectionSyncHelper.InspectionUploadSyncCommunicator {
    /**
     * Parent id used to look up the inspection whose offline-modified flag is also cleared; with
     * the fixed value 0 the lookup is for parent id 0.
     */
    public final int parentInspectionId;
    /**
     * When set, only the sub-inspection's disagree flag is written instead of updating or deleting
     * its rows.
     */
    public final boolean disagree;
    /**
     * Copied onto the loaded inspection before any update or delete, and also chooses the branch
     * taken when the result is null.
     */
    public final boolean subInspSubmit;
    /**
     * Server-side inspection id, written into the result info and into the InspectionID extra for
     * the completion screen.
     */
    public final long inspectionId;
    public final long executionId;
    /**
     * Forwarded unchanged to the completion screen as the ChecklistId extra.
     */
    public final int checklistId;
    /**
     * Forwarded as the Pos extra; it is put twice with the same value.
     */
    public final int pos;
    /**
     * Local row id used to count the remaining tasks and to load and delete the local inspection
     * records.
     */
    public final long localId;
    /**
     * Fallback for the ProductName extra when the inspection's first label is missing.
     */
    public final String productName;
    public final MyTaskFragment fragment;
    /**
     * Progress dialog shown during the upload; it may be null, which the callback checks before
     * cancelling it.
     */
    public final ProgressDialog dialog;

    /**
     * Only localId, inspectionId, executionId, checklistId and pos vary between call sites; every
     * other field is set to a fixed value here.
     */
    public MyTaskFragment$29(MyTaskFragment fragment,
                      ProgressDialog dialog,
                      long localId,
                      long inspectionId,
                      long executionId,
                      int checklistId,
                      int pos) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.localId = localId;
        this.subInspSubmit = true;
        this.parentInspectionId = 0;
        this.disagree = false;
        this.inspectionId = inspectionId;
        this.executionId = executionId;
        this.checklistId = checklistId;
        this.pos = pos;
        this.productName = "";
    }

    /**
     * The other communicator callbacks have empty bodies, so create, per-list upload or delete,
     * detail and sync-result notifications have no effect on this listener.
     */
    @Override
    public void onCreateInspectionResult(String id) { }

    @Override
    public void onUploadExecutionTasks(List<Task> taskList,
                                       long inspectionID,
                                       long scheduleID,
                                       String UserID,
                                       ProgressDialog dialog,
                                       boolean subinspsubmit,
                                       long parentInspectionId,
                                       boolean disagree,
                                       InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) { }

    @Override
    public void onDeleteExecutionTasks(List<Long> taskList,
                                       long inspectionID,
                                       long scheduleID,
                                       String UserID,
                                       ProgressDialog dialog,
                                       boolean subinspsubmit,
                                       long parentInspectionId,
                                       boolean disagree,
                                       InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) { }

    @Override
    public void onUploadExecutionImages(List<ExecutionImages> executionImages,
                                        long inspectionID,
                                        long scheduleID,
                                        String UserID,
                                        ProgressDialog dialog,
                                        boolean subinspsubmit,
                                        long parentInspectionId,
                                        boolean disagree,
                                        InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) { }

    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> executionImages,
                                       long inspectionID,
                                       long scheduleID,
                                       String UserID,
                                       ProgressDialog dialog,
                                       boolean subinspsubmit,
                                       long parentInspectionId,
                                       boolean disagree,
                                       InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) { }

    @Override
    public void onUploadBOMExecutionList(long executionID,
                                         long scheduleID,
                                         List<BillOfMaterials> billOfMaterials,
                                         String userID,
                                         ProgressDialog dialog,
                                         boolean subinspsubmit,
                                         long parentInspectionId,
                                         boolean disagree,
                                         InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) { }

    @Override
    public void onDeleteExecutionImages(List<ExecutionImages> executionImages,
                                        long inspectionID,
                                        long scheduleID,
                                        String UserID,
                                        ProgressDialog dialog,
                                        boolean subinspsubmit,
                                        long parentInspectionId,
                                        boolean disagree,
                                        InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) { }

    @Override
    public void onDeleteBOMExecutionList(long executionID,
                                         long scheduleID,
                                         List<BillOfMaterials> billOfMaterials,
                                         String userID,
                                         ProgressDialog dialog,
                                         boolean subinspsubmit,
                                         long parentInspectionId,
                                         boolean disagree,
                                         InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) { }

    @Override
    public void onInspectionDetailResult(List<Inspection> inspection) { }

    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowDetails) { }

    @Override
    public void onDeletedExecutionDetailsList(boolean deleteStatus) { }

    @Override
    public void onUploadOnlineSyncResult(boolean flag) { }

    /**
     * The result's error code and the number of tasks still stored under localId decide what
     * happens: an error toast, local cleanup followed by the completion screen, or finishing the
     * activity.
     */
    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {
        // The filter UI and progress dialog are closed before any branching, so they are dismissed
        // on success and on every failure path alike.
        MyTaskFragment.invokeFilterDismiss(this.fragment);
        if (this.dialog != null) {
            this.dialog.cancel();
        }
        if (inspectionCompleteInfo != null) {
            // Error code -10005 shows the not-executed message straight from the bundled
            // resources, without the translation lookup used by the other messages.
            if (inspectionCompleteInfo.getErrorCode() == -10005) {
                Toast.makeText(
                        MyTaskFragment.getFragmentContext(this.fragment),
                        MyTaskFragment$29.this.fragment.getResources().getString(R.string.SC012_msg_notExecuted),
                        Toast.LENGTH_SHORT).show();
            } else if (inspectionCompleteInfo.getErrorCode() == -10008) {
                // Error code -10008 asks for the translated text first and falls back to the
                // bundled string when that lookup returns an empty string. A long toast is used
                // for this message.
                String msg = BaseFunction.translateMessages(
                        MyTaskFragment.getFragmentContext(fragment), "SC012_msg_FillMandatory");
                if (msg.isEmpty())
                    msg = fragment.getString(R.string.SC012_msg_FillMandatory);
                Toast.makeText(MyTaskFragment.getFragmentContext(fragment), msg, Toast.LENGTH_LONG).show();
            } else if (MyTaskFragment.getInspectionSQLAdapter(this.fragment).getTaskCount(this.localId) == 0L) {
                // Transaction history and its images are cleared before the inspection is read,
                // whether or not the inspection row exists.
                MyTaskFragment.getInspectionSQLAdapter(this.fragment).deleteTransactionHistory();
                MyTaskFragment.getInspectionSQLAdapter(this.fragment).deleteTransactionHistoryImages();
                Inspection inspection = MyTaskFragment.getInspectionSQLAdapter(this.fragment).getInspectionDetails(this.localId);
                if (inspection != null) {
                    // The flag is set on the loaded object before it is handed to the delete and
                    // update calls below.
                    inspection.setSubInspSubmit(this.subInspSubmit);
                    // A top-level inspection is removed as a whole project through the sync
                    // helper. A sub-inspection instead has its own and its parent's
                    // offline-modified flags cleared, and is then updated or purged.
                    if (!inspection.isSubInsp()) {
                        MyTaskFragment.getInspectionSyncHelper(this.fragment).deleteProject(inspection);
                    } else {
                        MyTaskFragment.getInspectionSQLAdapter(fragment)
                                .updateInspectionOfflineModified(inspection.getLocalScheduleId(), false);
                        Inspection parentInspection = MyTaskFragment.getInspectionSQLAdapter(fragment)
                                .getInspectionDetailWithParentInspectionId(parentInspectionId);
                        if (parentInspection != null)
                            MyTaskFragment.getInspectionSQLAdapter(fragment)
                                    .updateInspectionOfflineModified(parentInspection.getLocalScheduleId(), false);
                        List<Inspection> subInspectionList = MyTaskFragment.getInspectionSQLAdapter(fragment)
                                .getInspectionSubListWithParentScheduleId(inspection.getParentScheduleId());
                        // The sibling list, looked up by parent schedule id, gates the rest of the
                        // work. A null or empty list leaves the sub-inspection rows as they are
                        // once the flags are cleared.
                        if (subInspectionList != null && subInspectionList.size() > 0) {
                            if (disagree) {
                                MyTaskFragment.getInspectionSQLAdapter(fragment)
                                        .updateSubInspectionDisagree(inspection.getLocalScheduleId());
                            } else if (inspection.isSubInsp()) {
                                // A record created offline and marked for forced download keeps
                                // its rows and only gets its status updated. Any other
                                // sub-inspection has its details, checklist and formula
                                // executions, images, tasks and bill of materials deleted.
                                if (inspection.isForceDownload() && inspection.getIsOfflineCreated() == 1) {
                                    MyTaskFragment.getInspectionSQLAdapter(fragment)
                                            .updateSubInspectionStatus(inspection);
                                } else {
                                    MyTaskFragment.getInspectionSQLAdapter(fragment)
                                            .deleteInspectionDetailsByLocalId(this.localId);
                                    // This delete is keyed by the server inspection id parsed as a
                                    // long, unlike the localId-keyed deletes around it.
                                    // Long.parseLong throws NumberFormatException if the id is not
                                    // numeric.
                                    MyTaskFragment.getInspectionSQLAdapter(fragment)
                                            .deleteInspectionDetails(Long.parseLong(inspection.getInspectionID()));
                                    MyTaskFragment.getInspectionSQLAdapter(fragment)
                                            .deleteChecklistExecutionDetails(this.localId);
                                    MyTaskFragment.getInspectionSQLAdapter(fragment)
                                            .deleteFormulaExecutionDetails(String.valueOf(this.localId));
                                    MyTaskFragment.getInspectionSQLAdapter(fragment)
                                            .deleteAllExecutionImages(this.localId);
                                    MyTaskFragment.getInspectionSQLAdapter(fragment)
                                            .deleteTaskByInspectionID(this.localId);
                                    MyTaskFragment.getInspectionSQLAdapter(fragment)
                                            .deleteBOMExecutionDetails(String.valueOf(this.localId));
                                }
                            } else {
                                MyTaskFragment.getInspectionSQLAdapter(fragment)
                                        .updateSubInspection(inspection);
                            }
                        }
                    }
                }
                // Without a local inspection row the screen has nothing to show, so the method
                // returns before building the intent.
                if (inspection == null)
                    return;
                // Stamping the id makes the info passed in the intent carry the same inspection id
                // as the InspectionID extra.
                inspectionCompleteInfo.setInspectionID(this.inspectionId);
                // The completion screen is driven entirely by these extras: identifiers, the
                // Inspection object itself, and the display switches for signature, comment,
                // result, summaries and recommendation.
                Intent intent = new Intent(
                        MyTaskFragment.getFragmentContext(fragment),
                        InspectionCompleteActivityNew.class);
                intent.putExtra("ObjectID", inspection.getObjectID());
                intent.putExtra("ExecutionId", this.executionId);
                intent.putExtra("InspectionID", this.inspectionId);
                intent.putExtra("ProductID", inspection.getProductID());
                intent.putExtra("InspectionCode", inspection.getInspectionCode());
                intent.putExtra("ProjectId", Long.valueOf(inspection.getProjectId()));
                intent.putExtra("INSPECTION", inspection);
                intent.putExtra("IsSignRequired", inspection.isSignMandatory());
                intent.putExtra("IsCommentRequired", inspection.isCommentMandatory());
                intent.putExtra("IsShowInspResult", inspection.isShowResult());
                intent.putExtra("ObjectName", inspection.getParentWBSName());
                intent.putExtra("IsShowInspectionSummary", inspection.getIsShowInspectionSummary());
                intent.putExtra("IsShowTimeSummary", inspection.getIsShowTimeSummary());
                intent.putExtra("IsShowRecommendation", inspection.getIsShowRecomendation());
                intent.putExtra("IsShowResult", inspection.isShowResult());
                intent.putExtra("ChecklistId", checklistId);
                intent.putExtra("Pos", pos);

                // Saves the inspection id under SelectedInspItem in the fragment's preferences.
                // Integer.parseInt throws NumberFormatException for an id that is not numeric or
                // falls outside int range.
                MyTaskFragment.getPreferences(MyTaskFragment$29.this.fragment)
                        .edit()
                        .putInt("SelectedInspItem",
                                Integer.parseInt(inspection.getInspectionID()))
                        .apply();

                // The first label becomes the product name only if it is non-null, non-empty and
                // not the literal text "null". For example, a label of "null" falls back to
                // productName, which is empty for this listener.
                if (inspection.getInspLabel1() == null || inspection.getInspLabel1().isEmpty() || inspection.getInspLabel1().equals("null"))
                    intent.putExtra("ProductName", productName);
                else
                    intent.putExtra("ProductName", inspection.getInspLabel1());
                intent.putExtra("ObjInspectionCompleteInfo", inspectionCompleteInfo);
                intent.putExtra("Pos", pos);
                intent.putExtra("TabDisplayPositions", MyTaskFragment.getTabDisId(MyTaskFragment$29.this.fragment));
                intent.putExtra("Approve", false);
                // The value 600 is sent both as an extra and as the request code, so the result is
                // delivered to this fragment's onActivityResult with request code 600.
                intent.putExtra("RequestCode", 600);
                fragment.startActivityForResult(intent, 600);
                // The slide animations apply to the transition into the completion screen;
                // getActivity() must not be null at this point.
                fragment.getActivity().overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);

            } else {
                // Reached when the code is neither of the two handled errors and tasks still
                // remain under localId. The message uses the same translate-then-fallback lookup
                // as above.
                String msg = BaseFunction.translateMessages(
                        MyTaskFragment.getFragmentContext(fragment), "msg_UploadTaskError");
                if (msg.isEmpty())
                    msg = MyTaskFragment$29.this.fragment.getResources().getString(R.string.msg_UploadTaskError);
                Toast.makeText(MyTaskFragment.getFragmentContext(fragment), msg, Toast.LENGTH_SHORT).show();
            }
        } else { // inspectionCompleteInfo == null
            // Because the constructor sets subInspSubmit to true, a null result takes this branch
            // and shows the upload error. The task-count branch below applies only when
            // subInspSubmit is false.
            if (this.subInspSubmit) {
                String msg = BaseFunction.translateMessages(
                        MyTaskFragment.getFragmentContext(fragment), "SC012_msg_UploadError");
                if (msg.isEmpty())
                    msg = MyTaskFragment$29.this.fragment.getResources().getString(R.string.SC012_msg_UploadError);
                Toast.makeText(MyTaskFragment.getFragmentContext(fragment), msg, Toast.LENGTH_SHORT).show();
            } else if (MyTaskFragment.getInspectionSQLAdapter(this.fragment).getTaskCount(this.localId) == 0L) {
                Inspection inspection = MyTaskFragment.getInspectionSQLAdapter(this.fragment).getInspectionDetails(this.localId);
                if (inspection != null) {
                    inspection.setSubInspSubmit(this.subInspSubmit);
                    MyTaskFragment.getInspectionSQLAdapter(fragment)
                            .updateInspectionOfflineModified(inspection.getLocalScheduleId(), false);
                    Inspection parentInspection = MyTaskFragment.getInspectionSQLAdapter(fragment)
                            .getInspectionDetailWithParentInspectionId(parentInspectionId);
                    if (parentInspection != null)
                        MyTaskFragment.getInspectionSQLAdapter(fragment)
                                .updateInspectionOfflineModified(parentInspection.getLocalScheduleId(), false);
                    if (this.disagree) {
                        MyTaskFragment.getInspectionSQLAdapter(fragment)
                                .updateSubInspectionDisagree(inspection.getLocalScheduleId());
                    } else if (inspection.isSubInsp()) {
                        if (inspection.isForceDownload() && inspection.getIsOfflineCreated() == 1) {
                            MyTaskFragment.getInspectionSQLAdapter(fragment)
                                    .updateSubInspectionStatus(inspection);
                        } else {
                            MyTaskFragment.getInspectionSQLAdapter(fragment)
                                    .deleteInspectionDetailsByLocalId(this.localId);
                            MyTaskFragment.getInspectionSQLAdapter(fragment)
                                    .deleteInspectionDetails(this.localId);
                            MyTaskFragment.getInspectionSQLAdapter(fragment)
                                    .deleteChecklistExecutionDetails(this.localId);
                            MyTaskFragment.getInspectionSQLAdapter(fragment)
                                    .deleteFormulaExecutionDetails(String.valueOf(this.localId));
                            MyTaskFragment.getInspectionSQLAdapter(fragment)
                                    .deleteAllExecutionImages(this.localId);
                            MyTaskFragment.getInspectionSQLAdapter(fragment)
                                    .deleteTaskByInspectionID(this.localId);
                            MyTaskFragment.getInspectionSQLAdapter(fragment)
                                    .deleteBOMExecutionDetails(String.valueOf(this.localId));
                        }
                    } else {
                        MyTaskFragment.getInspectionSQLAdapter(fragment)
                                .updateSubInspection(inspection);
                    }
                }
            }
            new Intent().putExtra("objInspectionCompleteInfo", inspectionCompleteInfo);
            // In every null-result case the host activity finishes with result code 203, whichever
            // branch ran before.
            fragment.getActivity().setResult(203);
            fragment.getActivity().finish();
        }
    }
}
