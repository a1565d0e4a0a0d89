/*
 * Handles the server's reply to uploading one inspection's execution details, then either cleans
 * up local records and opens the completion screen or reports an error. The constructor captures
 * the fragment, progress dialog, local and server IDs, checklist and row position, and fixes
 * subInspSubmit to true, disagree to false and parentInspectionId to 0.
 * onUploadExecutionDetailsReturned reads these along with the fragment's SQL adapter, sync helper
 * and preferences. The dialog is cancelled and the fragment's filter dismissed before any result
 * is inspected. The other communicator callbacks have empty bodies.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.List;

class InspectionUploadSyncCallback implements InspectionSyncHelper.InspectionUploadSyncCommunicator {
    /**
     * Supplies context, resources, SQL adapter, sync helper and preferences, and starts the
     * completion activity.
     */
    public final InspectionListDetailsFragment fragment;
    /**
     * Local inspection key, passed as the constructor's ins argument. It keys the task count and
     * all local deletions.
     */
    public final long localId;
    public final boolean disagree, subInspSubmit;
    /**
     * May be null; it is cancelled only when present.
     */
    public final ProgressDialog progressDialog;
    /**
     * Drives the sub-inspection branch and fills most of the completion-screen extras.
     */
    public final Inspection inspection;
    public final int parentInspectionId, checklistId, pos;
    public final long inspectionId, executionId;

    public InspectionUploadSyncCallback(InspectionListDetailsFragment fragment, ProgressDialog progressDialog, long ins, Inspection inspection, long inspectionId, long executionId, int checklistId, int pos) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.localId = ins;
        this.inspection = inspection;
        // These three are constants rather than arguments, so every instance behaves as a
        // submitted sub-inspection, never as a disagreement, and uses parent inspection id 0 for
        // lookups.
        this.subInspSubmit = true;
        this.parentInspectionId = 0;
        this.disagree = false;
        this.inspectionId = inspectionId;
        this.executionId = executionId;
        this.checklistId = checklistId;
        this.pos = pos;
    }

    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo objInspectionCompleteInfo) {
        // Runs before the reply is checked, so the filter and dialog close on every outcome,
        // including errors and a null reply.
        fragment.callFilterDismiss();

        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (objInspectionCompleteInfo != null) {
            // Two error codes end the call with a toast and no local change: -10005 shows
            // SC012_msg_notExecuted and -10008 shows SC012_msg_FillMandatory.
            if (objInspectionCompleteInfo.getErrorCode() == -10005) {
                Toast.makeText(fragment.getFragmentContext(), fragment.getResources().getString(R.string.SC012_msg_notExecuted), Toast.LENGTH_SHORT).show();
                return;
            } else if (objInspectionCompleteInfo.getErrorCode() == -10008) {
                // A translated message is preferred, and an empty translation falls back to the
                // bundled string resource. The same pattern is used for every message below.
                String msg = BaseFunction.translateMessages(fragment.getFragmentContext(), "SC012_msg_FillMandatory");
                if (msg.isEmpty()) {
                    msg = fragment.getString(R.string.SC012_msg_FillMandatory);
                }
                Toast.makeText(fragment.getFragmentContext(), msg, Toast.LENGTH_LONG).show();
                return;
            }
            // Local clean-up and navigation happen only when the local store reports zero tasks
            // for localId. Any other count leaves records untouched and shows msg_UploadTaskError
            // instead.
            if (fragment.getInspectionSQLAdapter().getTaskCount(localId) == 0) {
                if (inspection != null) {

                    // Marks the in-memory inspection as submitted before it is used in the updates
                    // below and sent with the completion intent.
                    inspection.setSubInspSubmit(subInspSubmit);

                    // A top-level inspection is removed as a whole project through the sync
                    // helper. A sub-inspection instead keeps its row and has its offline-modified
                    // flags cleared.
                    if (!inspection.isSubInsp()) {
                        fragment.getInspectionSyncHelper().deleteProject(inspection);
                    } else {
                        // Clears the offline-modified flag on this sub-inspection and, when the
                        // lookup finds one, on the record returned for parentInspectionId.
                        fragment.getInspectionSQLAdapter().updateInspectionOfflineModified(inspection.getLocalScheduleId(), false);
                        Inspection objInspection = fragment.getInspectionSQLAdapter().getInspectionDetailWithParentInspectionId(parentInspectionId);
                        if (objInspection != null) {
                            fragment.getInspectionSQLAdapter().updateInspectionOfflineModified(objInspection.getLocalScheduleId(), false);
                        }

                        // The sibling list under the same parent schedule gates the remaining
                        // updates; a null or empty list skips them.
                        List<Inspection> inspectionList = fragment.getInspectionSQLAdapter().getInspectionSubListWithParentScheduleId(inspection.getParentScheduleId());
                        if (inspectionList != null && inspectionList.size() > 0) {
                            if (disagree) {
                                fragment.getInspectionSQLAdapter().updateSubInspectionDisagree(inspection.getLocalScheduleId());
                            } else if (inspection.isSubInsp()) {

                                // A force-downloaded inspection created offline (flag value 1)
                                // keeps its local data and only has its sub-inspection status
                                // updated. Any other case deletes every local table row tied to
                                // localId.
                                if (inspection.isForceDownload() && inspection.getIsOfflineCreated() == 1) {
                                    fragment.getInspectionSQLAdapter().updateSubInspectionStatus(inspection);
                                } else {
                                    fragment.getInspectionSQLAdapter().deleteInspectionDetailsByLocalId(localId);
                                    // Unlike the other deletions, this one uses the server
                                    // inspection ID parsed from text, so a non-numeric ID throws
                                    // NumberFormatException.
                                    fragment.getInspectionSQLAdapter().deleteInspectionDetails(Long.parseLong(inspection.getInspectionID()));
                                    fragment.getInspectionSQLAdapter().deleteChecklistExecutionDetails(localId);
                                    fragment.getInspectionSQLAdapter().deleteFormulaExecutionDetails(String.valueOf(localId));
                                    fragment.getInspectionSQLAdapter().deleteAllExecutionImages(localId);
                                    fragment.getInspectionSQLAdapter().deleteTaskByInspectionID(localId);
                                    fragment.getInspectionSQLAdapter().deleteBOMExecutionDetails(String.valueOf(localId));
                                }
                            } else {
                                fragment.getInspectionSQLAdapter().updateSubInspection(inspection);
                            }
                        }
                    }
                }
                // Stamps the reply with the inspection ID so that the completion screen receives
                // it alongside the other extras.
                objInspectionCompleteInfo.setInspectionID(inspectionId);
                Intent inspectionCompleteIntent = new Intent(fragment.getFragmentContext(), InspectionCompleteActivityNew.class);
                inspectionCompleteIntent.putExtra("ObjectID", inspection.getObjectID());

                inspectionCompleteIntent.putExtra("ExecutionId", executionId);
                inspectionCompleteIntent.putExtra("InspectionID", inspectionId);
                inspectionCompleteIntent.putExtra("ProductID", inspection.getProductID());
                inspectionCompleteIntent.putExtra("InspectionCode", inspection.getInspectionCode());
                // getProjectId is converted with Long.valueOf, so this extra is stored as a Long.
                inspectionCompleteIntent.putExtra("ProjectId", Long.valueOf(inspection.getProjectId()));
                inspectionCompleteIntent.putExtra("INSPECTION", inspection);
                inspectionCompleteIntent.putExtra("IsSignRequired", inspection.isSignMandatory());
                inspectionCompleteIntent.putExtra("IsCommentRequired", inspection.isCommentMandatory());
                inspectionCompleteIntent.putExtra("IsShowInspResult", inspection.isShowResult());
                inspectionCompleteIntent.putExtra("ObjectName", inspection.getParentWBSName());
                inspectionCompleteIntent.putExtra("IsShowInspectionSummary", inspection.getIsShowInspectionSummary());
                inspectionCompleteIntent.putExtra("IsShowTimeSummary", inspection.getIsShowTimeSummary());
                inspectionCompleteIntent.putExtra("IsShowRecommendation", inspection.getIsShowRecomendation());
                inspectionCompleteIntent.putExtra("IsShowResult", inspection.isShowResult());
                inspectionCompleteIntent.putExtra("ChecklistId", checklistId);
                inspectionCompleteIntent.putExtra("Pos", pos);
                // Stores the submitted inspection as the selected list item in the fragment's
                // preferences. Integer.parseInt throws on a non-numeric ID or one outside int
                // range.
                fragment.getPreferences().edit().putInt("SelectedInspItem", Integer.parseInt(inspection.getInspectionID())).apply();

                // inspLabel1 is used as the product name unless it is null, empty or the literal
                // text "null", in which case the fragment's product name is used. Example: a label
                // of "null" yields fragment.getProductName().
                if (inspection.getInspLabel1() != null && !inspection.getInspLabel1().isEmpty() && !inspection.getInspLabel1().equals("null"))
                    inspectionCompleteIntent.putExtra("ProductName", inspection.getInspLabel1());
                else {
                    inspectionCompleteIntent.putExtra("ProductName", fragment.getProductName());
                }

                inspectionCompleteIntent.putExtra("ObjInspectionCompleteInfo", objInspectionCompleteInfo);
                inspectionCompleteIntent.putExtra("Pos", pos);
                inspectionCompleteIntent.putExtra("TabDisplayPositions", fragment.getTabDisId());
                inspectionCompleteIntent.putExtra("Approve", false);
                // Request code 100 is sent both as an extra and to startActivityForResult, so the
                // result for this screen arrives in the fragment under 100.
                inspectionCompleteIntent.putExtra("RequestCode", 100);


                fragment.startActivityForResult(inspectionCompleteIntent, 100);
                // Applies the slide animation pair right after the launch. This step needs
                // getActivity() to be non-null at this point.
                fragment.getActivity().overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
            } else {
                String msg = BaseFunction.translateMessages(fragment.getFragmentContext(), "msg_UploadTaskError");
                if (msg.isEmpty()) {
                    msg = fragment.getResources().getString(R.string.msg_UploadTaskError);
                }
                Toast.makeText(fragment.getFragmentContext(), msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no reply object, a submitted sub-inspection only gets the SC012_msg_UploadError
            // toast.
            if (subInspSubmit) {
                String msg = BaseFunction.translateMessages(fragment.getFragmentContext(), "SC012_msg_UploadError");
                if (msg.isEmpty()) {
                    msg = fragment.getResources().getString(R.string.SC012_msg_UploadError);
                }
                Toast.makeText(fragment.getFragmentContext(), msg, Toast.LENGTH_SHORT).show();
            } else {
                // Otherwise the inspection is reloaded from the local store by localId. It then
                // gets the same flag clearing and the same status update or deletion as the branch
                // above, except that inspection details are deleted here by localId.
                if (fragment.getInspectionSQLAdapter().getTaskCount(localId) == 0) {
                    Inspection objInspection = fragment.getInspectionSQLAdapter().getInspectionDetails(localId);
                    if (objInspection != null) {

                        objInspection.setSubInspSubmit(subInspSubmit);

                        fragment.getInspectionSQLAdapter().updateInspectionOfflineModified(objInspection.getLocalScheduleId(), false);
                        Inspection objInspection1 = fragment.getInspectionSQLAdapter().getInspectionDetailWithParentInspectionId(parentInspectionId);
                        if (objInspection1 != null) {
                            fragment.getInspectionSQLAdapter().updateInspectionOfflineModified(objInspection1.getLocalScheduleId(), false);
                        }
                        if (disagree) {
                            fragment.getInspectionSQLAdapter().updateSubInspectionDisagree(objInspection.getLocalScheduleId());
                        } else if (objInspection.isSubInsp()) {

                            if (objInspection.isForceDownload() && objInspection.getIsOfflineCreated() == 1) {
                                fragment.getInspectionSQLAdapter().updateSubInspectionStatus(objInspection);
                            } else {

                                fragment.getInspectionSQLAdapter().deleteInspectionDetailsByLocalId(localId);
                                fragment.getInspectionSQLAdapter().deleteInspectionDetails(localId);
                                fragment.getInspectionSQLAdapter().deleteChecklistExecutionDetails(localId);
                                fragment.getInspectionSQLAdapter().deleteFormulaExecutionDetails(String.valueOf(localId));
                                fragment.getInspectionSQLAdapter().deleteAllExecutionImages(localId);
                                fragment.getInspectionSQLAdapter().deleteTaskByInspectionID(localId);
                                fragment.getInspectionSQLAdapter().deleteBOMExecutionDetails(String.valueOf(localId));
                            }
                        } else {
                            fragment.getInspectionSQLAdapter().updateSubInspection(objInspection);
                        }
                    }
                }
            }
            Intent intent = new Intent();
            intent.putExtra("objInspectionCompleteInfo", objInspectionCompleteInfo);
            // Whichever branch above ran, a null reply ends with result code 203 set on the host
            // activity, which then finishes.
            fragment.getActivity().setResult(203);
            fragment.getActivity().finish();
        }
    }

    /**
     * Empty: this callback acts only on the execution-details reply, so the online sync result is
     * ignored.
     */
    @Override
    public void onUploadOnlineSyncResult(boolean result) {

    }

    @Override
    public void onInspectionDetailResult(List<Inspection> inspectionList) {

    }

    @Override
    public void onCreateInspectionResult(String message) {

    }

    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> list) {

    }

    /**
     * The task, image, video and bill-of-materials upload and delete steps below are likewise
     * empty here, and their arguments are not used.
     */
    @Override
    public void onUploadExecutionTasks(List<Task> list, long executionId, long inspectionId, String referenceCode, ProgressDialog progressDialog, boolean isInspectionSubmitted, long localInspectionId, boolean disagree, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionSyncCommunicator) {

    }

    @Override
    public void onDeleteExecutionTasks(List<Long> list, long executionId, long inspectionId, String referenceCode, ProgressDialog progressDialog, boolean isInspectionSubmitted, long localInspectionId, boolean disagree, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionSyncCommunicatorUpload) {

    }

    @Override
    public void onDeleteExecutionImages(List<ExecutionImages> list, long executionId, long inspectionId, String referenceCode, ProgressDialog progressDialog, boolean isInspectionSubmitted, long localInspectionId, boolean disagree, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionSyncCommunicatorUpload) {

    }

    @Override
    public void onUploadExecutionImages(List<ExecutionImages> list, long executionId, long inspectionId, String referenceCode, ProgressDialog progressDialog, boolean isInspectionSubmitted, long localInspectionId, boolean disagree, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionSyncCommunicatorUpload) {

    }

    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> list, long executionId, long inspectionId, String referenceCode, ProgressDialog progressDialog, boolean isInspectionSubmitted, long localInspectionId, boolean disagree, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionSyncCommunicatorUpload) {

    }

    @Override
    public void onDeleteBOMExecutionList(long executionId, long inspectionId, List<BillOfMaterials> list, String referenceCode, ProgressDialog progressDialog, boolean isInspectionSubmitted, long localInspectionId, boolean disagree, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionSyncCommunicatorUpload) {

    }

    @Override
    public void onDeletedExecutionDetailsList(boolean deleteStatus) {

    }

    @Override
    public void onUploadBOMExecutionList(long executionId, long inspectionId, List<BillOfMaterials> list, String referenceCode, ProgressDialog progressDialog, boolean isInspectionSubmitted, long localInspectionId, boolean disagree, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionSyncCommunicatorUpload) {

    }
}
