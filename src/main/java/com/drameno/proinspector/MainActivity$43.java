/*
 * Receives the outcome of uploading an inspection's execution details and decides what the
 * activity does next; only onUploadExecutionDetailsReturned has a body, and the other upload,
 * delete and query callbacks are empty. The constructor captures the activity, a progress dialog,
 * the draft, criteria and execution ids, the checklist id and the list position, and it sets the
 * submit, disagree, parent-id and product-name values to constants. A null result shows an upload
 * error and closes the activity with code 203, and the two checked error codes each show a toast.
 * Any other result with no tasks left for the draft tidies local inspection records through the
 * SQL adapter and opens the completion screen.
 */
package com.drameno.proinspector;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper.InspectionUploadSyncCommunicator;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Task.Task;

import java.util.List;

class MainActivity$43 implements InspectionUploadSyncCommunicator {
    public final long val$checklistExecutionId;
    public final int val$checklistId;
    public final String val$defaultProductname;
    public final boolean val$disagree;
    public final long val$inspectionCriteriaID;
    public final ProgressDialog val$inspectionDialog;
    public final long val$inspectionDraftId;
    public final MainActivity val$mainActivity;
    public final int val$pos;
    /**
     * Used as the parent inspection id when looking up the parent record; the constructor fixes it
     * at 0, so that lookup is made with 0.
     */
    public final int val$selectedInspectionId;
    /**
     * Fixed to true by the constructor, so a null result takes the upload-error toast path rather
     * than the local cleanup path.
     */
    public final boolean val$subInspSubmit;

    /**
     * Values not passed in are set to constants here: subInspSubmit true, selectedInspectionId 0,
     * disagree false and an empty defaultProductname.
     */
    public MainActivity$43(MainActivity mainActivity, ProgressDialog progressDialog, long inspectionDraftId, long inspectionCriteriaID, long checklistExecutionId, int checklistId, int pos) {
        this.val$mainActivity = mainActivity;
        this.val$inspectionDialog = progressDialog;
        this.val$inspectionDraftId = inspectionDraftId;
        this.val$subInspSubmit = true;
        this.val$selectedInspectionId = 0;
        this.val$disagree = false;
        this.val$inspectionCriteriaID = inspectionCriteriaID;
        this.val$checklistExecutionId = checklistExecutionId;
        this.val$checklistId = checklistId;
        this.val$pos = pos;
        this.val$defaultProductname = "";
    }

