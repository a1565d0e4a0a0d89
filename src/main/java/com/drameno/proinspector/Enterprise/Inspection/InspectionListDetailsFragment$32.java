/*
 * Handles the completion of an execution-details upload for one locally stored inspection.
 * onUploadExecutionDetailsReturned is the only callback that acts, using the progress dialog, IDs,
 * checklist and list position captured at construction. A non-null result is checked first against
 * two error codes, then against the adapter's task count for the local schedule. Only a zero count
 * leads to local cleanup, clearing of transaction history and a start of
 * InspectionCompleteActivityNew with the result. A null result shows an upload error or runs a
 * similar cleanup, and in either case finishes the host activity with result code 203.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.List;

class InspectionListDetailsFragment$32 implements InspectionSyncHelper.InspectionUploadSyncCommunicator {
    public final InspectionListDetailsFragment this$0;
    public final boolean val$blnDisagree;
    /**
     * Written into the returned InspectionCompleteInfo and sent as the InspectionID extra.
     */
    public final long val$i64InspectionId;
    /**
     * Local schedule key used for the task count, the inspection lookup and the row deletes below.
     */
    public final long val$i64LocalScheduleID;
    public final boolean val$isBtnSubmitEnable;
    public final int val$parentScheduledId;
    /**
     * May be null, which is checked before cancelling it.
     */
    public final ProgressDialog val$pd;
    public final long val$i64ExecutionId;
    public final int val$nCheckListID;
    public final int val$position;

    /**
     * isBtnSubmitEnable, parentScheduledId and blnDisagree are not parameters: every instance
     * fixes them at true, 0 and false, and those values steer the branches in
     * onUploadExecutionDetailsReturned.
     */
    public InspectionListDetailsFragment$32(InspectionListDetailsFragment this$0, ProgressDialog progressDialog, long localScheduleId, long inspectionId, long executionId, int checklistId, int position) {
        this.this$0 = this$0;
        this.val$pd = progressDialog;
        this.val$i64LocalScheduleID = localScheduleId;
        this.val$isBtnSubmitEnable = true;
        this.val$parentScheduledId = 0;
        this.val$blnDisagree = false;
        this.val$i64InspectionId = inspectionId;
        this.val$i64ExecutionId = executionId;
        this.val$nCheckListID = checklistId;
        this.val$position = position;
    }

    /**
     * Left empty, as are the other callbacks below except onUploadExecutionDetailsReturned.
     */
    @Override
    public void onUploadOnlineSyncResult(boolean blnResultSucess) {
    }

    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {
        // callFilterDismiss runs and the progress dialog is cancelled first, so both happen on
        // every outcome, including the early return and the activity finish below.
        InspectionListDetailsFragment.callFilterDismiss(this.this$0);
        if (this.val$pd != null) {
            this.val$pd.cancel();
        }
        boolean blnDisagree = this.val$blnDisagree;
        int parentScheduledId = this.val$parentScheduledId;
        boolean isBtnSubmitEnable = this.val$isBtnSubmitEnable;
        long i64LocalScheduleID = this.val$i64LocalScheduleID;
        if (inspectionCompleteInfo != null) {
            String msgFillMandatory;
            // The two error codes are matched literally and only raise a toast; neither touches
            // local data nor navigates.
            if (inspectionCompleteInfo.getErrorCode() == -10005) {
                // Uses the resource string directly, with no translation lookup, unlike the other
                // messages here.
                Toast.makeText(InspectionListDetailsFragment.getFragmentContext(this.this$0), this.this$0.getResources().getString(R.string.SC012_msg_notExecuted), Toast.LENGTH_SHORT).show();
            } else if (inspectionCompleteInfo.getErrorCode() == -10008) {
                msgFillMandatory = BaseFunction.translateMessages(InspectionListDetailsFragment.getFragmentContext(this.this$0), "SC012_msg_FillMandatory");
                if (msgFillMandatory.isEmpty()) {
                    msgFillMandatory = this.this$0.getString(R.string.SC012_msg_FillMandatory);
                }
                Toast.makeText(InspectionListDetailsFragment.getFragmentContext(this.this$0), msgFillMandatory, Toast.LENGTH_LONG).show();
            } else if (InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).getTaskCount(i64LocalScheduleID) == 0) {
                // Reached only when the adapter counts zero tasks for this local schedule; any
                // other count leads to the upload-task error toast with nothing changed.
                Inspection inspectionDetails = InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).getInspectionDetails(i64LocalScheduleID);
                if (inspectionDetails != null) {
                    // The flag is set on the in-memory object before it is handed to deleteProject
                    // or the update calls, so it is true on the object those calls receive.
                    inspectionDetails.setSubInspSubmit(isBtnSubmitEnable);
                    // An inspection that is not a sub-inspection goes whole to the sync helper's
                    // deleteProject; the sub-inspection branch works table by table through the
                    // adapter instead.
                    if (!inspectionDetails.isSubInsp()) {
                        InspectionListDetailsFragment.getInspectionSyncHelper(this.this$0).deleteProject(inspectionDetails);
                    } else {
                        // The inspection and, when found, its parent looked up by
                        // parentScheduledId are both marked as not modified offline before the
                        // rest of the cleanup.
                        InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).updateInspectionOfflineModified(inspectionDetails.getLocalScheduleId(), false);
                        Inspection parentInspection = InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).getInspectionDetailWithParentInspectionId(parentScheduledId);
                        if (parentInspection != null) {
                            InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).updateInspectionOfflineModified(parentInspection.getLocalScheduleId(), false);
                        }
                        // Siblings are found by the inspection's own parent schedule ID; if the
                        // list is null or empty, only the offline flags above change.
                        List<Inspection> subInspection = InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).getInspectionSubListWithParentScheduleId(inspectionDetails.getParentScheduleId());
                        if (subInspection != null && subInspection.size() > 0) {
                            if (blnDisagree) {
                                InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).updateSubInspectionDisagree(inspectionDetails.getLocalScheduleId());
                            } else if (inspectionDetails.isSubInsp()) {
                                // A force-download sub-inspection with getIsOfflineCreated() == 1
                                // keeps its rows and only has its status updated; any other
                                // sub-inspection is removed from each local table keyed to it.
                                if (inspectionDetails.isForceDownload() && inspectionDetails.getIsOfflineCreated() == 1) {
                                    InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).updateSubInspectionStatus(inspectionDetails);
                                } else {
                                    // These calls delete details, checklist and formula
                                    // executions, images, tasks and BOM rows. The formula and BOM
                                    // deletes take the local ID as a string, and
                                    // deleteInspectionDetails takes the inspection ID parsed with
                                    // Long.parseLong, which throws on non-numeric text.
                                    InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteInspectionDetailsByLocalId(i64LocalScheduleID);
                                    InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteInspectionDetails(Long.parseLong(inspectionDetails.getInspectionID()));
                                    InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteChecklistExecutionDetails(i64LocalScheduleID);
                                    InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteFormulaExecutionDetails(String.valueOf(i64LocalScheduleID));
                                    InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteAllExecutionImages(i64LocalScheduleID);
                                    InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteTaskByInspectionID(i64LocalScheduleID);
                                    InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteBOMExecutionDetails(String.valueOf(i64LocalScheduleID));
                                }
                            } else {
                                InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).updateSubInspection(inspectionDetails);
                            }
                        }
                    }
                }
                // Transaction history and its images are cleared whenever the task count was zero,
                // even when no inspection row was found.
                InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteTransactionHistory();
                InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteTransactionHistoryImages();
                // Without an inspection row there is nothing to build the completion screen from,
                // so the method ends after the cleanup.
                if (inspectionDetails == null) {
                    return;
                }
                // The captured inspection ID replaces whatever the result carried, so the
                // completion screen gets this caller's ID.
                inspectionCompleteInfo.setInspectionID(this.val$i64InspectionId);
                Intent intent = new Intent(InspectionListDetailsFragment.getFragmentContext(this.this$0), InspectionCompleteActivityNew.class);
                intent.putExtra("ObjectID", inspectionDetails.getObjectID());
                intent.putExtra("ExecutionId", this.val$i64ExecutionId);
                intent.putExtra("InspectionID", this.val$i64InspectionId);
                intent.putExtra("ProductID", inspectionDetails.getProductID());
                intent.putExtra("InspectionCode", inspectionDetails.getInspectionCode());
                intent.putExtra("ProjectId", Long.valueOf(inspectionDetails.getProjectId()));
                // Passing the whole Inspection as an extra requires its class to be Parcelable or
                // Serializable.
                intent.putExtra("INSPECTION", inspectionDetails);
                intent.putExtra( "IsSignRequired", inspectionDetails.isSignMandatory());
                intent.putExtra("IsCommentRequired", inspectionDetails.isCommentMandatory());
                intent.putExtra("IsShowInspResult", inspectionDetails.isShowResult());
                intent.putExtra("ObjectName", inspectionDetails.getParentWBSName());
                intent.putExtra("IsShowInspectionSummary", inspectionDetails.getIsShowInspectionSummary());
                intent.putExtra("IsShowTimeSummary", inspectionDetails.getIsShowTimeSummary());
                intent.putExtra("IsShowRecommendation", inspectionDetails.getIsShowRecomendation());
                intent.putExtra("IsShowResult", inspectionDetails.isShowResult());
                intent.putExtra("ChecklistId", this.val$nCheckListID);
                intent.putExtra("Pos", this.val$position);
                SharedPreferences.Editor internalStorageEditor = InspectionListDetailsFragment.getPreferences(this.this$0).edit();
                // Stores the inspection as SelectedInspItem. Integer.parseInt throws
                // NumberFormatException for non-numeric text or a value beyond int range, such as
                // 3000000000. apply() writes the value asynchronously.
                internalStorageEditor.putInt("SelectedInspItem", Integer.parseInt(inspectionDetails.getInspectionID())).apply();
                // A null, empty or literal "null" label falls back to the fragment's product name;
                // for example, a label of "null" sends getProductName() as ProductName.
                if (inspectionDetails.getInspLabel1() == null || inspectionDetails.getInspLabel1().isEmpty() || inspectionDetails.getInspLabel1().equals("null")) {
                    intent.putExtra("ProductName", InspectionListDetailsFragment.getProductName(this.this$0));
                } else {
                    intent.putExtra("ProductName", inspectionDetails.getInspLabel1());
                }
                intent.putExtra("ObjInspectionCompleteInfo", inspectionCompleteInfo);
                intent.putExtra("Pos", this.val$position);
                intent.putExtra("TabDisplayPositions", InspectionListDetailsFragment.getTabDisId(this.this$0));
                intent.putExtra("Approve", false);
                // Request code 100 is sent both as an extra and to startActivityForResult, so the
                // fragment's onActivityResult receives the completion screen's result under 100.
                intent.putExtra("RequestCode", 100);
                this.this$0.startActivityForResult(intent, 100);
                // Called right after starting the activity, as overridePendingTransition requires
                // for the slide animation to apply.
                this.this$0.getActivity().overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
            } else {
                // Tasks remain locally, so nothing is deleted and the translated upload-task error
                // is shown instead.
                msgFillMandatory = BaseFunction.translateMessages(InspectionListDetailsFragment.getFragmentContext(this.this$0), "msg_UploadTaskError");
                if (msgFillMandatory.isEmpty()) {
                    msgFillMandatory = this.this$0.getResources().getString(R.string.msg_UploadTaskError);
                }
                Toast.makeText(InspectionListDetailsFragment.getFragmentContext(this.this$0), msgFillMandatory, Toast.LENGTH_SHORT).show();
            }
        } else {
            // When submit is enabled, a null result only shows the upload error before the
            // activity is finished below.
            if (isBtnSubmitEnable) {
                String strMsg = BaseFunction.translateMessages(InspectionListDetailsFragment.getFragmentContext(this.this$0), "SC012_msg_UploadError");
                if (strMsg.isEmpty()) {
                    strMsg = this.this$0.getResources().getString(R.string.SC012_msg_UploadError);
                }
                Toast.makeText(InspectionListDetailsFragment.getFragmentContext(this.this$0), strMsg, Toast.LENGTH_SHORT).show();
            } else if (InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).getTaskCount(i64LocalScheduleID) == 0) {
                // Same per-inspection cleanup as the non-null path, but without the sibling-list
                // check, the deleteProject call or the transaction-history clearing.
                Inspection insp = InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).getInspectionDetails(i64LocalScheduleID);
                if (insp != null) {
                    insp.setSubInspSubmit(isBtnSubmitEnable);
                    InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).updateInspectionOfflineModified(insp.getLocalScheduleId(), false);
                    Inspection inspection = InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).getInspectionDetailWithParentInspectionId(parentScheduledId);
                    if (inspection != null) {
                        InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).updateInspectionOfflineModified(inspection.getLocalScheduleId(), false);
                    }
                    if (blnDisagree) {
                        InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).updateSubInspectionDisagree(insp.getLocalScheduleId());
                    } else if (insp.isSubInsp()) {
                        if (insp.isForceDownload() && insp.getIsOfflineCreated() == 1) {
                            InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).updateSubInspectionStatus(insp);
                        } else {
                            InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteInspectionDetailsByLocalId(i64LocalScheduleID);
                            InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteInspectionDetails(i64LocalScheduleID);
                            InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteChecklistExecutionDetails(i64LocalScheduleID);
                            InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteFormulaExecutionDetails(String.valueOf(i64LocalScheduleID));
                            InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteAllExecutionImages(i64LocalScheduleID);
                            InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteTaskByInspectionID(i64LocalScheduleID);
                            InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).deleteBOMExecutionDetails(String.valueOf(i64LocalScheduleID));
                        }
                    } else {
                        InspectionListDetailsFragment.getInspectionSQLAdapter(this.this$0).updateSubInspection(insp);
                    }
                }
            }
            Intent objIntent = new Intent();
            objIntent.putExtra("objInspectionCompleteInfo", inspectionCompleteInfo);
            // Whichever branch ran above, a null result always ends with result code 203 and the
            // host activity finishing.
            this.this$0.getActivity().setResult(203);
            this.this$0.getActivity().finish();
        }
    }

    @Override
    public void onCreateInspectionResult(String msg) {
    }

    @Override
    public void onUploadExecutionImages(List<ExecutionImages> list, long i64InspectionId, long i64LocalScheduleID, String nSiteID, ProgressDialog pd, boolean blnisUploadTaskList, long i64ExecutionId, boolean isBtnSubmitEnable, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> list, long i64InspectionId, long i64LocalScheduleID, String nSiteID, ProgressDialog pd, boolean blnisUploadTaskList, long i64ExecutionId, boolean isBtnSubmitEnable, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onUploadBOMExecutionList(long i64LocalScheduleID, long i64InspectionId, List<BillOfMaterials> list, String nSiteID, ProgressDialog pd, boolean blnisUploadTaskList, long i64ExecutionId, boolean isBtnSubmitEnable, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onUploadExecutionTasks(List<Task> list, long i64LocalScheduleID, long i64InspectionId, String nSiteID, ProgressDialog pd, boolean blnisUploadTaskList, long i64ExecutionId, boolean isBtnSubmitEnable, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onInspectionDetailResult(List<Inspection> list) {
    }

    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> list) {
    }

    @Override
    public void onDeleteExecutionImages(List<ExecutionImages> list, long i64InspectionId, long i64LocalScheduleID, String nSiteID, ProgressDialog pd, boolean blnisUploadTaskList, long i64ExecutionId, boolean isBtnSubmitEnable, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onDeletedExecutionDetailsList(boolean status) {
    }

    @Override
    public void onDeleteBOMExecutionList(long i64LocalScheduleID, long i64InspectionId, List<BillOfMaterials> list, String nSiteID, ProgressDialog pd, boolean blnisUploadTaskList, long i64ExecutionId, boolean isBtnSubmitEnable, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }

    @Override
    public void onDeleteExecutionTasks(List<Long> list, long i64InspectionId, long i64LocalScheduleID, String nSiteID, ProgressDialog pd, boolean blnisUploadTaskList, long i64ExecutionId, boolean isBtnSubmitEnable, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
    }
}
