/*
 * Handles the server's reply after an inspection execution is uploaded from the execution screen,
 * and turns it into user feedback, local database cleanup and navigation. An instance is built
 * with the screen, an optional progress dialog and the flags and ids known at upload time, then
 * handed to the sync helper as its callback. Of all the callbacks, only
 * onUploadExecutionDetailsReturned does any work. It reads and writes the screen's state through
 * the screen's getters and SQL adapters. Depending on the error code and flags, it shows a toast,
 * moves to an unanswered question, requests the equipment list, starts the completion screen,
 * closes the screen, or returns result code 203 and finishes.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.List;

/**
 * Each field is read only by onUploadExecutionDetailsReturned, while the screen's other state is
 * read live through executionScreen when the result arrives.
 */
class ExecutionUploadCommunicator implements InspectionSyncHelper.InspectionUploadSyncCommunicator {
    ExecutionScreenActivity executionScreen;
    /**
     * May be null; it is cancelled as the first step of the result handler, before any branch, so
     * it is dismissed on every outcome.
     */
    ProgressDialog progressDialog;
    /**
     * showMessage selects the path with toasts and the completion screen; when false, the result
     * is handled without feedback and the screen returns 203. disAgree is only forwarded as the
     * DisAgree extra, while the database branches read getDisagreeResponse() on the screen
     * instead.
     */
    boolean disAgree,showMessage;
    /**
     * Must parse as an int, because the -10008 branch passes it to Integer.parseInt to load the
     * mandatory questions, which throws NumberFormatException otherwise.
     */
    String checklistIdText;
    /**
     * Written into the InspectionCompleteInfo as its inspection ID on the no-pending-tasks path,
     * and forwarded as InspectionID when getNewSum() is false.
     */
    long inspectionId;

    /**
     * Only stores the arguments; nothing is called on the screen or dialog until a callback fires.
     */
    public ExecutionUploadCommunicator(ExecutionScreenActivity executionScreen,
                                       ProgressDialog progressDialog, boolean showMessage, String checklistIdText, long inspectionId, boolean disAgree) {
        this.executionScreen = executionScreen;
        this.progressDialog = progressDialog;
        this.showMessage = showMessage;
        this.checklistIdText = checklistIdText;
        this.inspectionId = inspectionId;
        this.disAgree = disAgree;
    }

    /**
     * The creation, inspection-detail and workflow-detail results are ignored by this
     * communicator, so receiving them changes nothing on the screen.
     */
    @Override
    public void onCreateInspectionResult(String result) {
    }