    /**
     * This and the other upload and delete callbacks are empty, so those results are ignored by
     * this listener.
     */
    @Override
    public void onUploadExecutionTasks(List<Task> tasks, long result, long inspectionDraftId, String error, ProgressDialog progressDialog, boolean isSignRequired, long checklistExecutionId, boolean isCommentRequired, InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onUploadExecutionImages(List<ExecutionImages> list, long result, long inspectionDraftId, String error, ProgressDialog progressDialog, boolean isSignRequired, long checklistExecutionId, boolean isCommentRequired, InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> list, long result, long inspectionDraftId, String error, ProgressDialog progressDialog, boolean isSignRequired, long checklistExecutionId, boolean isCommentRequired, InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onUploadBOMExecutionList(long result, long inspectionDraftId, List<BillOfMaterials> list, String error, ProgressDialog progressDialog, boolean isSignRequired, long checklistExecutionId, boolean isCommentRequired, InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onDeleteExecutionTasks(List<Long> list, long result, long inspectionDraftId, String error, ProgressDialog progressDialog, boolean isSignRequired, long checklistExecutionId, boolean isCommentRequired, InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onDeleteExecutionImages(List<ExecutionImages> list, long result, long inspectionDraftId, String error, ProgressDialog progressDialog, boolean isSignRequired, long checklistExecutionId, boolean isCommentRequired, InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onDeleteBOMExecutionList(long result, long inspectionDraftId, List<BillOfMaterials> list, String error, ProgressDialog progressDialog, boolean isSignRequired, long checklistExecutionId, boolean isCommentRequired, InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onInspectionDetailResult(List<Inspection> list) {
    }

    @Override
    public void onCreateInspectionResult(String error) {
    }

    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo info) {
        String Ok;
        // The progress dialog is closed first so it goes away on every outcome, error or success;
        // a null dialog is skipped.
        if (this.val$inspectionDialog != null) {
            this.val$inspectionDialog.cancel();
        }
        // A null info means there is no usable reply, and this branch still ends by finishing the
        // activity.
        if (info == null) {
            String messgaeReturned;
            if (this.val$subInspSubmit) {
                // Translated text is tried first, and the bundled string resource is used when the
                // translation comes back empty; the same pattern recurs for the messages below.
                Ok = BaseFunction.translateMessages(MainActivity.getAppContext(this.val$mainActivity), "SC012_msg_UploadError");
                if (Ok.isEmpty()) {
                    messgaeReturned = this.val$mainActivity.getResources().getString(R.string.SC012_msg_UploadError);
                } else {
                    messgaeReturned = Ok;
                }
                Toast.makeText(MainActivity.getAppContext(this.val$mainActivity), messgaeReturned, Toast.LENGTH_SHORT).show();
            } else if (MainActivity.getInspectionSQLAdapter(this.val$mainActivity).getTaskCount(this.val$inspectionDraftId) == 0) {
                Inspection objInspection = MainActivity.getInspectionSQLAdapter(this.val$mainActivity).getInspectionDetails(this.val$inspectionDraftId);
                if (objInspection != null) {
                    objInspection.setSubInspSubmit(this.val$subInspSubmit);
                    // Clears the offline-modified flag on this inspection and, if a parent is
                    // found for selectedInspectionId, on that parent too.
                    MainActivity.getInspectionSQLAdapter(this.val$mainActivity).updateInspectionOfflineModified(objInspection.getLocalScheduleId(), false);
                    Inspection parentInspection = MainActivity.getInspectionSQLAdapter(this.val$mainActivity).getInspectionDetailWithParentInspectionId(this.val$selectedInspectionId);
                    if (parentInspection != null) {
                        MainActivity.getInspectionSQLAdapter(this.val$mainActivity).updateInspectionOfflineModified(parentInspection.getLocalScheduleId(), false);
                    }
                    // A disagreement only marks the sub-inspection. Otherwise, a sub-inspection
                    // that was force-downloaded and created offline (flag 1) keeps its row with an
                    // updated status, and any other sub-inspection has its details, checklist,
                    // formula, image, task and BOM rows for the draft deleted.
                    if (this.val$disagree) {
                        MainActivity.getInspectionSQLAdapter(this.val$mainActivity).updateSubInspectionDisagree(objInspection.getLocalScheduleId());
                    } else if (objInspection.isSubInsp()) {
                        if (objInspection.isForceDownload() && objInspection.getIsOfflineCreated() == 1) {
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).updateSubInspectionStatus(objInspection);
                        } else {
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).deleteInspectionDetailsByLocalId(this.val$inspectionDraftId);
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).deleteInspectionDetails(this.val$inspectionDraftId);
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).deleteChecklistExecutionDetails(this.val$inspectionDraftId);
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).deleteFormulaExecutionDetails(String.valueOf(this.val$inspectionDraftId));
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).deleteAllExecutionImages(this.val$inspectionDraftId);
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).deleteTaskByInspectionID(this.val$inspectionDraftId);
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).deleteBOMExecutionDetails(String.valueOf(this.val$inspectionDraftId));
                        }
                    } else {
                        // Inspections that are not sub-inspections are updated in place instead of
                        // deleted.
                        MainActivity.getInspectionSQLAdapter(this.val$mainActivity).updateSubInspection(objInspection);
                    }
                }
            }
            Intent returnIntent = new Intent();
            returnIntent.putExtra("objInspectionCompleteInfo", info);
            // Result code 203 is set and the activity finishes on every null-info path, whichever
            // branch ran above.
            this.val$mainActivity.setResult(203);
            this.val$mainActivity.finish();
        } else if (info.getErrorCode() == -10005) {
            Toast.makeText(MainActivity.getAppContext(this.val$mainActivity), this.val$mainActivity.getResources().getString(R.string.SC012_msg_notExecuted), Toast.LENGTH_SHORT).show();
        } else if (info.getErrorCode() == -10008) {
            Ok = BaseFunction.translateMessages(MainActivity.getAppContext(this.val$mainActivity), "SC012_msg_FillMandatory");
            if (Ok.isEmpty()) {
                Ok = this.val$mainActivity.getString(R.string.SC012_msg_FillMandatory);
            }
            Toast.makeText(MainActivity.getAppContext(this.val$mainActivity), Ok, Toast.LENGTH_LONG).show();
        } else if (MainActivity.getInspectionSQLAdapter(this.val$mainActivity).getTaskCount(this.val$inspectionDraftId) == 0) {
            Inspection inspection = MainActivity.getInspectionSQLAdapter(this.val$mainActivity).getInspectionDetails(this.val$inspectionDraftId);
            if (inspection != null) {
                // The submit flag is set on the object before it is used below, so the updates and
                // the completion screen receive it.
                inspection.setSubInspSubmit(this.val$subInspSubmit);
                // Sub-inspections are reconciled locally, and an inspection that is not a
                // sub-inspection is handed to the sync helper's deleteProject instead.
                if (inspection.isSubInsp()) {
                    MainActivity.getInspectionSQLAdapter(this.val$mainActivity).updateInspectionOfflineModified(inspection.getLocalScheduleId(), false);
                    Inspection parentInspection = MainActivity.getInspectionSQLAdapter(this.val$mainActivity).getInspectionDetailWithParentInspectionId(this.val$selectedInspectionId);
                    if (parentInspection != null) {
                        MainActivity.getInspectionSQLAdapter(this.val$mainActivity).updateInspectionOfflineModified(parentInspection.getLocalScheduleId(), false);
                    }
                    List<Inspection> inspectionList = MainActivity.getInspectionSQLAdapter(this.val$mainActivity).getInspectionSubListWithParentScheduleId(inspection.getParentScheduleId());
                    // Cleanup runs only if the parent schedule still lists at least one
                    // sub-inspection; an empty or null list leaves the local rows untouched.
                    if (inspectionList != null && inspectionList.size() > 0) {
                        if (this.val$disagree) {
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).updateSubInspectionDisagree(inspection.getLocalScheduleId());
                        } else if (!inspection.isSubInsp()) {
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).updateSubInspection(inspection);
                        } else if (!inspection.isForceDownload() || inspection.getIsOfflineCreated() != 1) {
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).deleteInspectionDetailsByLocalId(this.val$inspectionDraftId);
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).deleteInspectionDetails(Long.parseLong(inspection.getInspectionID()));
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).deleteChecklistExecutionDetails(this.val$inspectionDraftId);
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).deleteFormulaExecutionDetails(String.valueOf(this.val$inspectionDraftId));
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).deleteAllExecutionImages(this.val$inspectionDraftId);
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).deleteTaskByInspectionID(this.val$inspectionDraftId);
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).deleteBOMExecutionDetails(String.valueOf(this.val$inspectionDraftId));
                        } else {
                            MainActivity.getInspectionSQLAdapter(this.val$mainActivity).updateSubInspectionStatus(inspection);
                        }
                    }
                } else {
                    MainActivity.getInspectionSyncHelper(this.val$mainActivity).deleteProject(inspection);
                }
            }
            // Without a stored inspection there is nothing to show, so no completion screen opens.
            if (inspection == null) {
                return;
            }
            // The result's inspection ID is replaced by the criteria id captured at construction
            // before the result travels with the intent.
            info.setInspectionID(this.val$inspectionCriteriaID);
            // The completion screen receives the captured ids plus flags and display options read
            // from the stored inspection.
            Intent gotoInfo = new Intent(MainActivity.getAppContext(this.val$mainActivity), InspectionCompleteActivityNew.class);
            gotoInfo.putExtra("ObjectID", inspection.getObjectID());
            gotoInfo.putExtra("ExecutionId", this.val$checklistExecutionId);
            gotoInfo.putExtra("InspectionID", this.val$inspectionCriteriaID);
            gotoInfo.putExtra("InspectionCode", inspection.getInspectionCode());
            gotoInfo.putExtra("ProjectId", Long.valueOf(inspection.getProjectId()));
            gotoInfo.putExtra("INSPECTION", inspection);
            gotoInfo.putExtra("IsSignRequired", inspection.isSignMandatory());
            gotoInfo.putExtra("IsCommentRequired", inspection.isCommentMandatory());
            gotoInfo.putExtra("IsShowInspResult", inspection.isShowResult());
            gotoInfo.putExtra("ObjectName", inspection.getParentWBSName());
            gotoInfo.putExtra("IsShowInspectionSummary", inspection.getIsShowInspectionSummary());
            gotoInfo.putExtra("IsShowTimeSummary", inspection.getIsShowTimeSummary());
            gotoInfo.putExtra("IsShowRecommendation", inspection.getIsShowRecomendation());
            gotoInfo.putExtra("IsShowResult", inspection.isShowResult());
            gotoInfo.putExtra("ChecklistId", this.val$checklistId);
            gotoInfo.putExtra("Pos", this.val$pos);
            // A missing label, an empty one or the literal text "null" makes the product name fall
            // back to val$defaultProductname.
            if (inspection.getInspLabel1() == null || inspection.getInspLabel1().isEmpty() || inspection.getInspLabel1().equals("null")) {
                gotoInfo.putExtra("ProductName", this.val$defaultProductname);
            } else {
                gotoInfo.putExtra("ProductName", inspection.getInspLabel1());
            }
            gotoInfo.putExtra("ObjInspectionCompleteInfo", info);
            gotoInfo.putExtra("Pos", this.val$pos);
            // TabDisplayPositions carries the activity's current default list type.
            gotoInfo.putExtra("TabDisplayPositions", MainActivity.getDefaultListType(this.val$mainActivity));
            gotoInfo.putExtra("Approve", false);
            gotoInfo.putExtra("RequestCode", 600);
            // Request code 600 is also placed in the extras, so the started screen can read the
            // code it was launched with, and its result returns to this activity under 600.
            this.val$mainActivity.startActivityForResult(gotoInfo, 600);
            this.val$mainActivity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
        } else {
            // Fallback error shown when tasks are still stored for the draft after the upload.
            String messgaeReturned = BaseFunction.translateMessages(MainActivity.getAppContext(this.val$mainActivity), "msg_UploadTaskError");
            if (messgaeReturned.isEmpty()) {
                messgaeReturned = this.val$mainActivity.getResources().getString(R.string.msg_UploadTaskError);
            }
            Toast.makeText(MainActivity.getAppContext(this.val$mainActivity), messgaeReturned, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The online sync, deleted-details and workflow callbacks are empty as well, so those results
     * are ignored here.
     */
    @Override
    public void onUploadOnlineSyncResult(boolean res) {
    }

    @Override
    public void onDeletedExecutionDetailsList(boolean res) {
    }

    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> list) {
    }
}
