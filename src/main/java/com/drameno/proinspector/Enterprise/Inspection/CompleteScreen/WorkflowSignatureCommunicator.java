/*
 * Handles the signature saved while completing a workflow activity by storing it in the local
 * database instead of committing online. It updates the sub-inspection submit-all state and the
 * workflow activity's execution record, then builds the result intent for the inspection details
 * screen. It sets that intent as the activity's result, shows a success toast and closes the
 * activity. The other signature callbacks are empty.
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

class WorkflowSignatureCommunicator implements SignatureDialog.SignatureCommunicator {

    private final SignatureActionHandler handler;
    private final String comments;
    WorkflowSignatureCommunicator(SignatureActionHandler handler, String comments)
    {
        this.handler = handler;
        this.comments = comments;
    }

    @Override
    public void saveSignature(String InsAttachmentId) {
        WorkflowExecutionDetails executionDetails = InspectionCompleteResultFragment.getDatabaseHandler(handler.fragment).getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getWorkflowActivityId(handler.fragment));
        // The attachment id is stored as the signature data, together with the handler's creation
        // date, the comments and the code "CL".
        executionDetails.setCreationDate(handler.creationDate);
        executionDetails.setSignatureData(InsAttachmentId);
        executionDetails.setComments(comments);
        executionDetails.setAcceptRejectCode("CL");

        InspectionCompleteResultFragment.getDatabaseHandler(handler.fragment).updateSubInspectionSubmitAll(InspectionCompleteResultFragment.getSubmitAllInspections(handler.fragment));
        InspectionCompleteResultFragment.getDatabaseHandler(handler.fragment).updateWorkFlowActivitiesExecution(executionDetails);

        Intent moveToInspectionDetailsScreen = InspectionHelper.saveOfflineCompletion(InspectionCompleteResultFragment.getDatabaseHandler(handler.fragment).getInspectionDetailsByOnlineInspectionId(InspectionCompleteResultFragment.getOnlineInspectionId(handler.fragment),0), InspectionCompleteResultFragment.getDatabaseHandler(handler.fragment));
        // Throws NullPointerException when the fragment has no host activity, before any result is
        // set.
        Objects.requireNonNull(InspectionCompleteResultFragment.getHostActivity(handler.fragment));
        moveToInspectionDetailsScreen.putExtra("TabDisplayPositions", InspectionCompleteResultFragment.getTabDisplayPositions(handler.fragment));
        // The result is set before finish, so the calling screen receives result code 1 with the
        // intent and its TabDisplayPositions extra.
        handler.fragment.getActivity().setResult(1, moveToInspectionDetailsScreen);

        String msgInspectionCommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(handler.fragment), "msg_InspectionCommitSuccess");
        // An empty translation falls back to the bundled string resource.
        if (msgInspectionCommitSuccess.isEmpty()) {
            msgInspectionCommitSuccess = handler.fragment.getResources().getString(R.string.msg_InspectionCommitSuccess);
        }
        CompleteScreenHelper.showFragmentToast(handler.fragment,msgInspectionCommitSuccess,Toast.LENGTH_LONG);
        handler.fragment.getActivity().finish();
        // Called right after finish so the closing activity uses these enter and exit animations.
        handler.fragment.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
    }

    @Override
    public void completeInspection(boolean isSaveInspection, String signatureImagePath) {

    }

    @Override
    public void onDelete() {

    }
}