    @Override
    public void onInspectionDetailResult(List<Inspection> inspectionList) {
    }

    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowExecutionList) {
    }

    /**
     * The per-item upload and delete callbacks below carry a session key, dialog and flags, but
     * none of them is acted on here.
     */
    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> executionImagesList, long executionId, long uploadedItemId, String sessionKey, ProgressDialog progressDialog, boolean fireWorkflow, long inspectionid, boolean disAgree, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onUploadExecutionImages(List<ExecutionImages> executionImagesList, long executionId, long uploadedItemId, String sessionKey, ProgressDialog progressDialog, boolean fireWorkflow, long inspectionid, boolean disAgree, InspectionSyncHelper.InspectionUploadSyncCommunicator mContext) {

    }

    @Override
    public void onUploadExecutionTasks(List<Task> recordedTaskList, long executionId, long uploadedItemId, String sessionKey, ProgressDialog progressDialog, boolean fireWorkflow, long inspectionID, boolean disAgree, InspectionSyncHelper.InspectionUploadSyncCommunicator mContext) {

    }

    @Override
    public void onUploadBOMExecutionList(long inspectionId, long uploadedItemId, List<BillOfMaterials> billOfMaterials, String sessionKey, ProgressDialog progressDialog, boolean fireWorkflow, long inspectionID, boolean disAgree, InspectionSyncHelper.InspectionUploadSyncCommunicator mContext) {

    }

    @Override
    public void onDeleteExecutionImages(List<ExecutionImages> executionImagesList, long executionId, long uploadedItemId, String sessionKey, ProgressDialog progressDialog, boolean fireWorkflow, long inspectionid, boolean disAgree, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onDeleteExecutionTasks(List<Long> recordedTaskList, long executionId, long uploadedItemId, String sessionKey, ProgressDialog progressDialog, boolean fireWorkflow, long inspectionID, boolean disAgree, InspectionSyncHelper.InspectionUploadSyncCommunicator mContext) {

    }

    @Override
    public void onDeleteBOMExecutionList(long inspectionId, long uploadedItemId, List<BillOfMaterials> billOfMaterials, String ok, ProgressDialog progressDialog, boolean fireWorkflow, long inspectionID, boolean disAgree, InspectionSyncHelper.InspectionUploadSyncCommunicator mContext) {

    }

    @Override
    public void onUploadOnlineSyncResult(boolean showMessage) {

    }

    @Override
    public void onDeletedExecutionDetailsList(boolean showMessage) {

    }

    /**
     * The order of the checks matters: with a non-null info and showMessage set, the error code is
     * tested against -10005, then -10008, then -11020, and only then is the local task count
     * checked; anything else goes to the branch that runs without messages.
     */
    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        // A null info with showMessage true falls to the outer else and shows the generic upload
        // error; with showMessage false the info is handed back as is, even if it is null.
        if (inspectionCompleteInfo != null && showMessage) {
            // -10005 only shows a toast; the screen stays open and nothing is cleaned up.
            if(inspectionCompleteInfo.getErrorCode() == -10005){
                Toast.makeText(executionScreen.getApplicationContext(), executionScreen.getResources().getString(R.string.SC012_msg_notExecuted), Toast.LENGTH_SHORT).show();
            }

            else if (inspectionCompleteInfo.getErrorCode() == -10008) {
                // Mandatory questions come from the checklist id parsed from checklistIdText,
                // while answers are counted against the screen's inspection id.
                List<ChecklistConfiguration> mandatoryList = executionScreen.getSqlAdapter().getChecklistConfigurationDetailsMandatory(Integer.parseInt(checklistIdText));
                for (int j = 0; j < mandatoryList.size(); j++) {
                    ChecklistConfiguration checklistConfiguration = mandatoryList.get(j);
                    int count = executionScreen.getSqlAdapter().getOfflineChecklistExecutionDetailsForAnswerId(executionScreen.getInspectionId(), checklistConfiguration.getChecklistConfigId());
                    List<ChecklistConfiguration> baseQnOfflineList = executionScreen.getSqlAdapter().getChecklistConfigAnswerDetails(checklistConfiguration.getChecklistConfigId());
                    // If the question has answer-detail rows, navigation targets the last of them
                    // instead of the base configuration; the answer count above was already taken
                    // for the base config id.
                    if (baseQnOfflineList.size() > 0) {
                        checklistConfiguration = baseQnOfflineList.get(baseQnOfflineList.size() - 1);
                    }
                    // Jump to the first mandatory question that has no answer yet
                    if (count == 0) {
                        executionScreen.triggerNavigateToMoveToQuestion(checklistConfiguration, null, true);
                        // Stops after the first unanswered question, so at most one navigation
                        // happens; if every mandatory question has answers, none happens, but the
                        // toast below still shows.
                        break;
                    }
                }

                String msg1ID = "SC012_msg_FillMandatory";
                // The translated text is tried first, and an empty result falls back to the
                // bundled string resource; the other toasts use the same lookup-then-fallback
                // pattern.
                String msg1 = BaseFunction.translateMessages(executionScreen.getActivityContext(), msg1ID);
                if (msg1.isEmpty()) {
                    msg1 = executionScreen.getString(R.string.SC012_msg_FillMandatory);
                }

                Toast.makeText(executionScreen.getApplicationContext(), msg1, Toast.LENGTH_LONG).show();
            } else if (!executionScreen.getTerminateInspExecution() && inspectionCompleteInfo.getErrorCode() == -11020 && executionScreen.getInspectionData().getInspectionEquipmentsRequired() != null && executionScreen.getInspectionData().getInspectionEquipmentsRequired().equals("M")) {
                // Stored first because the equipment request below reads the id back through
                // getExecutionId().
                executionScreen.setExecutionId(inspectionCompleteInfo.getExecutionID());
                executionScreen.getInspectionWebServices().getInspectionEquimentList(executionScreen.getExecutionId(), false, new InspectionEquipmentInfoWebService.EquipmentDetailsListener() {
                    @Override
                    public void onCompleteExecution(int result, boolean responseForGettingEquipmentList) {
                        // closeExecution runs with the result code only when
                        // responseForGettingEquipmentList is false, on success and on error alike;
                        // when it is true this listener does nothing.
                        if (!responseForGettingEquipmentList) {
                            executionScreen.closeExecution(result);
                        }
                    }

                    @Override
                    public void onWebServiceError(int result, boolean responseForGettingEquipmentList) {
                        if (!responseForGettingEquipmentList) {
                            executionScreen.closeExecution(result);
                        }
                    }
                });

            } else if (executionScreen.getSqlAdapter().getTaskCount(executionScreen.getInspectionId()) == 0) {
                Inspection inspection = executionScreen.getSqlAdapter().getInspectionDetails(executionScreen.getInspectionId());
                if (inspection != null) {
                    // showMessage is always true on this path, so subInspSubmit is set to true.
                    inspection.setSubInspSubmit(showMessage);
                    // A top-level inspection is removed as a whole through deleteProject; a
                    // sub-inspection instead has its offline-modified flag cleared, along with its
                    // parent's, and is then updated or purged row by row.
                    if (!inspection.isSubInsp()) {
                        executionScreen.getInspectionSyncHelper().deleteProject(inspection);
                    } else {
                        executionScreen.getSqlAdapter().updateInspectionOfflineModified(inspection.getLocalScheduleId(), false);
                        // The parent is looked up by the screen's parent inspection id; if no
                        // parent row exists, only the sub-inspection's flag is reset.
                        Inspection parentInspection = executionScreen.getInspectionSQLAdapter().getInspectionDetailWithParentInspectionId(executionScreen.getParentInspId());
                        if (parentInspection != null) {
                            executionScreen.getSqlAdapter().updateInspectionOfflineModified(parentInspection.getLocalScheduleId(), false);
                        }

                        List<Inspection> inspList = executionScreen.getSqlAdapter().getInspectionSubListWithParentScheduleId(inspection.getParentScheduleId());

                        // When the parent has no sub-inspection rows, nothing further is done to
                        // this sub-inspection.
                        if (inspList != null && !inspList.isEmpty()) {
                            // A disagreement response only marks this sub-inspection as disagreed
                            // and keeps its data.
                            if (executionScreen.getDisagreeResponse()) {
                                executionScreen.getSqlAdapter().updateSubInspectionDisagree(inspection.getLocalScheduleId());

                            } else {
                                if (inspection.isSubInsp()) {
                                    // A sub-inspection that is both force-downloaded and created
                                    // offline (flag 1) keeps its rows and only has its status
                                    // updated; any other one has its inspection, checklist,
                                    // formula, image, task and BOM rows deleted.
                                    if (inspection.isForceDownload() && inspection.getIsOfflineCreated() == 1) {
                                        executionScreen.getSqlAdapter().updateSubInspectionStatus(inspection);
                                    } else {
                                        executionScreen.getSqlAdapter().deleteInspectionDetailsByLocalId(executionScreen.getInspectionId());
                                        // Keyed by the inspection ID string parsed with
                                        // Long.parseLong, which throws if the string is not
                                        // numeric; the surrounding deletes are keyed by the
                                        // screen's local id.
                                        executionScreen.getSqlAdapter().deleteInspectionDetails(Long.parseLong(inspection.getInspectionID()));
                                        executionScreen.getSqlAdapter().deleteChecklistExecutionDetails(executionScreen.getInspectionId());
                                        executionScreen.getSqlAdapter().deleteFormulaExecutionDetails(String.valueOf(executionScreen.getInspectionId()));
                                        executionScreen.getSqlAdapter().deleteAllExecutionImages(executionScreen.getInspectionId());
                                        executionScreen.getSqlAdapter().deleteTaskByInspectionID(executionScreen.getInspectionId());
                                        executionScreen.getSqlAdapter().deleteBOMExecutionDetails(String.valueOf(executionScreen.getInspectionId()));
                                    }


                                } else
                                    executionScreen.getSqlAdapter().updateSubInspection(inspection);
                            }
                        }


                    }
                }

                long inspectionIDValue = inspectionId;
                // The reply is stamped with the inspection id given at construction before it is
                // passed on in any intent or result.
                inspectionCompleteInfo.setInspectionID(inspectionIDValue);
                // Cleared on the screen's in-memory inspection, which both completion-screen
                // intents carry as the INSPECTION extra.
                executionScreen.getInspectionData().setForceDownload(false);
                // getNewSum and getAllowClone pick the exit: return 203 to the caller, open
                // InspectionCompleteActivityNew with the full set of extras, or open it with a
                // shorter set; a back press closes the screen instead of opening it.
                if (executionScreen.getNewSum()) {
                    if(executionScreen.getAllowClone()) {
                        // inspection is the row loaded above and may be null; the disagree, status
                        // and purge rules are applied again here without the sibling-list check,
                        // and a non-sub-inspection gets updateSubInspection.
                        if (inspection == null) {
                            // No local inspection row to update.
                        } else if (executionScreen.getDisagreeResponse()) {
                            executionScreen.getSqlAdapter().updateSubInspectionDisagree(inspection.getLocalScheduleId());
                        } else {
                            if (inspection.isSubInsp()) {
                                if (inspection.isForceDownload() && inspection.getIsOfflineCreated() == 1) {
                                    executionScreen.getSqlAdapter().updateSubInspectionStatus(inspection);
                                } else {
                                    executionScreen.getSqlAdapter().deleteInspectionDetailsByLocalId(executionScreen.getInspectionId());
                                    executionScreen.getSqlAdapter().deleteInspectionDetails(executionScreen.getInspectionId());
                                    executionScreen.getSqlAdapter().deleteChecklistExecutionDetails(executionScreen.getInspectionId());
                                    executionScreen.getSqlAdapter().deleteFormulaExecutionDetails(String.valueOf(executionScreen.getInspectionId()));
                                    executionScreen.getSqlAdapter().deleteAllExecutionImages(executionScreen.getInspectionId());
                                    executionScreen.getSqlAdapter().deleteTaskByInspectionID(executionScreen.getInspectionId());
                                    executionScreen.getSqlAdapter().deleteBOMExecutionDetails(String.valueOf(executionScreen.getInspectionId()));
                                }
                            } else
                                executionScreen.getSqlAdapter().updateSubInspection(inspection);
                        }
                        // Result code 203, with the info under objInspectionCompleteInfo, returns
                        // the outcome to the calling activity.
                        Intent executionResultIntent = new Intent();
                        executionResultIntent.putExtra("objInspectionCompleteInfo", inspectionCompleteInfo);
                        executionScreen.setResult(203, executionResultIntent);
                        executionScreen.finish();
                    }else {

                            // A back press closes the screen instead of showing the completion
                            // screen.
                            if (executionScreen.getFromBackPressed()) {
                                executionScreen.closeScreen();
                            } else {
                                // Each value the completion screen needs is copied from the
                                // screen's getters into extras; ObjectID and ObjectName fall back
                                // to empty strings when null.
                                Intent intent = new Intent(executionScreen.getActivityContext(), InspectionCompleteActivityNew.class);
                                intent.putExtra("ObjectID", (inspection != null && inspection.getObjectID() != null) ? inspection.getObjectID() : "");
                                intent.putExtra("ActType", executionScreen.getActType());
                                intent.putExtra("ExecutionId", executionScreen.getExecutionId());
                                intent.putExtra("ProjectId", executionScreen.getProjectId());
                                intent.putExtra("InspectionCode", executionScreen.getInspectionCode());
                                intent.putExtra("ObjInspectionCompleteInfo", inspectionCompleteInfo);
                                intent.putExtra("ActivityId", executionScreen.getActivityId());
                                intent.putExtra("DisAgree", disAgree);
                                intent.putExtra("InspectionID", Long.valueOf(executionScreen.getInspectionData().getInspectionID()));
                                intent.putExtra("INSPECTION", executionScreen.getInspectionData());
                                intent.putExtra("SnagFlow", executionScreen.isSnagFlow());
                                intent.putExtra("IsEnableResult", executionScreen.isEnableResult());
                                intent.putExtra("ReviewActivityId", executionScreen.getReviewActivityId());
                                intent.putExtra("IsShowResult", executionScreen.isShowResult());
                                intent.putExtra("ResultType", executionScreen.getResultType());
                                intent.putExtra("IsReportSubmission", executionScreen.isReportSubmission());
                                intent.putExtra("ChecklistId", executionScreen.getChecklistId());
                                intent.putExtra("IsSignRequired", executionScreen.isSignNotRequired());
                                intent.putExtra("IsCommentRequired", executionScreen.isCommentMandatory());
                                intent.putExtra("AcceptLevelDescription", executionScreen.getAcceptLevelDescription());
                                intent.putExtra("RejectLevelDescription", executionScreen.getRejectLevelDescription());
                                intent.putExtra("TabDisplayPositions", executionScreen.getTabDisId());
                                intent.putExtra("ObjectName", executionScreen.getInspectionData().getParentWBSName() != null ? executionScreen.getInspectionData().getParentWBSName() : "");
                                intent.putExtra("IsShowInspectionSummary", executionScreen.getShowInspectionSummary());
                                intent.putExtra("IsShowTimeSummary", executionScreen.getShowTimeSummary());
                                intent.putExtra("IsShowRecommendation", executionScreen.isShowRecomendation());
                                intent.putExtra("Pos", executionScreen.getClickablePositionFromList());
                                intent.putExtra("IsShowInspResult", executionScreen.isShowInspResult());
                                intent.putExtra("Approve", executionScreen.isApproverMode());
                                // ProductName prefers the inspection's first label and uses
                                // getProductName() when that label is null, empty or the literal
                                // text "null".
                                if (executionScreen.getInspectionData().getInspLabel1() != null && !executionScreen.getInspectionData().getInspLabel1().isEmpty() &&
                                        !executionScreen.getInspectionData().getInspLabel1().equals("null")) {
                                    intent.putExtra("ProductName", executionScreen.getInspectionData().getInspLabel1());
                                } else {
                                    intent.putExtra("ProductName", executionScreen.getProductName());
                                }
                                // Request code 0; the slide animation is set right after starting,
                                // so it replaces the default transition.
                                executionScreen.startActivityForResult(intent, 0);
                                executionScreen.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                            }
                        }
                    }
                    else if (executionScreen.getFromBackPressed()) {
                        executionScreen.closeScreen();
                    }
                    else{
                        // This intent carries fewer extras than the one above: it has no ActType,
                        // ActivityId, DisAgree, SnagFlow, or result and review settings. It passes
                        // inspectionIDValue as InspectionID, and ObjectName may be null here.
                        Intent intent = new Intent(executionScreen.getActivityContext(), InspectionCompleteActivityNew.class);
                        intent.putExtra("ObjectID",inspection != null && inspection.getObjectID() != null ? inspection.getObjectID():"");
                        intent.putExtra("ExecutionId", executionScreen.getExecutionId());
                        intent.putExtra("InspectionID", inspectionIDValue);
                        intent.putExtra("InspectionCode", executionScreen.getInspectionCode());
                        intent.putExtra("ProjectId", executionScreen.getProjectId());
                        intent.putExtra("INSPECTION", executionScreen.getInspectionData());
                        intent.putExtra("IsSignRequired", executionScreen.isSignNotRequired());
                        intent.putExtra("IsCommentRequired", executionScreen.isCommentMandatory());
                        intent.putExtra("IsShowInspResult", executionScreen.isShowInspResult());
                        intent.putExtra("ObjectName", executionScreen.getInspectionData().getParentWBSName());
                        intent.putExtra("IsShowInspectionSummary", executionScreen.getShowInspectionSummary());
                        intent.putExtra("IsShowTimeSummary", executionScreen.getShowTimeSummary());
                        intent.putExtra("IsShowRecommendation", executionScreen.isShowRecomendation());
                        intent.putExtra("IsShowResult", executionScreen.isShowResult());
                        intent.putExtra("ChecklistId", executionScreen.getChecklistId());
                        intent.putExtra("Pos", executionScreen.getClickablePositionFromList());
                        if (executionScreen.getInspectionData().getInspLabel1() != null && !executionScreen.getInspectionData().getInspLabel1().isEmpty() &&
                                !executionScreen.getInspectionData().getInspLabel1().equals("null")) {
                            intent.putExtra("ProductName", executionScreen.getInspectionData().getInspLabel1());
                        } else {
                            intent.putExtra("ProductName", executionScreen.getProductName());
                        }
                        intent.putExtra("ObjInspectionCompleteInfo", inspectionCompleteInfo);
                        // Intent extras are keyed, so this later "Pos" value replaces the
                        // getClickablePositionFromList() value put above.
                        intent.putExtra("Pos", executionScreen.getPosition());
                        intent.putExtra("TabDisplayPositions", executionScreen.getTabDisId());
                        intent.putExtra("Approve", executionScreen.isApproverMode());
                        executionScreen.startActivityForResult(intent, 0);
                        executionScreen.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                    }
                } else {
                    // Reached when tasks remain stored locally, so no cleanup or navigation
                    // happens and only this toast shows.
                    String msg3ID = "msg_UploadTaskError";
                    String msg3 = BaseFunction.translateMessages(executionScreen.getActivityContext(), msg3ID);
                    if (msg3.isEmpty()) {
                        msg3 = executionScreen.getResources().getString(R.string.msg_UploadTaskError);
                    }
                    Toast.makeText(executionScreen.getApplicationContext(), msg3, Toast.LENGTH_SHORT).show();
                }

        } else {
            // Reached when the info is null with showMessage true, or when showMessage is false;
            // only the first case shows a toast, and it still falls through to the close-or-finish
            // step below.
            if (showMessage) {
                String msg2ID = "SC012_msg_UploadError";
                String msg2 = BaseFunction.translateMessages(executionScreen.getActivityContext(), msg2ID);
                if (msg2.isEmpty()) {
                    msg2 = executionScreen.getResources().getString(R.string.SC012_msg_UploadError);
                }
                Toast.makeText(executionScreen.getApplicationContext(), msg2,
                        Toast.LENGTH_SHORT).show();
            } else if (executionScreen.getSqlAdapter().getTaskCount(executionScreen.getInspectionId()) == 0) {
                Inspection inspection = executionScreen.getSqlAdapter().getInspectionDetails(executionScreen.getInspectionId());
                if (inspection != null) {
                    inspection.setSubInspSubmit(showMessage);
                    if (!inspection.isSubInsp()) {
                        if (!inspection.isForceDownload()) {
                            executionScreen.getInspectionSyncHelper().deleteProject(inspection);
                        }
                    } else {
                        executionScreen.getSqlAdapter().updateInspectionOfflineModified(inspection.getLocalScheduleId(), false);
                        Inspection parentInspection = executionScreen.getInspectionSQLAdapter().getInspectionDetailWithParentInspectionId(executionScreen.getParentInspId());
                        if (parentInspection != null) {
                            executionScreen.getSqlAdapter().updateInspectionOfflineModified(parentInspection.getLocalScheduleId(), false);
                        }

                        List<Inspection> inspList = executionScreen.getSqlAdapter().getInspectionSubListWithParentScheduleId(inspection.getParentScheduleId());

                        if (inspList != null && !inspList.isEmpty()) {
                            if (executionScreen.getDisagreeResponse()) {
                                executionScreen.getSqlAdapter().updateSubInspectionDisagree(inspection.getLocalScheduleId());

                            } else {
                                if (inspection.isSubInsp()) {
                                    if (inspection.isForceDownload() && inspection.getIsOfflineCreated() == 1) {
                                        executionScreen.getSqlAdapter().updateSubInspectionStatus(inspection);
                                    } else {
                                        executionScreen.getSqlAdapter().deleteInspectionDetailsByLocalId(executionScreen.getInspectionId());
                                        executionScreen.getSqlAdapter().deleteInspectionDetails(executionScreen.getInspectionId());
                                        executionScreen.getSqlAdapter().deleteChecklistExecutionDetails(executionScreen.getInspectionId());
                                        executionScreen.getSqlAdapter().deleteFormulaExecutionDetails(String.valueOf(executionScreen.getInspectionId()));
                                        executionScreen.getSqlAdapter().deleteAllExecutionImages(executionScreen.getInspectionId());
                                        executionScreen.getSqlAdapter().deleteTaskByInspectionID(executionScreen.getInspectionId());
                                        executionScreen.getSqlAdapter().deleteBOMExecutionDetails(String.valueOf(executionScreen.getInspectionId()));
                                    }


                                } else
                                    executionScreen.getSqlAdapter().updateSubInspection(inspection);
                            }
                        }


                    }

                }
            }
            // Runs on every outcome of this branch: a back press with getBpmDefId() equal to 0
            // just closes the screen; otherwise 203 is returned with the info, which may be null,
            // and the screen finishes.
            if (executionScreen.getFromBackPressed() && executionScreen.getInspectionData().getBpmDefId() == 0) {
                executionScreen.closeScreen();
            }else {
                Intent executionResultIntent = new Intent();
                executionResultIntent.putExtra("objInspectionCompleteInfo", inspectionCompleteInfo);
                executionScreen.setResult(203, executionResultIntent);
                executionScreen.finish();
            }
        }
    }

}
