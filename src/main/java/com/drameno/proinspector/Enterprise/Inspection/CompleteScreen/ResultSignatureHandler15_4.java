/*
 * Records a signed inspection result offline and closes the screen, using the same steps as
 * ResultSignatureHandler15_3. saveSignature loads the workflow record for the fragment's activity
 * ID and fills in the date, signature path, entry text and the "RE" code. It saves the inspection
 * data and then the record. It then sets a new intent flagged IsOnline=false with the tab
 * positions as result code 1, toasts a success message and finishes.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;

import java.util.Objects;

class ResultSignatureHandler15_4 implements SignatureDialog.SignatureCommunicator {
    private final InspectionCompleteResultFragment fragment;
    /**
     * Creation date stamped onto the workflow record.
     */
    private final String creationDate;
    /**
     * Comment text stamped onto the workflow record.
     */
    private final String entryText;

    ResultSignatureHandler15_4(InspectionCompleteResultFragment fragment, String creationDate, String text) {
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
        workFlowActivitiesExecution.setAcceptRejectCode("RE");
        // Both database writes happen before the result is set and the activity finishes.
        InspectionCompleteResultFragment.getSqlAdapter(fragment).updateSubInspectionSubmitAll(InspectionCompleteResultFragment.getInspectionData(fragment));
        InspectionCompleteResultFragment.getSqlAdapter(fragment).updateWorkFlowActivitiesExecution(workFlowActivitiesExecution);
        // A fresh intent carries only the IsOnline flag and the tab positions.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("IsOnline", false);
        // Throws NullPointerException if the string constants are null, before setResult runs.
        Objects.requireNonNull(InspectionCompleteResultFragment.getStringConstants(fragment));
        resultIntent.putExtra("TabDisplayPositions", InspectionCompleteResultFragment.getTabDisId(fragment));
        fragment.getActivity().setResult(1, resultIntent);
        String displayMessage = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "msg_InspectionCommitSuccess");
        // An empty translated message falls back to the app's string resource.
        if (displayMessage.isEmpty()) {
            displayMessage = fragment.getResources().getString(R.string.msg_InspectionCommitSuccess);
        }
        CompleteScreenHelper.showFragmentToast(fragment, displayMessage, Toast.LENGTH_LONG);
        fragment.getActivity().finish();
        // Placed after finish() so that these animations apply to the exit.
        fragment.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
    }

    @Override
    public void completeInspection(boolean inspectionResult, String comments) {

    }

    @Override
    public void onDelete() {

    }
}
