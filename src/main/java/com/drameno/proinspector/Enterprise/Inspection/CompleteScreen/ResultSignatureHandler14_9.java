/*
 * Finishes an inspection locally once a signature is captured. saveSignature loads the workflow
 * activity record for the fragment's activity ID, fills in the stored date, the signature path,
 * the entry text and the "CL" accept/reject code, and writes it back after saving the fragment's
 * inspection data. It then builds a result intent through InspectionHelper, sets it on the host
 * activity, shows a success toast and closes the activity. completeInspection and onDelete do
 * nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;
import com.drameno.proinspector.utils.InspectionHelper;

import java.util.Objects;

/**
 * Signature callback tied to one fragment; the date and text given to the constructor stay fixed
 * for its lifetime.
 */
class ResultSignatureHandler14_9 implements SignatureDialog.SignatureCommunicator {
    private final InspectionCompleteResultFragment fragment;
    /**
     * Written onto the workflow record as its creation date.
     */
    private final String creationDate;
    /**
     * Written onto the workflow record as its comments.
     */
    private final String entryText;

    ResultSignatureHandler14_9(InspectionCompleteResultFragment fragment, String creationDate, String text) {
        this.fragment = fragment;
        this.creationDate = creationDate;
        entryText = text;
    }

    @Override
    public void saveSignature(String imagePath) {
        WorkflowExecutionDetails workFlowActivitiesExecution = InspectionCompleteResultFragment.getSqlAdapter(fragment).getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(fragment));
        workFlowActivitiesExecution.setCreationDate(creationDate);
        workFlowActivitiesExecution.setSignatureData(imagePath);
        workFlowActivitiesExecution.setComments(entryText);
        // Steps match ResultSignatureHandler15_11 except for this code, which is "RE" there.
        workFlowActivitiesExecution.setAcceptRejectCode("CL");
        // Both database writes run before the completion details are read back for the result
        // intent.
        InspectionCompleteResultFragment.getSqlAdapter(fragment).updateSubInspectionSubmitAll(InspectionCompleteResultFragment.getInspectionData(fragment));
        InspectionCompleteResultFragment.getSqlAdapter(fragment).updateWorkFlowActivitiesExecution(workFlowActivitiesExecution);
        Intent resultIntent = InspectionHelper.saveOfflineCompletion(InspectionCompleteResultFragment.getSqlAdapter(fragment).getInspectionDetailsByOnlineInspectionId(InspectionCompleteResultFragment.getInspectionId(fragment), 0L), InspectionCompleteResultFragment.getSqlAdapter(fragment));
        // Throws NullPointerException if the fragment's string constants are null, which stops
        // before any result is set.
        Objects.requireNonNull(InspectionCompleteResultFragment.getStringConstants(fragment));
        resultIntent.putExtra("TabDisplayPositions", InspectionCompleteResultFragment.getTabDisId(fragment));
        // The host activity returns result code 1 with an intent that carries the tab display
        // positions.
        fragment.getActivity().setResult(1, resultIntent);
        String displayMessage = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "msg_InspectionCommitSuccess");
        // An empty translation falls back to the bundled string resource.
        if (displayMessage.isEmpty()) {
            displayMessage = fragment.getResources().getString(R.string.msg_InspectionCommitSuccess);
        }
        CompleteScreenHelper.showFragmentToast(fragment, displayMessage, Toast.LENGTH_LONG);
        fragment.getActivity().finish();
        // Called right after finish() so the closing activity uses these animations.
        fragment.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
    }

    @Override
    public void completeInspection(boolean inspectionResult, String comments) {

    }

    @Override
    public void onDelete() {

    }
}
