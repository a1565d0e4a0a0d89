/*
 * Reacts to the server's answer after an inspection's execution details are uploaded, using the
 * ids and the inspection captured at construction. It closes the progress dialog first. A known
 * error code only shows a toast. A success with no local tasks left for the inspection clears or
 * updates the local records and opens the completion screen for a result with request code 600. A
 * null answer shows an upload error toast and finishes MainActivity with result code 203, and of
 * all the callbacks only onUploadExecutionDetailsReturned has a body here.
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
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Task.Task;

import java.util.List;

class InspectionUploadCommunicator implements InspectionSyncHelper.InspectionUploadSyncCommunicator {

    /**
     * Host activity that supplies the context, resources, SQL adapter and sync helper, and is the
     * target of startActivityForResult, setResult and finish.
     */
    private final MainActivity mainActivity;
    /**
     * May be null; it is only cancelled when present.
     */
    private final ProgressDialog progressDialog;
    /**
     * Local row key, used to count the remaining tasks and to delete the inspection's checklist,
     * formula, image, task and BOM rows.
     */
    private final long localInspectionId;
    /**
     * Inspection whose upload is being answered; its flags pick the cleanup path and the whole
     * object is passed to the completion screen.
     */
    private final Inspection selectedInspection;
    /**
     * These two fields are fixed at construction, so every branch that reads them always takes
     * the same path.
     */
    private final boolean subInspSubmit = true;
    private final boolean disagree = false;
    /**
     * Id sent to the completion screen and stamped into the returned InspectionCompleteInfo.
     */
    private final long newInspectionId;
    private final long executionId;
    private final int checklistId;
    private final int pos;
    /**
     * Used as the ProductName extra when the inspection has no usable first label.
     */
    private final String defaultProductName = "";

    public InspectionUploadCommunicator(MainActivity mainActivity, ProgressDialog progressDialog, long localInspectionId, Inspection selectedInspection, long newInspectionId, long executionId, int checklistId, int pos) {
        this.mainActivity = mainActivity;
        this.progressDialog = progressDialog;
        this.localInspectionId = localInspectionId;
        this.selectedInspection = selectedInspection;
        this.newInspectionId = newInspectionId;
        this.executionId = executionId;
        this.checklistId = checklistId;
        this.pos = pos;
    }

    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo objInspectionCompleteInfo) {
        // Cancelled before any branch, so the dialog is gone whether a toast, a new screen or
        // finish follows.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        String transMsg = "";

        if (objInspectionCompleteInfo != null) {

            // Error codes are checked before anything is touched, so for -10005 and -10008 no
            // local record changes and no screen opens.
            if (objInspectionCompleteInfo.getErrorCode() == -10005) {
                Toast.makeText(MainActivity.getAppContext(mainActivity), mainActivity.getResources().getString(R.string.SC012_msg_notExecuted), Toast.LENGTH_SHORT).show();

            } else if (objInspectionCompleteInfo.getErrorCode() == -10008) {
                // The translated text is tried first, and the bundled string resource is used only
                // when the translation comes back empty; every message in this file follows the
                // same pattern.
                transMsg = BaseFunction.translateMessages(MainActivity.getAppContext(mainActivity), "SC012_msg_FillMandatory");
                if (transMsg.isEmpty()) {
                    transMsg = mainActivity.getString(R.string.SC012_msg_FillMandatory);
                }
                Toast.makeText(MainActivity.getAppContext(mainActivity), transMsg, Toast.LENGTH_LONG).show();

            } else {
                // Success is accepted only once no task rows remain for localInspectionId; with,
                // say, 2 tasks left, the task-upload error toast is shown instead and nothing else
                // happens.
                if (MainActivity.getInspectionSQLAdapter(mainActivity).getTaskCount(localInspectionId) == 0) {
                    Inspection objInspection = selectedInspection;
                    if (objInspection != null) {
                        // The flag is set on the shared selectedInspection object, so it is also
                        // carried in the INSPECTION extra below.
                        objInspection.setSubInspSubmit(subInspSubmit);
                        // A top-level inspection is removed through deleteProject, while a
                        // sub-inspection keeps its rows and first has its own and its parent's
                        // offline-modified flags cleared.
                        if (!objInspection.isSubInsp()) {
                            MainActivity.getInspectionSyncHelper(mainActivity).deleteProject(objInspection);
                        } else {
                            MainActivity.getInspectionSQLAdapter(mainActivity).updateInspectionOfflineModified(objInspection.getLocalScheduleId(), false);

                            // The parent is looked up by the sub-inspection's parent schedule id;
                            // when none is found, only the sub-inspection's own flag is cleared.
                            Inspection updatedParentInspection = MainActivity.getInspectionSQLAdapter(mainActivity).getInspectionDetailWithParentInspectionId(objInspection.getParentScheduleId());
                            if (updatedParentInspection != null) {
                                MainActivity.getInspectionSQLAdapter(mainActivity).updateInspectionOfflineModified(updatedParentInspection.getLocalScheduleId(), false);
                            }

                            List<Inspection> tempLst = MainActivity.getInspectionSQLAdapter(mainActivity).getInspectionSubListWithParentScheduleId(objInspection.getParentScheduleId());
                            // Further changes are made only when at least one sub-inspection is
                            // stored under that parent; a null or empty list leaves the rows as
                            // they are.
                            if (tempLst != null && tempLst.size() > 0) {
                                if (disagree) {
                                    MainActivity.getInspectionSQLAdapter(mainActivity).updateSubInspectionDisagree(objInspection.getLocalScheduleId());
                                } else {
                                    if (objInspection.isSubInsp()) {
                                        // A sub-inspection that was force-downloaded and created
                                        // offline (flag equal to 1) keeps its row and only has its
                                        // status updated; any other has all its local data
                                        // removed.
                                        if (objInspection.isForceDownload() && objInspection.getIsOfflineCreated() == 1) {
                                            MainActivity.getInspectionSQLAdapter(mainActivity).updateSubInspectionStatus(objInspection);
                                        } else {
                                            MainActivity.getInspectionSQLAdapter(mainActivity).deleteInspectionDetailsByLocalId(localInspectionId);
                                            // The server inspection id is parsed from its string
                                            // form, so a non-numeric id throws
                                            // NumberFormatException here, after the delete just
                                            // above has already run.
                                            MainActivity.getInspectionSQLAdapter(mainActivity).deleteInspectionDetails(Long.parseLong(selectedInspection.getInspectionID()));
                                            MainActivity.getInspectionSQLAdapter(mainActivity).deleteChecklistExecutionDetails(localInspectionId);
                                            MainActivity.getInspectionSQLAdapter(mainActivity).deleteFormulaExecutionDetails(String.valueOf(localInspectionId));
                                            MainActivity.getInspectionSQLAdapter(mainActivity).deleteAllExecutionImages(localInspectionId);
                                            MainActivity.getInspectionSQLAdapter(mainActivity).deleteTaskByInspectionID(localInspectionId);
                                            MainActivity.getInspectionSQLAdapter(mainActivity).deleteBOMExecutionDetails(String.valueOf(localInspectionId));
                                        }
                                    } else {
                                        MainActivity.getInspectionSQLAdapter(mainActivity).updateSubInspection(objInspection);
                                    }
                                }
                            }

                        }
                    }
                    // With no selected inspection the success path ends without any toast or
                    // completion screen.
                    if (objInspection == null) {
                        return;
                    }
                    // Set before the object is put into the intent, so the completion screen
                    // receives newInspectionId rather than the id the server sent.
                    objInspectionCompleteInfo.setInspectionID(newInspectionId);
                    Intent intent = new Intent(MainActivity.getAppContext(mainActivity), InspectionCompleteActivityNew.class);
                    intent.putExtra("ObjectID", objInspection.getObjectID());
                    intent.putExtra("ExecutionId", executionId);
                    intent.putExtra("InspectionID", newInspectionId);
                    intent.putExtra("InspectionCode", objInspection.getInspectionCode());
                    intent.putExtra("ProjectId", Long.valueOf(objInspection.getProjectId()));
                    intent.putExtra("INSPECTION", objInspection);
                    intent.putExtra("IsSignRequired", objInspection.isSignMandatory());
                    intent.putExtra("IsCommentRequired", objInspection.isCommentMandatory());
                    intent.putExtra("IsShowInspResult", objInspection.isShowResult());
                    intent.putExtra("ObjectName", objInspection.getParentWBSName());
                    intent.putExtra("IsShowInspectionSummary", objInspection.getIsShowInspectionSummary());
                    intent.putExtra("IsShowTimeSummary", objInspection.getIsShowTimeSummary());
                    intent.putExtra("IsShowRecommendation", objInspection.getIsShowRecomendation());
                    intent.putExtra("IsShowResult", objInspection.isShowResult());
                    intent.putExtra("ChecklistId", checklistId);
                    intent.putExtra("Pos", pos);
                    // The label is used only if it is non-null, non-empty and not the literal text
                    // "null"; for example, both "null" and "" give the default empty product name.
                    if (objInspection.getInspLabel1() != null && !objInspection.getInspLabel1().isEmpty() && !objInspection.getInspLabel1().equals("null")) {
                        intent.putExtra("ProductName", objInspection.getInspLabel1());
                    } else {
                        intent.putExtra("ProductName", defaultProductName);
                    }
                    intent.putExtra("ObjInspectionCompleteInfo", objInspectionCompleteInfo);
                    intent.putExtra("Pos", pos);
                    intent.putExtra("TabDisplayPositions", MainActivity.getDefaultListType(mainActivity));
                    intent.putExtra("Approve", false);
                    // The request code is also stored as an extra, with the same value 600 that
                    // startActivityForResult receives, so the returning result can be matched to
                    // this launch.
                    intent.putExtra("RequestCode", 600);
                    mainActivity.startActivityForResult(intent, 600);
                    // Called right after starting the activity, so the given slide animations
                    // replace the default transition.
                    mainActivity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                } else {
                    // Reached when tasks for this inspection are still stored locally.
                    String sCamb = BaseFunction.translateMessages(MainActivity.getAppContext(mainActivity), "msg_UploadTaskError");
                    if (sCamb.isEmpty()) {
                        sCamb = mainActivity.getResources().getString(R.string.msg_UploadTaskError);
                    }
                    Toast.makeText(MainActivity.getAppContext(mainActivity), sCamb, Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // A null answer means no completion info came back; with subInspSubmit set, the user
            // gets only the upload error toast before the activity finishes below.
            if (subInspSubmit) {
                String sCamb = BaseFunction.translateMessages(MainActivity.getAppContext(mainActivity), "SC012_msg_UploadError");
                if (sCamb.isEmpty()) {
                    sCamb = mainActivity.getResources().getString(R.string.SC012_msg_UploadError);
                }
                Toast.makeText(MainActivity.getAppContext(mainActivity), sCamb, Toast.LENGTH_SHORT).show();
            } else {
                // This branch reloads the inspection from the database by localInspectionId
                // instead of using selectedInspection. It then clears the same flags and runs the
                // same sub-inspection cleanup as the success path, deleting by the local id
                // throughout.
                if (MainActivity.getInspectionSQLAdapter(mainActivity).getTaskCount(localInspectionId) == 0) {
                    Inspection objInsp = MainActivity.getInspectionSQLAdapter(mainActivity).getInspectionDetails(localInspectionId);
                    if (objInsp != null) {
                        objInsp.setSubInspSubmit(subInspSubmit);
                        MainActivity.getInspectionSQLAdapter(mainActivity).updateInspectionOfflineModified(objInsp.getLocalScheduleId(), false);

                        Inspection updatedParentInspection = MainActivity.getInspectionSQLAdapter(mainActivity).getInspectionDetailWithParentInspectionId(objInsp.getParentScheduleId());
                        if (updatedParentInspection != null) {
                            MainActivity.getInspectionSQLAdapter(mainActivity).updateInspectionOfflineModified(updatedParentInspection.getLocalScheduleId(), false);
                        }

                        if (disagree) {
                            MainActivity.getInspectionSQLAdapter(mainActivity).updateSubInspectionDisagree(objInsp.getLocalScheduleId());
                        } else {
                            if (objInsp.isSubInsp()) {
                                if (objInsp.isForceDownload() && objInsp.getIsOfflineCreated() == 1) {
                                    MainActivity.getInspectionSQLAdapter(mainActivity).updateSubInspectionStatus(objInsp);
                                } else {
                                    MainActivity.getInspectionSQLAdapter(mainActivity).deleteInspectionDetailsByLocalId(localInspectionId);
                                    MainActivity.getInspectionSQLAdapter(mainActivity).deleteInspectionDetails(localInspectionId);
                                    MainActivity.getInspectionSQLAdapter(mainActivity).deleteChecklistExecutionDetails(localInspectionId);
                                    MainActivity.getInspectionSQLAdapter(mainActivity).deleteFormulaExecutionDetails(String.valueOf(localInspectionId));
                                    MainActivity.getInspectionSQLAdapter(mainActivity).deleteAllExecutionImages(localInspectionId);
                                    MainActivity.getInspectionSQLAdapter(mainActivity).deleteTaskByInspectionID(localInspectionId);
                                    MainActivity.getInspectionSQLAdapter(mainActivity).deleteBOMExecutionDetails(String.valueOf(localInspectionId));
                                }
                            } else {
                                MainActivity.getInspectionSQLAdapter(mainActivity).updateSubInspection(objInsp);
                            }
                        }
                    }
                }
            }
            // The result is set without this intent
            Intent data = new Intent();
            data.putExtra("objInspectionCompleteInfo", objInspectionCompleteInfo);
            // Every null answer ends here, whichever branch ran above: result code 203 is set and
            // MainActivity finishes.
            mainActivity.setResult(203);
            mainActivity.finish();
        }
    }

    /**
     * Left empty: this communicator handles only the execution-details result, so the sync
     * helper's other callbacks have no effect when routed here.
     */
    @Override
    public void onUploadOnlineSyncResult(boolean result) {

    }

    @Override
    public void onCreateInspectionResult(String result) {

    }

    @Override
    public void onInspectionDetailResult(List<Inspection> inspections) {

    }

    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> response) {

    }

    @Override
    public void onUploadExecutionImages(List<ExecutionImages> imageList, long inspId, long schId, String insCod, ProgressDialog progressDialog, boolean fromEditExecutionDetails, long executionID, boolean doResult, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> videoList, long inspId, long schId, String insCod, ProgressDialog progressDialog, boolean fromEditExecutionDetails, long executionID, boolean doResult, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onUploadExecutionTasks(List<Task> mTaskList, long inspId, long schId, String insCod, ProgressDialog progressDialog, boolean fromEditExecutionDetails, long executionID, boolean doResult, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onDeletedExecutionDetailsList(boolean isDeleted) {

    }

    @Override
    public void onDeleteExecutionImages(List<ExecutionImages> deleteImageList, long inspId, long schId, String insCod, ProgressDialog progressDialog, boolean fromEditExecutionDetails, long executionID, boolean doResult, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onDeleteExecutionTasks(List<Long> deleteTasks, long inspId, long schId, String insCode, ProgressDialog progressDialog, boolean fromEditExecutionDetails, long executionID, boolean doResult, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onUploadBOMExecutionList(long inspId, long schId, List<BillOfMaterials> bomList, String insCod, ProgressDialog progressDialog, boolean fromEditExecutionDetails, long executionID, boolean doResult, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onDeleteBOMExecutionList(long inspId, long schId, List<BillOfMaterials> deleteBoMList, String insCod, ProgressDialog progressDialog, boolean fromEditExecutionDetails, long executionID, boolean doResult, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }
}
