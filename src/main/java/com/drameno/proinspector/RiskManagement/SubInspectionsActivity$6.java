/*
 * Handles the click that completes a set of sub inspections and opens
 * InspectionCompleteActivityNew. For inspections that are neither force-downloaded nor created
 * offline, it calls subAgendaMentorStatus. With a network connection, SubInspectionsActivity$6$1
 * handles the reply and completes the inspection on the server before opening the screen. Without
 * one, an inline communicator opens the screen directly on success. In every other case, an
 * execution status of "N" shows a toast. Otherwise the local database is checked for answers to
 * every mandatory question before the screen opens. The activity's shared progress dialog is shown
 * first and is dismissed before any message or screen appears in this file.
 */
package com.drameno.proinspector.RiskManagement;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

class SubInspectionsActivity$6 implements View.OnClickListener {
    /**
     * The activity whose getters supply every value used here. SubInspectionsActivity$6$1 and
     * SubInspectionsActivity$6$1$1 also reach the activity through this field.
     */
    public final SubInspectionsActivity activity;

    public SubInspectionsActivity$6(SubInspectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only this step guards against a null dialog. The later branches call isShowing on it
        // unguarded, so they assume the activity has already created it.
        if (SubInspectionsActivity.getProgressDialog(activity) != null) {
            String loadingMessage = BaseFunction.translateMessages(SubInspectionsActivity.getContext(activity), "lbl_Loading");
            String message = loadingMessage.isEmpty() ? activity.getResources().getString(R.string.lbl_Loading) : loadingMessage;
            SubInspectionsActivity.getProgressDialog(activity).setMessage(message);
            SubInspectionsActivity.getProgressDialog(activity).show();
        }
        // Both messages are resolved before the branch is chosen, though at most one is shown.
        // Each falls back to its bundled string resource when the translation lookup returns an
        // empty string.
        String executionNotDoneMessage = BaseFunction.translateMessages(SubInspectionsActivity.getContext(activity), "SC021_msg_executionNotDone");
        if (executionNotDoneMessage.isEmpty()) {
            executionNotDoneMessage = activity.getResources().getString(R.string.execution_notdone);
        }
        String answerMandatoryMessage = BaseFunction.translateMessages(SubInspectionsActivity.getContext(activity), "SC021_msg_answerAllManadaotryQuestions");
        if (answerMandatoryMessage.isEmpty()) {
            answerMandatoryMessage = activity.getResources().getString(R.string.answer_allmandatory);
        }
        // Chooses the server path only when the inspection is not force-downloaded and
        // isOfflineCreated is not 1. For example, forceDownload false with isOfflineCreated 0 goes
        // to the server. Either forceDownload true or isOfflineCreated 1 falls through to the
        // local checks.
        if (!SubInspectionsActivity.getInspectionData(activity).isForceDownload() && SubInspectionsActivity.getInspectionData(activity).getIsOfflineCreated() != 1) {
            // Both branches send the same subAgendaMentorStatus request and differ only in the
            // callback. The connected one completes on the server first; the other goes straight
            // to the completion screen.
            if (BaseFunction.checkNetworkConnection(SubInspectionsActivity.getContext(activity))) {
                SubInspectionsActivity.getInspectionWebServices(activity).subAgendaMentorStatus(MainActivity.ENTERPRISE_ID, SubInspectionsActivity.getBpmExecutionId(activity), SubInspectionsActivity.getSubAgendaId(activity), new SubInspectionsActivity$6$1(this));
            } else {
                // The result of this request decides the outcome even when no connection was
                // detected: success opens the screen and failure only closes the dialog.
                SubInspectionsActivity.getInspectionWebServices(activity).subAgendaMentorStatus(MainActivity.ENTERPRISE_ID, SubInspectionsActivity.getBpmExecutionId(activity), SubInspectionsActivity.getSubAgendaId(activity), new InspectionWebServices.SubInspectionCommunicator() {
                    @Override
                    public void onSubInspectionRetrieved(List<SubInspection> objArrData, int count, boolean success, String Message) {
                        if (success) {
                            if (SubInspectionsActivity.getProgressDialog(activity).isShowing()) {
                                SubInspectionsActivity.getProgressDialog(activity).dismiss();
                            }
                            Intent obIntent = new Intent(SubInspectionsActivity.getContext(activity), InspectionCompleteActivityNew.class);
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("ExecutionId", SubInspectionsActivity.getExecutionId(activity));
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("InspectionCode", SubInspectionsActivity.getInspectionCode(activity));
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("ActivityId", SubInspectionsActivity.getBpmExecutionId(activity));
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("ProjectId", SubInspectionsActivity.getProjectId(activity));
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("INSPECTION", SubInspectionsActivity.getInspectionData(activity));
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("ObjectName", SubInspectionsActivity.getInspectionData(activity).getInspLabel5());
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            // No server completion info exists on this path, so an empty list is
                            // sent under the same key SubInspectionsActivity$6$1$1 fills with real
                            // data.
                            obIntent.putExtra("ObjInspectionCompleteInfo", new ArrayList<>());
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("Pos", SubInspectionsActivity.getPosition(activity));
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("IsAllowClone", true);
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("ActType", SubInspectionsActivity.getActType(activity));
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("TabDisplayPositions", SubInspectionsActivity.getTabDisId(activity));
                            // DisAgree is forced to false when ActType is exactly "I" or "i", and
                            // otherwise uses the activity's disagree flag. Because matches()
                            // compares the whole string, "I " would still take the flag. ActType
                            // must be non-null here.
                            if (!SubInspectionsActivity.getActType(activity).matches("I") && !SubInspectionsActivity.getActType(activity).matches("i")) {
                                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                                obIntent.putExtra("DisAgree", SubInspectionsActivity.isDisAgreeFlag(activity));
                            } else {
                                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                                obIntent.putExtra("DisAgree", false);
                            }
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("ReviewActivityId", SubInspectionsActivity.getReviewActivityId(activity));
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("InspectionID", SubInspectionsActivity.getParentInspectionId(activity));
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("IsSignRequired", SubInspectionsActivity.isSignNotRequired(activity));
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("IsCommentRequired", SubInspectionsActivity.isCommentMandatory(activity));
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("HasBPMId", SubInspectionsActivity.getHasBPMId(activity));
                            obIntent.putExtra("ChecklistId", SubInspectionsActivity.getChecklistId(activity));
                            Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                            obIntent.putExtra("Approve", SubInspectionsActivity.isApproverMode(activity));
                            // Request code 203 matches the other launches, so the activity's
                            // result handling treats all three entries to the completion screen
                            // alike.
                            activity.startActivityForResult(obIntent, 203);
                            activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                        } else if (SubInspectionsActivity.getProgressDialog(activity).isShowing()) {
                            SubInspectionsActivity.getProgressDialog(activity).dismiss();
                        }
                    }

                    @Override
                    public void onSubInspectionSave(String Message) {
                    }
                });
            }
        } else if (SubInspectionsActivity.getExecutionStatus(activity).equals("N")) {
            Toast.makeText(SubInspectionsActivity.getContext(activity), executionNotDoneMessage, Toast.LENGTH_LONG).show();
            if (SubInspectionsActivity.getProgressDialog(activity).isShowing()) {
                SubInspectionsActivity.getProgressDialog(activity).dismiss();
            }
        } else {
            // Offline: every mandatory checklist question of every sub inspection must have an answer
            boolean mandatoryNotAnswered = false;
            // The mandatory list is fetched again for each sub inspection with the same checklist
            // id, and the loops never break early. With 2 sub inspections and 3 mandatory
            // questions, 6 answer counts are queried, and a single zero count sets the flag. An
            // empty sub inspection list or an empty mandatory list leaves the flag false, so the
            // screen opens.
            for (int subIndex = 0; subIndex < SubInspectionsActivity.getSubInspectionList(activity).size(); subIndex++) {
                List<ChecklistConfiguration> checklistConfigurationDetailsMandatory = SubInspectionsActivity.getDbHelper(activity).getChecklistConfigurationDetailsMandatory(SubInspectionsActivity.getChecklistId(activity));
                // Offline answers are looked up by this local schedule id together with the
                // checklist configuration id.
                long localScheduleId = SubInspectionsActivity.getSubInspectionList(activity).get(subIndex).getLocalScheduleId();
                for (int configIndex = 0; configIndex < checklistConfigurationDetailsMandatory.size(); configIndex++) {
                    ChecklistConfiguration configuration = checklistConfigurationDetailsMandatory.get(configIndex);
                    int answerCount = SubInspectionsActivity.getDbHelper(activity).getOfflineChecklistExecutionDetailsForAnswerId(localScheduleId, configuration.getChecklistConfigId());
                    System.out.println("Count Value" + answerCount);
                    // Any count of zero or below counts as unanswered, and the flag is never reset
                    // once set.
                    if (answerCount <= 0) {
                        mandatoryNotAnswered = true;
                    }
                }
            }
            // A missing answer shows the mandatory-question toast and closes the dialog without
            // launching anything.
            if (mandatoryNotAnswered) {
                Toast.makeText(SubInspectionsActivity.getContext(activity), answerMandatoryMessage, Toast.LENGTH_LONG).show();
                if (SubInspectionsActivity.getProgressDialog(activity).isShowing()) {
                    SubInspectionsActivity.getProgressDialog(activity).dismiss();
                }
            } else {
                if (SubInspectionsActivity.getProgressDialog(activity).isShowing()) {
                    SubInspectionsActivity.getProgressDialog(activity).dismiss();
                }
                Intent obIntent = new Intent(SubInspectionsActivity.getContext(activity), InspectionCompleteActivityNew.class);
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("ExecutionId", SubInspectionsActivity.getExecutionId(activity));
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("InspectionCode", SubInspectionsActivity.getInspectionCode(activity));
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("ActivityId", SubInspectionsActivity.getBpmExecutionId(activity));
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("ProjectId", SubInspectionsActivity.getProjectId(activity));
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("INSPECTION", SubInspectionsActivity.getInspectionData(activity));
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("ObjectName", SubInspectionsActivity.getInspectionData(activity).getInspLabel5());
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("ObjInspectionCompleteInfo", new ArrayList<>());
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("Pos", SubInspectionsActivity.getPosition(activity));
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("IsAllowClone", true);
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("ActType", SubInspectionsActivity.getActType(activity));
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("TabDisplayPositions", SubInspectionsActivity.getTabDisId(activity));
                // Produces the same DisAgree mapping as the connected inline path, but tests for
                // null first. A null ActType therefore takes the disagree flag instead of
                // throwing.
                if (SubInspectionsActivity.getActType(activity) != null && (SubInspectionsActivity.getActType(activity).matches("I") || SubInspectionsActivity.getActType(activity).matches("i"))) {
                    Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                    obIntent.putExtra("DisAgree", false);
                } else {
                    Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                    obIntent.putExtra("DisAgree", SubInspectionsActivity.isDisAgreeFlag(activity));
                }
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("ReviewActivityId", SubInspectionsActivity.getReviewActivityId(activity));
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("InspectionID", SubInspectionsActivity.getParentInspectionId(activity));
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("IsSignRequired", SubInspectionsActivity.isSignNotRequired(activity));
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("IsCommentRequired", SubInspectionsActivity.isCommentMandatory(activity));
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("HasBPMId", SubInspectionsActivity.getHasBPMId(activity));
                obIntent.putExtra("ChecklistId", SubInspectionsActivity.getChecklistId(activity));
                Objects.requireNonNull(SubInspectionsActivity.getStringConstants(activity));
                obIntent.putExtra("Approve", SubInspectionsActivity.isApproverMode(activity));
                // Launched with the same request code and animation as the server paths, after the
                // dialog is dismissed above.
                activity.startActivityForResult(obIntent, 203);
                activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
            }
        }
    }
}
